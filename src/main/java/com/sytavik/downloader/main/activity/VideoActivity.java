/*
 * Plays the video at the path or URL passed in the "videoUrl" intent extra, with standard playback
 * controls.
 */
package com.sytavik.downloader.main.activity;

import android.widget.MediaController;
import android.widget.VideoView;

import com.sytavik.downloader.R;
import com.sytavik.downloader.base.BaseActivity;

/**
 * 播放 "videoUrl" 指向的视频文件
 */
public class VideoActivity extends BaseActivity {
    private VideoView mVideoView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        // MediaController adds play, pause and seek controls to the view.
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    public void dealLogicAfterInitView() {
        // Playback starts as soon as the path is set.
        mVideoView.setVideoPath(getIntent().getStringExtra("videoUrl"));
        mVideoView.start();
    }
}
