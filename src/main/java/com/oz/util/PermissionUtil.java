/*
 * Reports whether the app holds read access to external storage; it only checks and never asks the
 * user for it.
 */
package com.oz.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasStoragePermission(Context ctx) {
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
