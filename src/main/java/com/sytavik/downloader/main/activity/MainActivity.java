/*
 * Home screen. Three icons open fixed sites in HtmlActivity, two others open the download list and
 * the settings screen, and the search box sends its text to SearchActivity when the keyboard's
 * search action is pressed. Once the views are bound, it sends this build's version code to the
 * server. Depending on the reply's code and update flag, it stores a hide flag or shows an update
 * dialog that can open the app's store listing. Every dialog comes from the single builder made in
 * setContentLayout and is held in mDialog, which the button listeners dismiss.
 */
package com.sytavik.downloader.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.application.BmanageApplication;
import com.sytavik.downloader.base.BaseActivity;
import com.sytavik.downloader.main.bean.CheckVersion;
import com.sytavik.downloader.net.GsonParse;
import com.sytavik.downloader.net.callback.StringCallback;
import com.sytavik.downloader.net.http.HttpUtils;
import com.sytavik.downloader.net.response.ResponseCode;
import com.sytavik.downloader.net.utils.ParamsMapUtils;
import com.sytavik.downloader.utils.SharedPreferencesUtils;
import com.sytavik.downloader.utils.SysTools;
import com.sytavik.downloader.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView home_youtube;
    private ImageView home_facebook;
    private ImageView home_ins;
    private ImageView home_downloaded;
    private ImageView home_setting;
    private EditText mSearch;
    private CustomDialog mDialog;
    private CustomDialog.Builder builder;
    /**
     * Version code of the installed package, read in dealLogicAfterInitView and sent to the server
     * by checkVersion.
     */
    private int version;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Umeng analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
        // Made once here and reused by both dialog helpers, so each dialog is built from this same
        // builder.
        builder = new CustomDialog.Builder(this);
    }


    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        home_youtube = (ImageView) findViewById(R.id.home_youtube);
        home_youtube.setOnClickListener(this);
        home_facebook = (ImageView) findViewById(R.id.home_facebook);
        home_facebook.setOnClickListener(this);
        home_ins = (ImageView) findViewById(R.id.home_ins);
        home_ins.setOnClickListener(this);
        home_downloaded = (ImageView) findViewById(R.id.home_downloaded);
        home_downloaded.setOnClickListener(this);
        home_setting = (ImageView) findViewById(R.id.home_setting);
        mSearch = (EditText) findViewById(R.id.home_search_jarmp);
        home_setting.setOnClickListener(this);
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Navigation happens only for the search action with non-empty text. Returning
                // false for anything else leaves the event to the default editor handling, and
                // true marks it consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mSearch.getText().toString())) {
                    //隐藏软盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    intent.putExtra("content", mSearch.getText().toString());
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Reads this package's version code using the application context that BmanageApplication
        // holds.
        version = SysTools.getVersionCode(BmanageApplication.mContext);
        checkVersion(version);
    }

    private void checkVersion(int versionCode) {
        // Disk caching is switched off through the static HttpUtils setter before this request is
        // built.
        HttpUtils.setLoadDiskCache(false);
        // Sends a GET to the checkVersion path on the server, with the version code turned into
        // parameters by ParamsMapUtils; the reply arrives in the callback below.
        HttpUtils.get().url(HttpUtils.getServerUrl() + "/video/checkVersion").params(ParamsMapUtils.getVersion(versionCode)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, int errorCode, Exception e) {
                // A failed request is only logged, so no dialog appears and the stored hide flag
                // is left as it was.
                Log.e("error======", "" + errorCode);
            }

            @Override
            public void onResponse(String response) {
                Log.e("youtubeBean", response);
                CheckVersion checkVersionBean = GsonParse.jsonParse(response, CheckVersion.class);
                // A reply that GsonParse cannot turn into a CheckVersion ends the check with
                // nothing saved.
                if (checkVersionBean == null) {
                    return;
                }
                Log.e("checkVersion", checkVersionBean.toString());
                // The branches are tested in order. A success code only saves hide, which is true
                // exactly when getHide() returns "Y". Any other code shows the update dialog, and
                // isUpdata decides what its cancel button does.
                if (checkVersionBean.getCode() == ResponseCode.NET_SUCCEED_CODE) {
                    SharedPreferencesUtils.saveBoolean("hide", checkVersionBean.getHide().equals("Y"));
                } else if (!checkVersionBean.isUpdata()) {
                    SharedPreferencesUtils.saveBoolean("hide", checkVersionBean.getHide().equals("Y"));
                    // With isUpdata false, cancel only closes the dialog and the user stays in the
                    // app.
                    showTwoButtonDialog(getString(R.string.dialog_content), getString(R.string.dialog_Confirm), getString(R.string.canneldown), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            gotoDownloadNewVersion();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                } else if (checkVersionBean.isUpdata()) {
                    // With isUpdata true, this branch stores no hide flag, and cancel ends the
                    // whole process through System.exit(0), so declining the update closes the
                    // app.
                    showTwoButtonDialog(getString(R.string.dialog_content), getString(R.string.dialog_Confirm), getString(R.string.canneldown), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            gotoDownloadNewVersion();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            System.exit(0);
                        }
                    });
                }
            }
        });
    }

    private void gotoDownloadNewVersion() {
        Uri uri = Uri.parse("market://details?id=" + SysTools.getPackageName(BmanageApplication.mContext));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks for confirmation. Confirming finishes this activity and then ends the
            // process with System.exit(0); cancelling only closes the dialog.
            this.showTwoButtonDialog(getString(R.string.login_out_tag), getString(R.string.login_out), getString(R.string.canneldown), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    finish();
                    System.exit(0);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
        }
        return super.onKeyDown(keyCode, event);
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
        // Each call overwrites mDialog from the shared builder, so a listener's mDialog.dismiss()
        // closes the latest dialog built here.
        mDialog = builder.setMessage(alertText).setPositiveButton(confirmText, conFirmListener).setNegativeButton(cancelText, cancelListener).createTwoButtonDialog();
        mDialog.show();
    }

    private void showOneButtonDialog(String alertText, String confirmText,
                                     View.OnClickListener conFirmListener) {
        // Like showTwoButtonDialog, but it sets only a positive button and builds through
        // createSingleButtonDialog.
        mDialog = builder.setMessage(alertText).setPositiveButton(confirmText, conFirmListener).createSingleButtonDialog();
        mDialog.show();
    }


    @Override
    public void onClick(View view) {
        // Each home icon maps to one screen. The three site icons pass a Bundle with "url" and
        // "title", which HtmlActivity reads in dealLogicBeforeInitView.
        switch (view.getId()) {
            case R.id.home_downloaded:
                // The download list is opened with no extras; it loads its rows from the database
                // itself.
                Intent intent = new Intent(this, DownloadListActivity.class);
                startActivity(intent);
                break;
            case R.id.home_facebook:
                Intent intent_facebook = new Intent(this, HtmlActivity.class);
                Bundle mBundle_facebook = new Bundle();
                mBundle_facebook.putString("url", "https://www.facebook.com/");
                mBundle_facebook.putString("title", "facebook");
                intent_facebook.putExtras(mBundle_facebook);
                startActivity(intent_facebook);
                break;
            case R.id.home_ins:
                Intent intent_ins = new Intent(this, HtmlActivity.class);
                Bundle mBundle_ins = new Bundle();
                mBundle_ins.putString("url", "https://www.instagram.com/");
                mBundle_ins.putString("title", "instagram");
                intent_ins.putExtras(mBundle_ins);
                startActivity(intent_ins);
                break;
            case R.id.home_setting:
                Intent settingIntent = new Intent(this, SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.home_youtube:
                Intent intent_youtube = new Intent(this, HtmlActivity.class);
                Bundle mBundle_youtube = new Bundle();
                mBundle_youtube.putString("url", "https://www.youtube.com/");
                mBundle_youtube.putString("title", "youtube");
                intent_youtube.putExtras(mBundle_youtube);
                startActivity(intent_youtube);
                break;
        }
    }
}
