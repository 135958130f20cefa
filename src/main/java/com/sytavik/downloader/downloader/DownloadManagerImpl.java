/*
 * Downloads files over HTTP, each on its own new thread. At most the "maxNum" setting (default 1)
 * run at once, and the rest wait in a first-in, first-out queue. download either starts an item or
 * queues it, and a finishing thread lowers the running count and starts the next queued item under
 * the same lock. Every status change goes through update, which also saves the row with
 * DBController, and every change meant for the listener goes through notify, which posts it to the
 * main thread.
 */
package com.sytavik.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sytavik.downloader.downloader.callback.DownloadListener;
import com.sytavik.downloader.downloader.callback.DownloadManager;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.downloader.exception.DownloadException;
import com.sytavik.downloader.main.db.DBController;
import com.sytavik.downloader.utils.SpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理器：后台线程下载，主线程回调，最多同时下载 SpHelper "maxNum" 个，其余排队
 */
public class DownloadManagerImpl implements DownloadManager {
    private final Context mContext;
    /**
     * Posts listener calls onto the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Every item by id, including those only loaded from the database. It is a concurrent map
     * because getDownloadById reads it without taking the lock.
     */
    private final Map<Integer, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    /**
     * Queued items, guarded by this object's lock and polled in arrival order.
     */
    private final LinkedList<DownloadInfo> mWaiting = new LinkedList<>();
    /**
     * Count of started but unfinished downloads, changed only while this object's lock is held.
     */
    private int mRunning;
    /**
     * Stays null if the database could not be opened; update then keeps the status in memory only.
     */
    private DBController mDbController;

    public DownloadManagerImpl(Context context) {
        mContext = context;
        try {
            mDbController = DBController.getInstance(context);
            // Rows come back without listeners because the listener is not a database column, so
            // notify skips them until one is set.
            for (DownloadInfo downloadInfo : mDbController.findAllDownloading()) {
                mDownloads.put(downloadInfo.getId(), downloadInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so the check of the running count, and the start or queueing that follows,
     * cannot interleave with a finishing thread.
     */
    @Override
    public synchronized void download(DownloadInfo downloadInfo) {
        // The id comes from the url, so adding the same url again replaces its earlier map entry.
        mDownloads.put(downloadInfo.getId(), downloadInfo);
        // For example, with maxNum 2 and two downloads running, 2 < 2 fails, so the item is queued
        // and its listener gets onWaited.
        if (mRunning < SpHelper.getInstance(mContext).getInt("maxNum", 1)) {
            start(downloadInfo);
        } else {
            mWaiting.add(downloadInfo);
            update(downloadInfo, DownloadInfo.STATUS_WAIT);
            notify(downloadInfo, null);
        }
    }

    @Override
    public DownloadInfo getDownloadById(int id) {
        return mDownloads.get(id);
    }

    /**
     * Callers must hold this object's lock, as both callers do, so that mRunning++ cannot race
     * with the decrement.
     */
    private void start(final DownloadInfo downloadInfo) {
        mRunning++;
        update(downloadInfo, DownloadInfo.STATUS_PREPARE_DOWNLOAD);
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(downloadInfo);
                // The decrement and the hand-off happen under one lock, so download cannot slip in
                // an extra start between them. Each finished download starts at most one queued
                // item.
                synchronized (DownloadManagerImpl.this) {
                    mRunning--;
                    DownloadInfo next = mWaiting.poll();
                    if (next != null) {
                        start(next);
                    }
                }
            }
        }).start();
    }

    private void fetch(final DownloadInfo downloadInfo) {
        // Progress is reset to 0, so notify reports onStart, and the file is written again from
        // its first byte.
        downloadInfo.setProgress(0);
        update(downloadInfo, DownloadInfo.STATUS_DOWNLOADING);
        notify(downloadInfo, null);
        Request request;
        try {
            // OkHttp rejects a url it cannot parse with IllegalArgumentException, which is turned
            // into an error status.
            request = new Request.Builder().url(downloadInfo.getUrl()).build();
        } catch (IllegalArgumentException e) {
            fail(downloadInfo, "Bad url " + downloadInfo.getUrl());
            return;
        }
        // try-with-resources closes the response on every path, including early returns.
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                fail(downloadInfo, "HTTP " + response.code() + " for " + downloadInfo.getUrl());
                return;
            }
            // contentLength is -1 when the server sends no length, so size can be -1 while
            // progress is reported.
            downloadInfo.setSize(response.body().contentLength());
            File file = new File(downloadInfo.getPath());
            // Creates any missing folders; FileOutputStream then overwrites an existing file at
            // that path.
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long progress = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    downloadInfo.setProgress(progress);
                    // One notify is made for each read of up to 8192 bytes, and each one posts a
                    // runnable to the main thread.
                    notify(downloadInfo, null);
                }
            }
            update(downloadInfo, DownloadInfo.STATUS_COMPLETED);
            notify(downloadInfo, null);
        } catch (IOException e) {
            fail(downloadInfo, "Download failed: " + e);
        }
    }

    /**
     * Passing the exception to notify makes onDownloadFailed win over the status checks.
     */
    private void fail(DownloadInfo downloadInfo, String message) {
        update(downloadInfo, DownloadInfo.STATUS_ERROR);
        notify(downloadInfo, new DownloadException(message));
    }

    /**
     * The status is set in memory before saving, so listeners see it even if the save fails. Save
     * errors are printed and ignored.
     */
    private void update(DownloadInfo downloadInfo, int status) {
        downloadInfo.setStatus(status);
        if (mDbController == null) {
            return;
        }
        try {
            mDbController.createOrUpdate(downloadInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程把当前状态告诉监听器
     */
    private void notify(final DownloadInfo downloadInfo, final DownloadException exception) {
        // The values are copied now, on the calling thread, because the download thread keeps
        // changing them before the runnable runs on the main thread.
        final int status = downloadInfo.getStatus();
        final long progress = downloadInfo.getProgress();
        final long size = downloadInfo.getSize();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so a listener set after the post
                // still gets this call.
                DownloadListener listener = downloadInfo.getDownloadListener();
                if (listener == null) {
                    return;
                }
                // Checks run in this order: failure, completed, waiting, then progress 0 meaning
                // onStart, and otherwise onDownloading. For example, progress 8192 with size
                // 100000 gives onDownloading(8192, 100000).
                if (exception != null) {
                    listener.onDownloadFailed(exception);
                } else if (status == DownloadInfo.STATUS_COMPLETED) {
                    listener.onDownloadSuccess();
                } else if (status == DownloadInfo.STATUS_WAIT) {
                    listener.onWaited();
                } else if (progress == 0) {
                    listener.onStart();
                } else {
                    listener.onDownloading(progress, size);
                }
            }
        });
    }
}
