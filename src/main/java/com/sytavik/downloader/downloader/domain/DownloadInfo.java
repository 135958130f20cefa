/*
 * Describes one download: its url, target path, status and byte counts. It is stored as an ORMLite
 * row keyed by id, while the listener lives only in memory. Objects are made through Builder,
 * which derives the id from the url.
 */
package com.sytavik.downloader.downloader.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sytavik.downloader.downloader.callback.DownloadListener;

/**
 * 下载管理器里的一个下载，id 是 url 的 hashCode
 */
@DatabaseTable(tableName = "DownloadInfo")
public class DownloadInfo {
    /**
     * Status codes are stored as ints in the status column, so changing a value changes the
     * meaning of rows already saved.
     */
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 7;

    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String path;
    @DatabaseField
    private int status;
    @DatabaseField
    private long progress;
    /**
     * Total bytes taken from the response, or -1 when the length is unknown.
     */
    @DatabaseField
    private long size;
    /**
     * Not a database column, so rows loaded from the table have no listener until one is set.
     */
    private DownloadListener downloadListener;

    /**
     * No-argument constructor that ORMLite uses to create rows. It is package-private, so other
     * code goes through Builder.
     */
    DownloadInfo() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * build needs a non-null url because hashCode is called on it. The same url always gives
         * the same id, so it maps to the same row and the same manager map entry.
         */
        public DownloadInfo build() {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.id = url.hashCode();
            downloadInfo.url = url;
            downloadInfo.path = path;
            return downloadInfo;
        }
    }
}
