/*
 * Lists the downloads stored in the local database in a RecyclerView and shows a no-data label
 * when there are none. Each row is keyed by the String hashCode of its URL. A tap uses that key to
 * look the download up in DownloadService's manager and, once it is completed, plays the file in
 * VideoActivity. A long press asks for confirmation, then deletes the record by the same key and
 * reloads the list. initView must bind rv and tv_nodata before initData runs, and initData must
 * create the adapter before initListener registers on it.
 */
package com.sytavik.downloader.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.common.activity.BaseActivity;
import com.sytavik.downloader.common.adapter.BaseRecyclerViewAdapter;
import com.sytavik.downloader.downloader.DownloadService;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.main.adapter.MyDownloadListAdapter;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;
import com.sytavik.downloader.main.db.DBController;
import com.sytavik.downloader.view.CustomDialog;

import java.sql.SQLException;
import java.util.List;

public class DownloadListActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, BaseRecyclerViewAdapter.OnItemLongClickListener, View.OnClickListener {
    private RecyclerView rv;
    private  MyDownloadListAdapter downloadListAdapter;
    private ImageView title_back;
    /**
     * Holds the rows last passed to the adapter; onLongClick reads the URL of the pressed row from
     * it by adapter position.
     */
    private List<MyBusinessInfLocal> MydownloadList;
    private DownloadInfo downloadInfo;
    private DBController dbController;
    /**
     * Most recently built dialog; each button listener dismisses whatever this field holds at the
     * moment it fires.
     */
    private CustomDialog mDialog;
    /**
     * Request code for starting the player; onActivityResult does not check it.
     */
    private static final int REQUEST_DOWNLOAD_DETAIL_PAGE = 100;
    /**
     * Created once in onCreate and reused for every dialog this screen shows.
     */
    private CustomDialog.Builder builder;
    private TextView tv_nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        builder = new CustomDialog.Builder(this);
    }

    @Override
    public void initListener() {
        downloadListAdapter.setOnItemClickListener(this);
        downloadListAdapter.setOnLongClickListener(this);
    }

    @Override
    public void initData() {
        downloadListAdapter=new MyDownloadListAdapter(this);
        try {
            // A SQLException from getInstance is printed and not rethrown.
            dbController = DBController.getInstance(getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(downloadListAdapter);
        MydownloadList=findAllDownloaded();
        // A null result and an empty result both show the no-data label, and no data is given to
        // the adapter here.
        if (MydownloadList==null||MydownloadList.size()==0){
            tv_nodata.setVisibility(View.VISIBLE);
        }else {
            Log.e("MydownloadList===",String.valueOf(MydownloadList.size()));
            downloadListAdapter.setData(MydownloadList);
            tv_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * Reads every stored row through DBController; used for the first load and again after each
     * delete.
     */
    public List<MyBusinessInfLocal> findAllDownloaded() {
        return dbController.findAllDownloadInfo();
    }

    /**
     * Removes a record by its DownloadInfo object, whereas the long-press path deletes by URL
     * hash.
     */
    public void deleteDownloadinfo(DownloadInfo downloadInfo) {
        dbController.delete(downloadInfo);
    }

    @Override
    public void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        title_back = (ImageView) findViewById(R.id.title_back);
        // The back arrow is routed to onClick, which finishes the activity.
        title_back.setOnClickListener(this);
        tv_nodata= (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    public void onItemClick(int position) {
        MyBusinessInfLocal data = downloadListAdapter.getData(position);
        // The download manager is keyed by the URL's String hashCode; for example, a URL of "a"
        // maps to id 97.
        downloadInfo = DownloadService.downloadManager.getDownloadById(data.getUrl().hashCode());
        // Only a completed download opens the player, which gets the local file path as
        // "videoUrl"; every other status does nothing.
        if (downloadInfo.getStatus() == DownloadInfo.STATUS_COMPLETED) {
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("videoUrl", downloadInfo.getPath());
            startActivityForResult(intent, REQUEST_DOWNLOAD_DETAIL_PAGE);
        } else if (downloadInfo.getStatus() == DownloadInfo.STATUS_ERROR) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Any return from the player, whatever the request or result code, redraws the rows
            // from the adapter's current data.
            downloadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLongClick(final int position) {
        // Confirming deletes by the same URL hashCode that onItemClick uses as the download id;
        // cancelling only dismisses the dialog.
        this.showTwoButtonDialog(getString(R.string.SureOrCannel), getString(R.string.dialog_Confirm), getString(R.string.canneldown), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                try {
                    // A SQLException here is printed, and the list is reloaded afterwards either
                    // way.
                    dbController.deleteMyDownloadInfo(MydownloadList.get(position).getUrl().hashCode());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // keep the list in step with the adapter so later positions match
                MydownloadList = findAllDownloaded();
                downloadListAdapter.setData(MydownloadList);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }
    /**
     * 创建一个自定义的带对话框
     *
     * @param alertText      提示文字
     * @param confirmText    确认键文字内容
     * @param conFirmListener 确认键的监听器
     */
    private void showTwoButtonDialog(String alertText, String confirmText, String cancelText,
                                     View.OnClickListener conFirmListener, View.OnClickListener cancelListener) {
        // Each call overwrites mDialog, so the listeners passed in dismiss this dialog as long as
        // no other dialog is built before they fire.
        mDialog = builder.setMessage(alertText).setPositiveButton(confirmText, conFirmListener).setNegativeButton(cancelText, cancelListener).createTwoButtonDialog();
        mDialog.show();
    }
}
