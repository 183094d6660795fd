/*
 * Reads one entry from the application's manifest meta-data.
 */
package com.oz.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestMetaUtil {

    /**
     * The application's meta-data value for the key, or null.
     */
    public static String getMetaValue(Context ctx, String key) {
        try {
            Bundle meta = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any stored type, such as an integer or boolean, becomes text through String.valueOf;
            // a missing bundle or key gives null.
            return meta == null || meta.get(key) == null ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also gives null, the same as a missing key.
            return null;
        }
    }
}
