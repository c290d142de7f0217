/*
 * Lists the user's bookings as pages of a ViewPager tied to a TabLayout, with one fragment per tab
 * supplied by BookingPagerAdapter. onCreate inflates the layout, binds the views, logs an
 * analytics event and calls initViews. initViews sets the title and builds the pager.
 */
package com.talrator.ebox.phone.view.impl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bestpay.plugin.Plugin;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.base.BaseFragment;
import com.talrator.ebox.phone.base.BaseMVPActivity;
import com.talrator.ebox.phone.contract.PlaceholderView;
import com.talrator.ebox.phone.presenter.BookingCancelPresenter;
import com.talrator.ebox.phone.ui.adapter.BookingPagerAdapter;
import com.talrator.ebox.phone.utils.AnalyticsUtil;

public class BookingNotesActivity extends BaseMVPActivity<PlaceholderView, BookingCancelPresenter> implements PlaceholderView {


    @Bind(R.id.tl_booking)
    TabLayout mTlBooking;
    @Bind(R.id.vp_booking)
    ViewPager mVpBooking;

    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final BookingPagerAdapter pagerAdapter = new BookingPagerAdapter(fragmentManager);
        mVpBooking.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby fragments are not
        // rebuilt when switching tabs.
        mVpBooking.setOffscreenPageLimit(2);
        mTlBooking.setupWithViewPager(mVpBooking);
        mTlBooking.setTabMode(TabLayout.MODE_FIXED);
        mTlBooking.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the already selected tab calls that fragment's onResume directly as a
            // refresh. The adapter's fragment list is indexed by tab position, and each entry must
            // be a BaseFragment or the cast throws.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((BaseFragment) pagerAdapter.getFragments().get(tab.getPosition())).onResume();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_notes);
        ButterKnife.bind(this);
        AnalyticsUtil.trackEvent(Plugin.mContext,"MyBooking");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleByResString(R.string.my_booking);
        initViewPager();
    }


    /**
     * Supplies the presenter paired with the PlaceholderView contract this screen implements.
     */
    @Override
    protected BookingCancelPresenter createPresenter() {
        return new BookingCancelPresenter();
    }
}
