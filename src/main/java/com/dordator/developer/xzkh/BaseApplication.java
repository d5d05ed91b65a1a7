/*
 * Stores itself in a static field for global access and, on create, sets up Universal Image
 * Loader's singleton with default settings and then the shared ImgLoader that activities reach
 * through mApplication.imgloader.
 */
package com.dordator.developer.xzkh;

import android.app.Application;

import com.dordator.developer.xzkh.util.ImgLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：初始化图片加载，提供全局 Context（PreferenceUtils 使用）。
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public ImgLoader imgloader;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        imgloader = new ImgLoader();
    }

    public static BaseApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }
}
