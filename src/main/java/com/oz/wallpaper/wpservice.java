/*
 * Supplies one engine per wallpaper instance, and that engine paints the whole surface once, in
 * the primary colour, when the surface is created.
 */
package com.oz.wallpaper;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.orange.fm.R;

/**
 * The app's live wallpaper: the app's colour. settingWallpaper is true while the chooser for it is
 * open.
 */
public class wpservice extends WallpaperService {

    public static boolean settingWallpaper;

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceCreated(SurfaceHolder holder) {
                super.onSurfaceCreated(holder);
                Canvas canvas = holder.lockCanvas();
                // lockCanvas can return null when the surface isn't ready; then drawing is
                // skipped, and unlockCanvasAndPost is only called on a canvas that was locked.
                if (canvas != null) {
                    canvas.drawColor(getResources().getColor(R.color.colorPrimary));
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        };
    }
}
