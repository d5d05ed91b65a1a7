/*
 * Splash screen that first trims stored messages through MessageModelDao and then asks the
 * server's Guide/List endpoint for a guide image. The imgPathList of the first entry is loaded
 * into the welcome image. Once it loads or fails, a 3-second fade from half to full opacity plays
 * and its end calls skip, which opens MainActivity and closes this screen. If the reply yields no
 * URL, skip runs right away. On a network failure the current image fades the same way before
 * skip.
 */
package com.dordator.developer.xzkh.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class WelcomeActivity extends BaseAppActivity {
    private ImageView welcomeImg;
    private MessageModelDao msgDao;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;
    private ImageLoader imageLoader;
    /**
     * Stays null unless the guide list gives a URL. It is checked after the reply to decide
     * whether to skip at once or wait for the image.
     */
    private String url;
    private static String LOG_TAG = "WelcomeActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        msgDao = new MessageModelDao(this);
        initData();
        initViews();
        initEvents();
    }

    private void initData(){
            // Runs before the views and the network request are set up.
            msgDao.DeleteByCount(120);
    }

    @Override
    protected void initViews() {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.welcome) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.welcome) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.welcome) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象

        // This listener starts the fade that ends in skip, so the image request must finish for
        // the screen to move on.
        animateFirstListener = new AnimateFirstDisplayListener();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        hideActionBar();
        welcomeImg = (ImageView)findViewById(R.id.welcome_img);
        // Called after welcomeImg is bound, because every callback of the request uses it.
        getImage();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Closes the splash and opens MainActivity, so back navigation does not return here.
     */
    private void skip(){
        finish();
        startActivity(MainActivity.class,"铜烟在线");
    }

    private void getImage(){
        RequestParams par = new RequestParams();
        // The request carries no parameters.
        HttpUtil.post("http://203.0.113.10:81/rest/Guide/List",par,new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("正在获取...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1)
                    {
                        JSONArray array = JSON.parseArray(data.getData());
                        // With an empty list, url stays null and skip runs right after the dialog
                        // closes.
                        if (array.size() > 0)
                        {
                            JSONObject obj = (JSONObject)array.get(0);
                            // If the first entry has no imgPathList, get returns null and toString
                            // throws. The catch shows a toast, url stays null, and skip runs.
                            url = obj.get("imgPathList").toString();
                            // Loads the image asynchronously. AnimateFirstDisplayListener then
                            // starts the fade that ends in skip.
                            imageLoader.displayImage(url, welcomeImg, options, animateFirstListener);
                        }
                    }
                    else
                    {
                        // When statu is not 1, url stays null, so this toast is followed by an
                        // immediate skip.
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex){
                    ex.printStackTrace();
                    showCustomToast("JSON解析错误!");
                }
                dismissLoadingDialog();
                if (url == null) skip(); // no guide image to show, so no fade that ends in skip()
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
                // Without the guide image, the image already in the view fades for 3 seconds and
                // then skips.
                AlphaAnimation anima = new AlphaAnimation(0.5f, 1.0f);
                anima.setDuration(3000);// 设置动画显示时间
                anima.setAnimationListener(new AnimationImpl());
                welcomeImg.startAnimation(anima);
            }
        });
    }

    /**
     * 图片显示回调方法
     *
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Holds the URIs already faded in by this listener, so a repeat display of the same URI
         * skips the 500 ms fade-in. The list is synchronized because the image loader may call
         * back from other threads.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                // This runs whether or not the fade-in ran. The view goes from half to full
                // opacity over 3000 ms, and AnimationImpl calls skip when it ends.
                AlphaAnimation anima = new AlphaAnimation(0.5f, 1.0f);
                anima.setDuration(3000);// 设置动画显示时间
                anima.setAnimationListener(new AnimationImpl());
                welcomeImg.startAnimation(anima);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            // A failed load still plays the same 3-second fade, so the splash moves on instead of
            // waiting.
            AlphaAnimation anima = new AlphaAnimation(0.5f, 1.0f);
            anima.setDuration(3000);// 设置动画显示时间
            anima.setAnimationListener(new AnimationImpl());
            welcomeImg.startAnimation(anima);
        }
    }

    // 动画的监听
    private class AnimationImpl implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Every fade started on this screen ends here, so any path that starts one reaches
            // MainActivity.
            skip();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
