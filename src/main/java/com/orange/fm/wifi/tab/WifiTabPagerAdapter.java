/*
 * Feeds a pager from the caller's list of TabItem, giving each page that item's own fragment and
 * title; the list is kept by reference, not copied.
 */
package com.orange.fm.wifi.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WifiTabPagerAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;

    public WifiTabPagerAdapter(FragmentManager fm, List<TabItem> tabs) {
        // With this behavior only the page on screen reaches RESUMED while the others stop at
        // STARTED, so a tab's onResume runs when it is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for the position yet, so
        // a later change to a TabItem's fragment does not replace one already added.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
