/*
 * Holds the one shared DownloadManager in a static field and creates it on first use. The service
 * itself cannot be bound, because onBind returns null.
 */
package com.sytavik.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sytavik.downloader.downloader.callback.DownloadManager;

public class DownloadService extends Service {
    public static DownloadManager downloadManager;

    public static DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            // Uses the application context so the manager never holds on to an activity.
            downloadManager = new DownloadManagerImpl(context.getApplicationContext());
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
