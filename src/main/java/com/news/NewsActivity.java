/*
 * Hosts one news tab as the activity's whole content; the tab comes from createNewsTab, which a
 * subclass can override.
 */
package com.news;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager restores the earlier fragment after recreation, so a new tab is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, createNewsTab()).commit();
        }
    }

    protected Fragment createNewsTab() {
        return new NewsTabFragment();
    }
}
