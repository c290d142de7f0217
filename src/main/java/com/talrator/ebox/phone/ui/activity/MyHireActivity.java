/*
 * Four-tab screen of rental orders. Each tab is a MyHireFragment created for one hire type, and
 * the tabs are paged by a ViewPager linked to the TabLayout. An OrderChangedEvent with needRefresh
 * set calls refresh on every fragment. fragments is built in initViews, which onCreate calls, so
 * events rely on that having run.
 */
package com.talrator.ebox.phone.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.event.OrderChangedEvent;
import com.talrator.ebox.phone.base.BaseActivity;
import com.talrator.ebox.phone.ui.adapter.TabPagerAdapter;
import com.talrator.ebox.phone.ui.fragment.MyHireFragment;

import java.util.ArrayList;
import java.util.List;

public class MyHireActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hire);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public void onEvent(OrderChangedEvent event) {
        // The cast holds because initViews adds only MyHireFragment instances.
        if (event.needRefresh) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    ((MyHireFragment) fragments.get(i)).refresh();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With four pages, a limit of 4 keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        List<String> titles = new ArrayList<>();
        titles.add("待租用");
        titles.add("已租用");
        titles.add("已到期");
        titles.add("已取消");
        fragments = new ArrayList<>();
        // Titles and fragments pair up by index. The third tab uses HIRE_TYPE_4 and the fourth
        // uses HIRE_TYPE_3, so the tab order differs from the constant order.
        fragments.add(MyHireFragment.newInstance(MyHireFragment.HIRE_TYPE_1));
        fragments.add(MyHireFragment.newInstance(MyHireFragment.HIRE_TYPE_2));
        fragments.add(MyHireFragment.newInstance(MyHireFragment.HIRE_TYPE_4));
        fragments.add(MyHireFragment.newInstance(MyHireFragment.HIRE_TYPE_3));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        // Fixed mode fits all four tabs across the width, with no scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);

    }
}
