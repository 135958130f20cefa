/*
 * RecyclerView adapter for search results, where each row shows a thumbnail loaded from the item's
 * downloadimg url and its title. A single listener receives both taps and long presses by row
 * position. It is looked up when the event happens, so it can be set after the rows are bound.
 */
package com.sytavik.downloader.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.main.bean.YoutubeListBean;
import com.sytavik.downloader.utils.LoadImagUtil;

import java.util.List;

/**
 * 搜索结果：一行一个缩略图和标题
 */
public class SearchDataAdapter extends RecyclerView.Adapter<SearchDataAdapter.ViewHolder> {
    private List<YoutubeListBean> youtubeListBeanList;
    private OnItemClickListener onItemClickListener;

    public SearchDataAdapter(List<YoutubeListBean> youtubeListBeanList) {
        this.youtubeListBeanList = youtubeListBeanList;
    }

    /**
     * Replaces the list without notifying RecyclerView, so callers must call notifyDataSetChanged
     * afterwards for the rows to change.
     */
    public void setYoutubeListBeanList(List<YoutubeListBean> youtubeListBeanList) {
        this.youtubeListBeanList = youtubeListBeanList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    /**
     * Each bind sets new handlers that capture this row's position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        YoutubeListBean bean = youtubeListBeanList.get(position);
        LoadImagUtil.displayImage(bean.getDownloadimg(), holder.image);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(position);
                }
                // Returning true consumes the long press, so onClick does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it.
        return youtubeListBeanList.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    /**
     * Looks up the image and title views once per row, so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            title = (TextView) itemView.findViewById(R.id.item_title);
        }
    }
}
