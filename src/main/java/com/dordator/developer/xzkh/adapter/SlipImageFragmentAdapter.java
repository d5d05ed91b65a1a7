/*
 * Feeds a ViewPager one fragment per ImageModel. getItem turns the image's path into a full
 * address and passes it as the "url" argument, and ImageFragment later loads it through the app's
 * ImgLoader. The same ImageFragment also shows local drawables when it is given a "res" argument
 * instead.
 */
package com.dordator.developer.xzkh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.ImageModel;

import java.util.List;

/**
 * 商品图片轮播：每页一张服务器上的图片
 */
public class SlipImageFragmentAdapter extends FragmentPagerAdapter {
    private List<ImageModel> images;

    public SlipImageFragmentAdapter(FragmentManager fm, List<ImageModel> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle b = new Bundle();
        // The prefix is identical to HttpUtil.SERVER, so HttpUtil.map, which ImgLoader calls, can
        // redirect it.
        b.putString("url", "http://203.0.113.10:81" + images.get(position).getImage());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /** 一页图片：参数 "url" 为网络图片，"res" 为本地图片 */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A "res" argument wins over "url". The host activity must be a BaseAppActivity,
            // because the network branch casts it to reach the shared image loader.
            if (getArguments().containsKey("res")) {
                image.setImageResource(getArguments().getInt("res"));
            } else {
                ((BaseAppActivity) getActivity()).mApplication.imgloader.ShowIamge(image, getArguments().getString("url"));
            }
            return image;
        }
    }
}
