/*
 * Builds one switch in code as the whole screen, shows the stored "wifi_booster_on" value, and
 * writes every toggle back straight away.
 */
package com.v.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.orange.fm.R;
import com.oz.sdk.settings.AppSettings;

/**
 * Wi-Fi booster settings: one switch, kept in AppSettings under "wifi_booster_on".
 */
public class WifiSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat booster = new SwitchCompat(this);
        booster.setText(R.string.wifi_booster);
        // The stored state is applied before the listener is attached, so loading it does not
        // write the same value back.
        booster.setChecked(AppSettings.getInstance().getBoolean("wifi_booster_on"));
        booster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                AppSettings.getInstance().setBoolean("wifi_booster_on", checked);
            }
        });
        setContentView(booster);
    }
}
