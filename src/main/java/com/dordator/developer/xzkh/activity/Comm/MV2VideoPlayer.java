/*
 * Plays a video from the server full screen, with no title bar. The relative path from the intent
 * gets the server base prefix, goes through HttpUtil.map, and is played in a FullScreamView with
 * standard media controls. Back returns RESULT_OK.
 */
package com.dordator.developer.xzkh.activity.Comm;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.util.HttpUtil;

/**
 * 全屏播放视频，extra "url" 为服务器上的相对路径
 */
public class MV2VideoPlayer extends BaseAppActivity {
    private FullScreamView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before the layout is set and hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mv2_video_player);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        hideActionBar();
    }

    @Override
    protected void initViews() {
        video_view = (FullScreamView) findViewById(R.id.video_view);
        Uri uri = Uri.parse(HttpUtil.map("http://203.0.113.10:81" + getIntent().getStringExtra("url")));
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoURI(uri);
        video_view.requestFocus();
        video_view.start();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK lets a caller that used startActivityForResult see a normal return.
        setResult(RESULT_OK);
        finish();
    }
}
