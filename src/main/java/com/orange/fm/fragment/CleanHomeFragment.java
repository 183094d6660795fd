/*
 * An empty fragment for the clean tab; its touch hook does nothing.
 */
package com.orange.fm.fragment;

import androidx.fragment.app.Fragment;

/**
 * The clean tab; the home screen shows it only when a tab titled home_tab_clean is configured.
 */
public class CleanHomeFragment extends Fragment {

    public void onUserTouch() {
    }
}
