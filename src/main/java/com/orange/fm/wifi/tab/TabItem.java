/*
 * Pairs a tab's view with its title and its fragment; the constructor takes the title from a
 * string array and writes it into the view, and the fragment is attached later through
 * setFragment.
 */
package com.orange.fm.wifi.tab;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.orange.fm.R;

/**
 * A home tab: its position, its tab view and its fragment; the title is the first item of the
 * tab's string array.
 */
public class TabItem {

    public final int index;
    public final View tabView;
    /**
     * WifiTabPagerAdapter.getItem returns this field directly, so it must be set before the pager
     * asks for this position.
     */
    public Fragment fragment;
    private final String title;

    public TabItem(int index, View tabView, int arrayResId) {
        this.index = index;
        this.tabView = tabView;
        // Only item 0 is read, so an empty array throws; tabView must contain a TextView with id
        // tab_title.
        title = tabView.getResources().getStringArray(arrayResId)[0];
        ((TextView) tabView.findViewById(R.id.tab_title)).setText(title);
    }

    public String getTitle() {
        return title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSelected(boolean selected) {
        tabView.setSelected(selected);
    }
}
