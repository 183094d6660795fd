package com.oz.andromeda.ui;

import androidx.fragment.app.Fragment;

/**
 * The all-files tab; the home screen shows it only when a tab titled home_tab_all_files is
 * configured.
 */
public class AllFilesFragment extends Fragment {
}
