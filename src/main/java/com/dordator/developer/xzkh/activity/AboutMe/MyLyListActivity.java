/*
 * Shows a tabbed list of messages, with one tab per entry in the message_type string array. A
 * TabPageIndicator is bound to a ViewPager whose adapter creates a FragmentLyList for each tab
 * position, and each tab's title is taken from the same array.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.fragment.FragmentLyList;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

public class MyLyListActivity extends BaseAppActivity {
    private PublicServiceFragmentAdapter adapter;
    private TabPageIndicator indicator;
    private ViewPager pager;
    /**
     * This two-slot placeholder is replaced in initViews by the resource array, whose length sets
     * the tab count.
     */
    String[] list = new String[2];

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
        // The array must be loaded before setAdapter, because the adapter reads its length in
        // getCount.
        list= getResources().getStringArray(R.array.message_type);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        adapter = new PublicServiceFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The indicator is bound only after the pager has an adapter, because it builds its tabs
        // from that adapter's count and titles.
        indicator.setViewPager(pager);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 留言类型分页Adapter
     */
    class PublicServiceFragmentAdapter extends FragmentPagerAdapter {
        public PublicServiceFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment receives its tab position as its only argument.
            FragmentLyList fragment = FragmentLyList.newInstance(position);
            return fragment;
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
