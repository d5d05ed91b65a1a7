/*
 * Shows network images through Universal Image Loader, with one option set for avatars and another
 * for other images; each method maps the address through HttpUtil.map first.
 */
package com.dordator.developer.xzkh.util;

import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示：头像和普通图片，各有默认图。
 */
public class ImgLoader {
    private final DisplayImageOptions headOptions = options(R.drawable.icon_default_head);
    private final DisplayImageOptions imageOptions = options(R.drawable.icon_default_image);

    private static DisplayImageOptions options(int defaultRes) {
        // The same default drawable covers loading, null or empty addresses and failures, and
        // results are cached in memory and on disk.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void ShowHeader(ImageView iv, String url) {
        // ImageLoader must already be initialized with a configuration before this runs.
        ImageLoader.getInstance().displayImage(HttpUtil.map(url), iv, headOptions);
    }

    public void ShowIamge(ImageView iv, String url) {
        ImageLoader.getInstance().displayImage(HttpUtil.map(url), iv, imageOptions);
    }
}
