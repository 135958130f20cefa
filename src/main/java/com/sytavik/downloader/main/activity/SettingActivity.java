/*
 * Shows the app version, the stored maximum download count and a Wi-Fi-only checkbox, all backed
 * by SpHelper preferences. The checkbox writes "wifiStatus" 0 when checked and 1 when unchecked,
 * which is the value SearchActivity reads before starting a download. onResume reloads both stored
 * values each time the screen comes to the front. For the Arabic system language, the back and
 * next arrows are turned 180 degrees.
 */
package com.sytavik.downloader.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.application.BmanageApplication;
import com.sytavik.downloader.base.BaseActivity;
import com.sytavik.downloader.utils.SpHelper;
import com.sytavik.downloader.utils.SysTools;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox mStatus;
    private TextView mMaxNum;
    private ImageView mTitleBack, mNext;
    private TextView mVersionName;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mStatus = (CheckBox) findViewById(R.id.wifi_status);
        mVersionName = (TextView) findViewById(R.id.version_name);
        mMaxNum = (TextView) findViewById(R.id.max_download_num);

        mNext = (ImageView) findViewById(R.id.setting_next);

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        findViewById(R.id.max_download_layout).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        // The arrow images are turned to point the other way for the right-to-left language.
        if (TextUtils.equals("ar", SysTools.getSysLanguage())) {
            mTitleBack.setRotation(180);
            mNext.setRotation(180);
        }

        mVersionName.setText(SysTools.getVersionName(BmanageApplication.mContext));

        mStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isChecked) {
                    // Setting a state the box already has does not call this listener again, so
                    // this does not loop.
                    mStatus.setChecked(false);

                    SpHelper.getInstance(BmanageApplication.mContext).setInt("wifiStatus", 1);
                } else {
                    mStatus.setChecked(true);
                    SpHelper.getInstance(BmanageApplication.mContext).setInt("wifiStatus", 0);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows 1 when no maximum has been stored yet.
        mMaxNum.setText(SpHelper.getInstance(BmanageApplication.mContext).getInt("maxNum", 1) + "");

        // A missing value reads as 0, so the box starts checked, meaning Wi-Fi only.
        if (SpHelper.getInstance(BmanageApplication.mContext).getInt("wifiStatus", 0) == 0) {
            mStatus.setChecked(true);
        } else {
            mStatus.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.max_download_layout:

                // Opens the screen for choosing the maximum count; onResume shows the stored count
                // on return.
                Intent setMaxIntent = new Intent(BmanageApplication.mContext, SettingMaxActivity.class);
                startActivity(setMaxIntent);

                break;
            case R.id.title_back:
                finish();
                break;
            default:
        }
    }
}
