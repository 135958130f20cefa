/*
 * Activity base that runs view, data and listener setup in onPostCreate, after the subclass's own
 * onCreate has set the layout.
 */
package com.sytavik.downloader.common.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

    /**
     * 子类在 onCreate 里设置好布局之后再初始化
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The order is fixed: views first, then data, then listeners.
        initView();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
