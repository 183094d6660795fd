/*
 * Ties a FileObserver on the external storage root to FileScanService, so each create or delete
 * there asks for a rescan; start and stop turn watching on and off. FileObserver does not descend,
 * so changes inside subfolders raise no event.
 */
package com.oz.andromeda.file;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;

import com.oz.andromeda.file.service.FileScanService;

/**
 * Watches the top of external storage and scans again when a file there is created or deleted.
 */
public class FileScanner {

    private final FileObserver observer;

    public FileScanner(Context ctx) {
        observer = new FileObserver(Environment.getExternalStorageDirectory().getPath(),
                FileObserver.CREATE | FileObserver.DELETE) {
            @Override
            public void onEvent(int event, String path) {
                // A burst of events costs one scan, because startScan ignores calls while a scan
                // runs; changes made during that scan wait for a later event.
                FileScanService.getInstance().startScan();
            }
        };
    }

    public void start() {
        observer.startWatching();
    }

    public void stop() {
        observer.stopWatching();
    }
}
