/*
 * Shows one equal-width text tab per ViewPager page and marks the current tab by colour, by its
 * selected state and by a 3 dp line along the bottom. setViewPager makes this view the pager's
 * page listener and builds the tabs. Tabs are rebuilt only in notifyDataSetChanged, so it must be
 * called again when the adapter's pages change. A click flows from the tab to setCurrentItem, then
 * to onPageSelected, then to select, which restyles the tabs and redraws the line.
 */
package com.dordator.xhb.easyandroid.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page, titled by the adapter's getPageTitle.
 * The current tab is drawn in the highlight colour with a line under it; a tab click
 * moves the pager, and a page change moves the highlight.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#C0392B");

    private final Paint mLinePaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private int mSelectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // LinearLayout skips onDraw by default, and the underline is painted there.
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        // A pager with an adapter must already be attached.
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so tab indexes still match page indexes.
            addTab(i, title == null ? "" : title);
        }
        select(mViewPager.getCurrentItem());
    }

    private void addTab(final int index, CharSequence text) {
        TextView tab = new TextView(getContext());
        // 12 dp of padding, rounded, goes above and below; each side gets half.
        int pad = (int) (12 * mDensity + 0.5f);
        tab.setPadding(pad / 2, pad, pad / 2, pad);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setSingleLine(true);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        // A width of 0 with weight 1 splits the row equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void select(int index) {
        mSelectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? SELECTED_COLOR : TEXT_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an out-of-range index, such as when there are no tabs, so no
        // line is drawn.
        View tab = getChildAt(mSelectedIndex);
        if (tab != null) {
            // The line spans the selected tab's left to right, across the bottom 3 dp of this
            // view.
            canvas.drawRect(tab.getLeft(), getHeight() - 3 * mDensity, tab.getRight(), getHeight(), mLinePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
