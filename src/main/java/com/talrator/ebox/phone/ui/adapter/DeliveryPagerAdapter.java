/*
 * Supplies the pickup screen's pager with four tabs, each a DeliveryRecordFragment built through
 * newInstance with its own integer argument. Pages, titles and counts all resolve by position
 * against the fragment list and the title array, so both must keep the same length and order.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talrator.ebox.phone.view.impl.fragment.DeliveryRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 取件核心
 */
public class DeliveryPagerAdapter extends FragmentStatePagerAdapter {

    private String[] tabTitles = { "待取件", "已取件", "回收件", "异常件" };
    /**
     * This list is public and mutable, and its order is the page order.
     */
    public List<DeliveryRecordFragment> fragments = new ArrayList<>();

    public DeliveryPagerAdapter( FragmentManager fm ){
        super( fm );

        // Arguments 0, 5, 4 and 6 go to pages 0 to 3 in that order. Reordering these adds without
        // also reordering tabTitles puts the wrong title on a page.
        DeliveryRecordFragment pendingFragment = DeliveryRecordFragment.newInstance( 0 );
        fragments.add( pendingFragment );
        DeliveryRecordFragment pickedFragment = DeliveryRecordFragment.newInstance( 5 );
        fragments.add( pickedFragment );
        DeliveryRecordFragment recycledFragment = DeliveryRecordFragment.newInstance( 4 );
        fragments.add( recycledFragment );
        DeliveryRecordFragment abnormalFragment = DeliveryRecordFragment.newInstance( 6 );
        fragments.add( abnormalFragment );
    }

    public List<DeliveryRecordFragment> getFragments(){
        return this.fragments;
    }

    @Override
    public int getCount(){
        return fragments.size();
    }

    @Override
    public Fragment getItem( int position ){
        return fragments.get( position );
    }

    @Override
    public CharSequence getPageTitle( int position ){
        return tabTitles[ position ];
    }

    public DeliveryRecordFragment getFragment( int position ){
        return fragments.get( position );
    }
}
