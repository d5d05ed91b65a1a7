/*
 * Tabbed article list. initViews reads the type names from the article_type string array, and a
 * FragmentPagerAdapter gives one PublicServiceListFragment per name, with a TabPageIndicator
 * showing the names as tabs. The array must be loaded before the adapter is set, because getCount
 * and getPageTitle read it.
 */
package com.dordator.developer.xzkh.activity.Communicate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.fragment.PublicServiceListFragment;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

/**
 * 商情动态：每种文章类型一页
 */
public class PublicServiceListActivity extends BaseAppActivity {
    private String[] list;
    private ViewPager pager;
    private TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_list);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        list = getResources().getStringArray(R.array.article_type);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        pager.setAdapter(new PublicServiceFragmentAdapter(getSupportFragmentManager()));
        // The indicator is bound after the adapter is set so that it can read the page count and
        // the titles.
        indicator.setViewPager(pager);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 文章类型分页Adapter，第 n 页的类型 id 为 n
     */
    class PublicServiceFragmentAdapter extends FragmentPagerAdapter {
        public PublicServiceFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Type ids start at 1: page 0 asks for type "1" and page 2 for type "3".
            return PublicServiceListFragment.newInstance(String.valueOf(position + 1));
        }

        @Override
        public int getCount() {
            return list.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list[position];
        }
    }
}
