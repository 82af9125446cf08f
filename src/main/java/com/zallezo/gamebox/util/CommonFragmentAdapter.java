/*
 * Pager adapter that serves a fixed list of fragments by position, with optional titles in the
 * same order.
 */
package com.zallezo.gamebox.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, with optional page titles (same order).
 */
public class CommonFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;
    /**
     * Optional; when set it needs an entry for every page, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    private List<String> titles;

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments) {
        // Passes null titles, so every page title is null.
        this(fm, fragments, null);
    }

    public CommonFragmentAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list gives a null title for every position.
        return titles == null ? null : titles.get(position);
    }
}
