/*
 * Settings screen for the number of downloads allowed at once. Each radio button's position maps
 * to a count, the saved "maxNum" value is shown checked, and a tap saves the new count and closes
 * the screen.
 */
package com.sytavik.downloader.main.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sytavik.downloader.R;
import com.sytavik.downloader.base.BaseActivity;
import com.sytavik.downloader.utils.SpHelper;

/**
 * 选择同时下载的个数（1 到 3）
 */
public class SettingMaxActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mMaxGroup;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting_max);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        mMaxGroup = (RadioGroup) findViewById(R.id.max_group);
    }

    @Override
    public void dealLogicAfterInitView() {
        int maxNum = SpHelper.getInstance(this).getInt("maxNum", 1);
        // Index i stands for count i+1, so the third button is checked when maxNum is 3. Every
        // child of the group must be a RadioButton for the cast to work.
        for (int i = 0; i < mMaxGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) mMaxGroup.getChildAt(i);
            button.setChecked(i + 1 == maxNum);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // indexOfChild gives 0 for the first button, so it saves 1. DownloadManagerImpl reads this
        // on each later download call.
        SpHelper.getInstance(this).setInt("maxNum", mMaxGroup.indexOfChild(view) + 1);
        finish();
    }
}
