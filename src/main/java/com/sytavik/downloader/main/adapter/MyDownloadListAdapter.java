/*
 * Shows one row per MyBusinessInfLocal record. Each row's ViewHolder finds the matching
 * DownloadInfo through DownloadService.downloadManager and registers itself as that download's
 * listener. Binding and every callback both end in refresh, so the row reads the download's
 * current fields rather than callback arguments.
 */
package com.sytavik.downloader.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.common.adapter.BaseRecyclerViewAdapter;
import com.sytavik.downloader.downloader.DownloadService;
import com.sytavik.downloader.downloader.callback.DownloadListener;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.downloader.exception.DownloadException;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;
import com.sytavik.downloader.utils.FileUtil;

/**
 * 下载列表：一行一个下载的名字、状态和进度，下载中随时更新
 */
public class MyDownloadListAdapter extends BaseRecyclerViewAdapter<MyBusinessInfLocal, MyDownloadListAdapter.ViewHolder> {

    public MyDownloadListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MyBusinessInfLocal data = getData(position);
        holder.name.setText(data.getName());
        // Downloads are keyed by the String hashCode of their URL, so the record's URL must match
        // the download's URL exactly. The null check covers records that have no download.
        holder.downloadInfo = DownloadService.downloadManager.getDownloadById(data.getUrl().hashCode());
        if (holder.downloadInfo != null) {
            holder.downloadInfo.setDownloadListener(holder);
        }
        // Draws the current state at once instead of waiting for the next callback.
        holder.refresh();
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements DownloadListener {
        TextView name;
        TextView status;
        TextView progress;
        DownloadInfo downloadInfo;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
            status = (TextView) itemView.findViewById(R.id.item_status);
            progress = (TextView) itemView.findViewById(R.id.item_progress);
        }

        /**
         * Leaves the status and progress views as they are when no download is bound. The status
         * number indexes the download_status string array, so every status value needs an entry
         * there. Progress shows done over total: 300,000 of 300,000 bytes shows as
         * 292.97K/292.97K.
         */
        void refresh() {
            if (downloadInfo == null) {
                return;
            }
            status.setText(itemView.getResources().getStringArray(R.array.download_status)[downloadInfo.getStatus()]);
            progress.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
        }

        @Override
        public void onStart() {
            refresh();
        }

        @Override
        public void onWaited() {
            refresh();
        }

        @Override
        public void onPaused() {
            refresh();
        }

        @Override
        public void onDownloading(long progress, long size) {
            // The arguments are ignored; refresh rereads progress and size from downloadInfo.
            refresh();
        }

        @Override
        public void onRemoved() {
            refresh();
        }

        @Override
        public void onDownloadSuccess() {
            refresh();
        }

        @Override
        public void onDownloadFailed(DownloadException e) {
            refresh();
        }
    }
}
