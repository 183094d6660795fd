/*
 * Shows a single full-screen button; tapping it opens the system live-wallpaper preview with
 * wpservice already chosen, and closes this screen.
 */
package com.oz.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.orange.fm.R;

/**
 * Guides the user to set the app's live wallpaper.
 */
public class WallPaperGuide extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is the whole content view, built in code with no layout resource.
        Button button = new Button(this);
        button.setText(R.string.wallpaper_guide);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(WallPaperGuide.this, wpservice.class)));
                // Finishing right after the chooser starts means that coming back from it does not
                // land on this guide again.
                finish();
            }
        });
        setContentView(button);
    }
}
