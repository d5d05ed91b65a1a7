/*
 * Pages through the three bundled banners, reusing ImageFragment with a "res" argument; the images
 * list decides only how many pages there are.
 */
package com.dordator.developer.xzkh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.ImageModel;

import java.util.List;

/**
 * 互动页轮播：每页一张本地横幅图
 */
public class SlipImageFragmentForumAdapter extends FragmentPagerAdapter {
    private static final int[] BANNERS = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};
    private List<ImageModel> images;

    public SlipImageFragmentForumAdapter(FragmentManager fm, List<ImageModel> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        SlipImageFragmentAdapter.ImageFragment fragment = new SlipImageFragmentAdapter.ImageFragment();
        Bundle b = new Bundle();
        // Positions wrap around the banners: with five images, position 4 gives 4 % 3 = 1, which
        // is the second banner.
        b.putInt("res", BANNERS[position % BANNERS.length]);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        // The ImageModel contents are never read, so only the size of the list matters here.
        return images.size();
    }
}
