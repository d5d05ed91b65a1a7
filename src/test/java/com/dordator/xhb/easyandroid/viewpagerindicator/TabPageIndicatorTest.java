/*
 * Builds a TabPageIndicator over a ViewPager with three titled pages. It checks that a tab click
 * moves the pager and selects that tab, and that notifyDataSetChanged rebuilds the tabs from the
 * current titles and keeps the selection. The adapter reads `titles` on every getPageTitle, so
 * changing an entry and then notifying the indicator is how a new title reaches the tabs.
 */
package com.dordator.xhb.easyandroid.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {
    private final String[] titles = {"全部(0)", "好评(0)", "中评(0)"};

    /**
     * Each page is a blank View that instantiateItem adds and returns itself, so isViewFromObject
     * only needs to compare identity.
     */
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    };

    @Test
    public void tabsFollowThePageTitlesAndAClickMovesThePager() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = new TabPageIndicator(context);
        indicator.setViewPager(pager);

        // Child 2 is the third tab, which belongs to page 2.
        indicator.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(2).isSelected());

        // The entry is changed in place; only the indicator is notified, not the adapter.
        titles[1] = "好评(5)";
        indicator.notifyDataSetChanged();
        // Still three tabs, so the tabs were rebuilt rather than appended.
        assertEquals(3, indicator.getChildCount());
        assertEquals("好评(5)", ((TextView) indicator.getChildAt(1)).getText().toString());
        // The rebuild keeps page 2's tab selected.
        assertTrue(indicator.getChildAt(2).isSelected());
    }
}
