/*
 * Walks external storage recursively on a new thread and sorts files into three lists indexed by
 * the TYPE constants. The finished lists replace the published ones in one volatile write, so
 * readers see a whole scan, old or new, never a half-filled one. A flag under the instance lock
 * keeps at most one scan running.
 */
package com.oz.andromeda.file.service;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans external storage in the background for APKs, large files (50 MB and more) and WeChat
 * files.
 */
public class FileScanService {

    /**
     * The TYPE values double as indexes into the result lists and into file_list_titles, so they
     * must stay 0, 1 and 2.
     */
    public static final int TYPE_APK = 0;
    public static final int TYPE_LARGE = 1;
    public static final int TYPE_WECHAT = 2;
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; a file of exactly that size already counts as large.
     */
    static final long LARGE_FILE_BYTES = 50L * 1024 * 1024;

    private static final FileScanService instance = new FileScanService();

    /**
     * Replaced as a whole and not changed here after publishing, so getFiles needs no lock; it
     * starts as three empty lists, so reads before the first scan return empty.
     */
    private volatile List<List<File>> found = newLists();
    private boolean scanning;

    public static FileScanService getInstance() {
        return instance;
    }

    public synchronized void startScan() {
        // A call during a running scan is dropped, not queued.
        if (scanning) {
            return;
        }
        scanning = true;
        new Thread() {
            @Override
            public void run() {
                List<List<File>> lists = newLists();
                scan(Environment.getExternalStorageDirectory(), lists);
                // Published before scanning is cleared, so a caller that sees the scan finished
                // also sees its results.
                found = lists;
                synchronized (FileScanService.this) {
                    scanning = false;
                }
            }
        }.start();
    }

    /**
     * The files of the last finished scan of one type.
     */
    public List<File> getFiles(int type) {
        // No bounds check: a type outside 0 to 2 throws IndexOutOfBoundsException.
        return found.get(type);
    }

    private static void scan(File dir, List<List<File>> lists) {
        // listFiles returns null for a folder that cannot be read or on an I/O error; such a
        // folder is skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, lists);
                continue;
            }
            // The three tests are independent, so one file can fall in several lists: a 60 MB .apk
            // under /tencent/MicroMsg/ lands in all three.
            if (file.getName().toLowerCase().endsWith(".apk")) {
                lists.get(TYPE_APK).add(file);
            }
            if (file.length() >= LARGE_FILE_BYTES) {
                lists.get(TYPE_LARGE).add(file);
            }
            // The match is case-sensitive and needs slashes on both sides, so only files inside
            // that folder count, never the folder itself.
            if (file.getPath().contains("/tencent/MicroMsg/")) {
                lists.get(TYPE_WECHAT).add(file);
            }
        }
    }

    private static List<List<File>> newLists() {
        List<List<File>> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            lists.add(new ArrayList<File>());
        }
        return lists;
    }
}
