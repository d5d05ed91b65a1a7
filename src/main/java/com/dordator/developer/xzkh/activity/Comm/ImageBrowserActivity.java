/*
 * Full-screen image pager with no title bar. initViews reads the image type from the intent,
 * builds the list of server-relative paths and the start page, and closes the screen for unknown
 * types. The PagerAdapter creates one ImageView per page, and ImgLoader fills it from the server
 * base prefix plus the path.
 */
package com.dordator.developer.xzkh.activity.Comm;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 看大图："image_album" 从 "position" 开始翻看 "entity_profile" 的图片，"image_photo" 看 "path" 一张；
 * 图片路径是服务器上的相对路径。没有参数时直接关闭。
 */
public class ImageBrowserActivity extends BaseAppActivity {
    private ViewPager pager;
    private List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        // Runs from setContentView, before initViews.
        hideActionBar();
    }

    @Override
    protected void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        String type = getIntent().getStringExtra("image_type");
        int position = 0;
        if ("image_album".equals(type)) {
            photos = ((NearByPeopleProfile) getIntent().getSerializableExtra("entity_profile")).getPhotos();
            // ViewPager clamps a position past the end to the last page, so an oversized
            // "position" opens the last image.
            position = getIntent().getIntExtra("position", 0);
        } else if ("image_photo".equals(type)) {
            // A list with one element, so exactly one page is shown.
            photos = Collections.singletonList(getIntent().getStringExtra("path"));
        } else {
            // The empty list keeps the adapter usable for the setAdapter call below while the
            // activity closes.
            photos = new ArrayList<String>();
            finish();
        }
        pager.setAdapter(new PhotoAdapter());
        pager.setCurrentItem(position);
    }

    @Override
    protected void initEvents() {

    }

    /** 每页一张图片 */
    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views serve as their own key objects, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made each time a page is created and destroyItem removes it, so
            // pages that scroll out of range are rebuilt and reloaded when revisited.
            ImageView image = new ImageView(ImageBrowserActivity.this);
            mApplication.imgloader.ShowIamge(image, "http://203.0.113.10:81" + photos.get(position));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
