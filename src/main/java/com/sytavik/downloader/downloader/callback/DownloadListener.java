/*
 * Callbacks that a download's listener receives as its state changes. DownloadManagerImpl posts
 * them to the main thread.
 */
package com.sytavik.downloader.downloader.callback;

import com.sytavik.downloader.downloader.exception.DownloadException;

/**
 * 下载状态回调，都在主线程调用
 */
public interface DownloadListener {

    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long progress, long size);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
