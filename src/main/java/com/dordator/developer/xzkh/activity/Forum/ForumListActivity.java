/*
 * Shows the forum as a swipeable set of tabs, with one page for each entry in Content. onCreate
 * sets the layout, and then initViews connects a ViewPager to FroumFragmentAdapter and attaches
 * the TabPageIndicator to that pager. Each page is a ForumListFragment that receives its tab
 * position as the "type" argument. The search icon in the action bar opens SearchRecordActivity.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.developer.xzkh.fragment.ForumListFragment;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

public class ForumListActivity extends BaseAppActivity {

    private TabPageIndicator indicator;
    private FroumFragmentAdapter adapter;
    /**
     * The length of this array sets the page count, and its entries are the tab titles; an entry's
     * index is also the "type" value passed to that page's fragment, so reordering it changes
     * which list each tab shows.
     */
    private String[] Content=new String[] {"精彩热帖", "热门版块", "全部版块"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_list);
        // initViews looks views up by id, so it must run after setContentView.
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        ImageView rightBtn = getActionBarRightButtom();
        rightBtn.setImageResource(R.drawable.icon_search);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchRecordActivity.class,"论坛搜索");
            }
        });
    }

    @Override
    protected void initViews() {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        adapter = new FroumFragmentAdapter(this.getSupportFragmentManager());
        // The adapter is set before the indicator is attached, so the pager already has its pages
        // and titles when setViewPager runs.
        pager.setAdapter(adapter);
        indicator = (TabPageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }

    @Override
    protected void initEvents() {

    }
    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem runs
     * only when a page has no existing fragment.
     */
    class FroumFragmentAdapter extends FragmentPagerAdapter {
        public FroumFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            ForumListFragment fragment= ForumListFragment.newInstance();
            Bundle b=new Bundle();
            // The position becomes the list type: 0, 1 and 2 for the three tabs.
            b.putInt("type",position);
            fragment.setArguments(b);
            return fragment;
        }
        @Override
        public int getCount() {
            return Content.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // With positions 0 to 2 and a length of 3, the modulo returns the position unchanged;
            // it only matters for an index past the end.
            return Content[position % Content.length];
        }
    }
}
