/*
 * Supplies the booking screen's pager with three fixed tabs. The constructor builds one fragment
 * per tab, and getItem, getFragment and getPageTitle all index the fragment list and the title
 * array by the same position. getCount follows the list while titles come from the array, so both
 * must keep the same length and order.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.view.impl.fragment.BookingCancelNoteFragment;
import com.talrator.ebox.phone.view.impl.fragment.BookingOkNoteFragment;
import com.talrator.ebox.phone.view.impl.fragment.BookingSavedNoteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约核心
 */
public class BookingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Titles by page position; entry i labels fragments.get(i).
     */
    private String[] tabTitles = { "已预约", "已存件", "其他" };
    /**
     * This list is public and mutable, so a fragment added here without a matching title makes
     * getPageTitle throw at that position.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    public BookingPagerAdapter( FragmentManager fm ){
        super( fm );

        // The order of these adds fixes the page order and must match tabTitles.
        BookingOkNoteFragment okNoteFragment = new BookingOkNoteFragment();
        fragments.add( okNoteFragment );
        BookingSavedNoteFragment savedNoteFragment = new BookingSavedNoteFragment();
        fragments.add( savedNoteFragment );
        BookingCancelNoteFragment cancelNoteFragment = new BookingCancelNoteFragment();
        fragments.add( cancelNoteFragment );
    }

    public List<BaseFragment> getFragments(){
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

    public BaseFragment getFragment( int position ){
        return fragments.get( position );
    }
}
