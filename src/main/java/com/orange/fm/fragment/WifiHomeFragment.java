/*
 * Builds the home page from a layout of four entries and sends each tap either to the security
 * screen or as an action code to HomeActionManager. A flag set by any tap and cleared in onResume
 * lets the host tell that the page is coming back from something it opened.
 */
package com.orange.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.orange.fm.R;
import com.orange.fm.home.HomeActionManager;
import com.oz.secure.security.SecurityActivity;

/**
 * The Wi-Fi tab, the home page: entries for the security check, sign-in, wallpaper and
 * permissions.
 */
public class WifiHomeFragment extends Fragment implements View.OnClickListener {

    private boolean entryOpened;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_home, container, false);
        // Each listed id must exist in fragment_wifi_home, or findViewById returns null and
        // setting the listener throws.
        for (int id : new int[]{R.id.entry_security, R.id.entry_sign, R.id.entry_wallpaper, R.id.entry_permission}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Set before the branch, so every entry, the security screen included, counts as opened.
        entryOpened = true;
        int id = v.getId();
        if (id == R.id.entry_security) {
            startActivity(new Intent(getActivity(), SecurityActivity.class));
        } else if (id == R.id.entry_sign) {
            HomeActionManager.getInstance().dispatch(3);
        } else if (id == R.id.entry_wallpaper) {
            HomeActionManager.getInstance().dispatch(5);
        } else {
            HomeActionManager.getInstance().dispatch(7);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page clears the flag, so isBlockingInsert is true only between a tap
        // and the next resume.
        entryOpened = false;
    }

    /**
     * Coming back from an entry that this page opened, no insert ad is shown over it.
     */
    public boolean isBlockingInsert() {
        return entryOpened;
    }
}
