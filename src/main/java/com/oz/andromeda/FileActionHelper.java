/*
 * Three public entries share one open method. With storage access it shows, in a dialog titled
 * from file_list_titles, the paths from the last finished scan of the chosen type. Without access
 * it posts a sticky event carrying a retry of the same call and shows nothing now.
 */
package com.oz.andromeda;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.orange.fm.R;
import com.oz.andromeda.file.service.FileScanService;
import com.oz.andromeda.item.manager.StoragePermissionEvent;
import com.oz.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

/**
 * Opens the list of scanned files of one kind; without the storage permission it asks for it
 * first through a StoragePermissionEvent.
 */
public class FileActionHelper {

    public static void openApkClean(Activity activity) {
        open(activity, FileScanService.TYPE_APK);
    }

    public static void openLargeFileClean(Activity activity) {
        open(activity, FileScanService.TYPE_LARGE);
    }

    public static void openWechatClean(Activity activity) {
        open(activity, FileScanService.TYPE_WECHAT);
    }

    private static void open(final Activity activity, final int type) {
        // The Runnable calls open again, so the permission is checked once more when it runs and,
        // if still missing, a new event is posted; being sticky, the event also reaches a
        // subscriber that registers later.
        if (!PermissionUtil.hasStoragePermission(activity)) {
            EventBus.getDefault().postSticky(new StoragePermissionEvent(new Runnable() {
                @Override
                public void run() {
                    open(activity, type);
                }
            }));
            return;
        }
        // Reads the published scan results as they are and starts no scan, so before the first
        // scan finishes the list is empty.
        List<File> files = FileScanService.getInstance().getFiles(type);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getPath();
        }
        // type indexes file_list_titles directly, so the array needs titles at 0, 1 and 2 in
        // TYPE_APK, TYPE_LARGE, TYPE_WECHAT order; the empty-list message is set only when there
        // are no paths.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getStringArray(R.array.file_list_titles)[type])
                .setItems(names, null)
                .setMessage(names.length == 0 ? activity.getString(R.string.file_list_empty) : null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
