/*
 * Takes a link or search text, from the launching intent's "content" extra or typed into the
 * search box, and turns it into a queued video download. With the "hide" preference off, the text
 * goes to the app server's YouTube search endpoint and the results fill a RecyclerView. Tapping a
 * result asks a second endpoint for a direct link. With "hide" on, Facebook and Instagram page
 * links are fetched with Jsoup on a worker thread, and the video address is cut out of the page
 * markup. Both paths end in downloadInfoThread, which queues the file with the shared
 * DownloadManager and records it through DBController. The storage-permission outcome is cached in
 * the "is_granted" preference and read again before each step.
 */
package com.sytavik.downloader.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.base.BaseActivity;
import com.sytavik.downloader.downloader.DownloadService;
import com.sytavik.downloader.downloader.callback.DownloadListener;
import com.sytavik.downloader.downloader.callback.DownloadManager;
import com.sytavik.downloader.downloader.domain.DownloadInfo;
import com.sytavik.downloader.downloader.exception.DownloadException;
import com.sytavik.downloader.main.adapter.SearchDataAdapter;
import com.sytavik.downloader.main.bean.MyBusinessInfLocal;
import com.sytavik.downloader.main.bean.MyBusinessInfo;
import com.sytavik.downloader.main.bean.SearchData;
import com.sytavik.downloader.main.bean.YoutubeBean;
import com.sytavik.downloader.main.bean.YoutubeListBean;
import com.sytavik.downloader.main.db.DBController;
import com.sytavik.downloader.net.GsonParse;
import com.sytavik.downloader.net.callback.StringCallback;
import com.sytavik.downloader.net.http.HttpUtils;
import com.sytavik.downloader.net.utils.ParamsMapUtils;
import com.sytavik.downloader.utils.DateUtil;
import com.sytavik.downloader.utils.SharedPreferencesUtils;
import com.sytavik.downloader.utils.SpHelper;
import com.sytavik.downloader.utils.SysTools;
import com.sytavik.downloader.utils.UIHelper;
import com.sytavik.downloader.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSearch;
    private ImageView search_input_close, search_cancel;
    private RecyclerView searchRecycleView;
    private SearchDataAdapter searchDataAdapter;
    private List<YoutubeListBean> youtubeBeanList;
    private RelativeLayout rl_loading;
    private ImageView loading;
    private Context mContext;
    private TextView tv_nothingFound;
    /**
     * Starts as the launching intent's text, then is replaced by the search box contents each time
     * checkCanKeyWord runs.
     */
    private String searchUrl;
    /**
     * Holds the dialog most recently built by showTwoButtonDialog, so the button listeners can
     * dismiss it through this field.
     */
    private CustomDialog mDialog;
    private DBController dbController;
    private CustomDialog.Builder builder;
    /**
     * Cached copy of the "is_granted" preference; it is read again before each search or tap, and
     * set directly when a permission result arrives.
     */
    private boolean granted;
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;
    /**
     * One record shared by every tap: a tapped result's icon, URL and title are written here, and
     * downloadInfoThread later overwrites the URL with the resolved video link before saving it.
     */
    private MyBusinessInfo data;
    private Intent downLoadIntent;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
        mContext = this;

        // Built once and reused, so every confirmation dialog comes from the same builder.
        builder = new CustomDialog.Builder(this);
    }


    @Override
    public void dealLogicBeforeInitView() {

        // The incoming text is put into the search box in initView and becomes the first query in
        // dealLogicAfterInitView.
        searchUrl = getIntent().getStringExtra("content");
        // Obtained through the application context rather than the activity.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
        data = new MyBusinessInfo();
        try {
            dbController = DBController.getInstance(getApplicationContext());
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {
        loading = (ImageView) findViewById(R.id.loading);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        mSearch = (EditText) findViewById(R.id.home_search);

        // Shows the incoming link so the user can see and edit it before searching again.
        mSearch.setText(searchUrl);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 当按了搜索之后关闭软键盘
                boolean flag = false;
                // Only the keyboard's search action with non-empty text is handled; returning true
                // consumes that action, and returning false leaves any other action to the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (!TextUtils.isEmpty(mSearch.getText().toString())) {
                        //第1步：获取InputMethodManager
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        //第2步：让输入法隐藏
                        imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);

                        // Read again here because a permission answer may have changed the
                        // preference since the activity started.
                        granted = SharedPreferencesUtils.getBoolean("is_granted", false);

                        if (!granted) {
                            // Without the saved grant, the text is not searched here; a permission
                            // request is made instead, and onRequestPermissionsResult starts the
                            // search after the user answers.
                            initPermission();
                        } else {
                           checkCanKeyWord();
                        }
                        flag = true;
                    }

                }

                return flag;
            }
        });

        tv_nothingFound = (TextView) findViewById(R.id.tv_nothingFound);


        search_input_close = (ImageView) findViewById(R.id.search_input_close);


        search_cancel = (ImageView) findViewById(R.id.search_cancel);
        search_cancel.setOnClickListener(this);


        searchRecycleView = (RecyclerView) findViewById(R.id.searchRecycleView);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        searchRecycleView.setLayoutManager(layoutmanager);

        // On first creation the list is still null, so the adapter is normally attached later by
        // downloadData's response.
        if (youtubeBeanList != null) {
            searchDataAdapter = new SearchDataAdapter(youtubeBeanList);
            searchRecycleView.setAdapter(searchDataAdapter);
        }
    }

    private void checkCanKeyWord() {
        // Copies the box contents so the server search path uses what is currently typed.
        searchUrl = mSearch.getText().toString();

        // The check runs on the trimmed, lower-cased text, so a YouTube link in any letter case is
        // refused with a toast, whatever the "hide" setting is.
        if (mSearch.getText().toString().trim().toLowerCase().contains("youtube.com")) {
            UIHelper.ToastMessage(mContext, getString(R.string.not_suport));
            hideProgress();
        } else {
            // With "hide" on, only the four page-link forms below are accepted, and anything else
            // shows the nothing-found text. With it off, the text is sent as a server search
            // query.
            if (SharedPreferencesUtils.getBoolean("hide")) {
                if (mSearch.getText().toString().trim().toLowerCase().contains("www.facebook.com/")) {
                    Log.e("hahhaha===", mSearch.getText().toString().trim());
                    createDownloadFacebook(mSearch.getText().toString().trim());
                    // The spinner is shown behind the confirmation dialog; the dialog's cancel
                    // button and the Wi-Fi refusal hide it again.
                    showProgress();
                } else if (mSearch.getText().toString().trim().toLowerCase().contains("m.facebook.com/")) {
                    String path = mSearch.getText().toString().replace("m.facebook.com/", "www.facebook.com/").trim();
                    createDownloadFacebook(path);
                    showProgress();
                } else if (mSearch.getText().toString().trim().toLowerCase().contains("www.instagram.com/")) {
                    createDownloadInsg(mSearch.getText().toString().trim());
                    showProgress();
                } else if (mSearch.getText().toString().trim().toLowerCase().contains("www.instagr.am/")) {
                    String path = mSearch.getText().toString().replace("www.instagr.am/", "www.instagram.com/").trim();
                    createDownloadInsg(path);
                    showProgress();
                } else {
                    hideProgress();
                    tv_nothingFound.setVisibility(View.VISIBLE);
                    searchRecycleView.setVisibility(View.INVISIBLE);
                }
            } else {
                downloadData(searchUrl);
                showProgress();
            }

        }
    }


    @Override
    public void dealLogicAfterInitView() {

        // Without a network, nothing is searched and only the connection-error toast is shown.
        if (SysTools.isNetworkAvailable(mContext)) {

            granted = SharedPreferencesUtils.getBoolean("is_granted", false);

            if (!granted) {
                initPermission();
                // The spinner and the nothing-found text are cleared while the permission answer
                // is pending.
                hideProgress();
                tv_nothingFound.setVisibility(View.GONE);
            } else {
                checkCanKeyWord();
            }


        } else {
            hideProgress();
            UIHelper.ToastMessage(mContext, getString(R.string.error_connection));
        }

    }


    private void hideProgress() {
        rl_loading.setVisibility(View.GONE);
    }

    private void showProgress() {
        rl_loading.setVisibility(View.VISIBLE);
        // The cast requires R.drawable.loading to be an animation-list drawable; start() then
        // plays its frames.
        loading.setImageResource(R.drawable.loading);
        AnimationDrawable drawable = (AnimationDrawable) loading.getDrawable();
        drawable.start();
        tv_nothingFound.setVisibility(View.GONE);
    }

    public void downloadData(String searchUrl) {

        if (SysTools.isNetworkAvailable(mContext)) {

            showProgress();
            HttpUtils.setLoadDiskCache(false);
            // Sends the query to the server's /video/yt/search path as a POST, with parameters
            // built by ParamsMapUtils.
            HttpUtils.post().url(HttpUtils.getServerUrl() + "/video/yt/search").params(ParamsMapUtils.getSearchData(searchUrl)).build().execute(
                    new StringCallback() {
                        @Override
                        public void onError(Call call, int responseCode, Exception e) {
                            Log.e("error======", responseCode + "");
                        }

                        @Override
                        public void onResponse(String bean) {
                            hideProgress();
                            Log.e("searchbean", bean);
                            SearchData searchData = GsonParse.jsonParse(bean, SearchData.class);
                            // A null parse result, a null list or an empty list leaves the old
                            // results in place with the spinner hidden.
                            if (searchData != null) {
                                youtubeBeanList = searchData.getList();
                                if (youtubeBeanList != null) {
                                    if (youtubeBeanList.size() != 0) {
                                        rl_loading.setVisibility(View.GONE);

                                        // The first non-empty response creates and attaches the
                                        // adapter; later ones swap the new list into the existing
                                        // adapter and refresh it.
                                        if (searchDataAdapter == null) {
                                            searchDataAdapter = new SearchDataAdapter(youtubeBeanList);
                                            searchRecycleView.setAdapter(searchDataAdapter);
                                        } else {
                                            searchDataAdapter.setYoutubeListBeanList(youtubeBeanList);
                                            searchDataAdapter.notifyDataSetChanged();
                                        }

                                        // The listener is set again on each response and reads the
                                        // youtubeBeanList field, so taps always index into the
                                        // latest list.
                                        searchDataAdapter.setOnItemClickListener(new SearchDataAdapter.OnItemClickListener() {
                                            @Override
                                            public void onLongClick(int position) {
                                            }

                                            @Override
                                            public void onClick(int position) {
                                                granted = SharedPreferencesUtils.getBoolean("is_granted", false);

                                                if (!granted) {
                                                    initPermission();
                                                }
                                                // The tapped row's icon, URL and title are copied
                                                // into the shared record before the duplicate check.
                                                data.setIcon(youtubeBeanList.get(position).getDownloadimg());
                                                data.setUrl(youtubeBeanList.get(position).getYoutubeUrl());
                                                data.setName(youtubeBeanList.get(position).getTitle());

                                                //判断下载列表是否已经存在当前文件
                                                if (downloadManager.getDownloadById(data.getUrl().hashCode()) == null) {
                                                    if (granted) {

                                                        showTwoButtonDialog(getString(R.string.download_tag), getString(R.string.dialog_Confirm), getString(R.string.canneldown), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                mDialog.dismiss();
                                                                // A "wifiStatus" of 0, also the default, limits
                                                                // downloads to Wi-Fi, so on any other network only a
                                                                // toast appears. A value of 1, written by
                                                                // SettingActivity when its box is unchecked, allows
                                                                // any network.
                                                                if (SpHelper.getInstance(mContext).getInt("wifiStatus", 0) == 0 && !SysTools.isNetworkTypeWifi(mContext)) {
                                                                    UIHelper.ToastMessage(mContext, getString(R.string.setting_wifi));
                                                                } else {
                                                                    // The list and the position are read when Confirm is
                                                                    // pressed, not when the row was tapped.
                                                                    getDownloadUrl(youtubeBeanList.get(position).getYoutubeUrl());
                                                                }

                                                            }
                                                        }, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                mDialog.dismiss();
                                                            }
                                                        });

                                                    } else {
                                                        initPermission();
                                                    }
                                                }
                                            }
                                        });

                                    }
                                }
                            }

                        }
                    });

        } else {
            hideProgress();
            UIHelper.ToastMessage(mContext, getString(R.string.error_connection));
        }
    }

    private void getDownloadUrl(String youtubeUrl) {

        if (SysTools.isNetworkAvailable(mContext)) {

            showProgress();
            HttpUtils.setLoadDiskCache(false);
            // Asks the server's /video/yt/video path, with a GET, for a direct link for the chosen
            // YouTube URL.
            HttpUtils.get().url(HttpUtils.getServerUrl() + "/video/yt/video").params(ParamsMapUtils.getYoutubeData(youtubeUrl)).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, int responseCode, Exception e) {
                    Log.e("error======", responseCode + "");
                }

                @Override
                public void onResponse(String bean) {
                    hideProgress();
                    Log.e("youtubeBean", bean);
                    YoutubeBean youtubeBean = GsonParse.jsonParse(bean, YoutubeBean.class);
                    if (youtubeBean != null) {
                        String downloadlink = youtubeBean.downLoadUrl;
                        Log.e("downloadLink", downloadlink);
                        // Both the saved grant and the network are checked again; if either fails,
                        // only the connection-error toast is shown.
                        if (SharedPreferencesUtils.getBoolean("is_granted") && SysTools.isNetworkAvailable(mContext)) {
                            // The download list screen is opened before the download is queued.
                            Intent intent = new Intent(SearchActivity.this, DownloadListActivity.class);
                            startActivity(intent);
                            createDownload(downloadlink);
                        } else {
                            Log.e("granted", "granted is false");
                            UIHelper.ToastMessage(mContext, R.string.error_connection);
                        }
                    }
                }
            });

        } else {
            UIHelper.ToastMessage(mContext, R.string.error_connection);
        }
    }

    private void createDownload(String downloadUrl) {
        downloadInfoThread(downloadUrl);
    }


    private void createDownloadFacebook(String searchUrl) {

        // Uses the granted field as set by the caller's latest read of the preference.
        if (granted) {

            showTwoButtonDialog(getString(R.string.download_tag), getString(R.string.dialog_Confirm), getString(R.string.canneldown), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Same Wi-Fi rule as for search results; the spinner is hidden because nothing
                    // will be fetched.
                    if (SpHelper.getInstance(mContext).getInt("wifiStatus", 0) == 0 && !SysTools.isNetworkTypeWifi(mContext)) {
                        UIHelper.ToastMessage(mContext, getString(R.string.setting_wifi));
                        hideProgress();
                    } else {
                        // The page fetch runs on a new thread because Android does not allow
                        // network access on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Document doc = null;
                                try {
                                    // Requests the page with a desktop browser User-Agent header.
                                    doc = Jsoup.connect(searchUrl).header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/604.5.6 (KHTML, like Gecko) Version/11.0.3 Safari/604.5.6").get();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A failed fetch only prints the exception and ends the thread
                                // without queueing anything.
                                if (doc == null) {
                                    return;
                                }
                                Elements elements = doc.select("script");
                                for (int i = 0; i < elements.size(); i++) {
                                    if (elements.get(i).toString().contains("hd_src_no_ratelimit")) {
                                        String videoStr = (elements.get(i).toString().split("hd_src_no_ratelimit:")[1]).split("\",aspect_ratio:")[0];
                                        Log.e("mytag", "videoStr===========" + videoStr);
                                        downloadInfoThread(videoStr.replace("\"", ""));
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    hideProgress();
                }
            });

        } else {
            initPermission();
        }
    }

    /**
     * Posts the work to the UI thread, because the scraping paths call this from worker threads. A
     * null or empty link is ignored.
     */
    private void downloadInfoThread(String videoStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(TextUtils.isEmpty(videoStr))) {

                    // Files go into a "Downlod Master" folder at the external storage root, which
                    // is created when absent.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Downlod Master");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }


                    // Names come from separate DateUtil.getCurrentTimeForPicName() calls for the
                    // video and the image. The .jpg path is only stored in the database record;
                    // nothing here writes an image.
                    String path = dir.getAbsolutePath().concat("/").concat(DateUtil.getCurrentTimeForPicName() + ".mp4");
                    File file = new File(path);
                    String imgpath = dir.getAbsolutePath().concat("/").concat(DateUtil.getCurrentTimeForPicName() + ".jpg");
                    Log.e("path", path);

                    // The shared record's URL becomes the resolved video link, so the database id
                    // below is that link's hashCode.
                    data.setUrl(videoStr);
                    downloadInfo = new DownloadInfo.Builder().setUrl(videoStr)
                            .setPath(path)
                            .build();
                    // Only onStart acts on the user's view, with a toast and the download list
                    // screen; the other callbacks just log.
                    downloadInfo.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onStart() {
                            UIHelper.ToastMessage(SearchActivity.this, getString(R.string.downloadqueue));
                            hideProgress();

                            Intent intent = new Intent(SearchActivity.this, DownloadListActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onWaited() {
                            Log.e("download====", "onWaited");
                        }

                        @Override
                        public void onPaused() {
                            Log.e("download====", "onPaused");
                        }

                        @Override
                        public void onDownloading(long progress, long size) {
                        }

                        @Override
                        public void onRemoved() {
                            Log.e("download====", "onRemoved");
                        }

                        @Override
                        public void onDownloadSuccess() {
                            Log.e("download====", "onDownloadSuccess");
                        }

                        @Override
                        public void onDownloadFailed(DownloadException e) {
                            Log.e("downloadFailed====", e.getMessage());
                        }
                    });

                    // The download is queued first, then the record is written; a database error
                    // is only printed.
                    downloadManager.download(downloadInfo);

                    // The record id is the hashCode of the resolved link, paired with the name,
                    // the planned image path and the link.
                    MyBusinessInfLocal myBusinessInfLocal = new MyBusinessInfLocal(data.getUrl().hashCode(), data.getName(), imgpath, data.getUrl());
                    Log.e("myBusinessInfLocal", myBusinessInfLocal.toString());
                    try {
                        dbController.createOrUpdateMyDownloadInfo(myBusinessInfLocal);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Unlike the Facebook path, no confirmation dialog or Wi-Fi check runs before the page is
     * fetched here.
     */
    private void createDownloadInsg(String searchUrl) {
        if (!granted) {
            initPermission();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Document doc = null;
                    try {
                        doc = Jsoup.connect(searchUrl).header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/604.5.6 (KHTML, like Gecko) Version/11.0.3 Safari/604.5.6").get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (doc == null) {
                        return;
                    }

                    // Only meta tags inside the head are searched for the secure video URL
                    // property.
                    Elements elements = doc.select("head").select("meta");
                    for (int i = 0; i < elements.size(); i++) {
                        if (elements.get(i).toString().contains("og:video:secure_url")) {
                            Log.e("mytag", "elements===========" + elements.get(i));
                            String videoStr = elements.get(i).toString().split("content=\"")[1].split("\">")[0];
                            Log.e("mytag", "videoStr===========" + videoStr);
                            downloadInfoThread(videoStr);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 弹出dialog
     * 2个按钮，不带标题
     */
    private void showTwoButtonDialog(String alertText, String confirmText, String cancelText, View.OnClickListener conFirmListener, View.OnClickListener cancelListener) {
        // Each call builds a new dialog from the shared builder and replaces mDialog, so the
        // listeners dismiss the newest one.
        mDialog = builder.setMessage(alertText)
                .setPositiveButton(confirmText, conFirmListener)
                .setNegativeButton(cancelText, cancelListener).createTwoButtonDialog();
        mDialog.show();
    }

    @Override
    public void onClick(View view) {

        // Only the cancel button is registered with this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            default:
                break;
        }

    }


    /**
     * 初始化需要动态获取的权限
     */
    private void initPermission() {
        //  初始化权限
        int permission = ContextCompat.checkSelfPermission(SearchActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A request is made only when write access is missing. It asks for all three permissions
        // with request code 1, which onRequestPermissionsResult matches.
        if (permission != PackageManager.PERMISSION_GRANTED) {   //未开启权限
            //  去开启权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.INTERNET,
                    },
                    1);
        }
    }


    /**
     * 开启权限后回掉
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:

                if (grantResults.length > 0) {
                    // Results follow the requested order, so only the write-storage result, at
                    // index 0, decides granted.
                    granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    // Saved so later checks in this screen can read it from the preference.
                    SharedPreferencesUtils.saveBoolean("is_granted", granted);

                    // with hide on, a Facebook or Instagram link would ask again: ask no more once denied
                    if (granted || !SharedPreferencesUtils.getBoolean("hide")) {
                        checkCanKeyWord();
                    }
                }
                break;

        }
    }
}
