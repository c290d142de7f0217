/*
 * Supplies fragments and tab titles to a pager; the fragment list alone sets the page count and
 * the page at each position.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<? extends Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<String> titles, List<Fragment> fragments) {
        super(fragmentManager);

        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by modulo, so with 3 titles page 4 shows titles[1]; an empty title list
        // makes the modulo throw ArithmeticException.
        return titles.get(position%titles.size());
    }

}
