/*
 * Draws one dot per ViewPager page, centred in a row, with the current page's dot filled and the
 * others outlined. setViewPager makes this view the pager's page listener, and onPageSelected then
 * stores the new page and redraws. setCurrentItem moves the pager from the indicator side. The dot
 * count is read from the pager's adapter at measure and draw time, so no dots appear until a pager
 * with an adapter is attached.
 */
package com.dordator.xhb.easyandroid.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for a ViewPager, one per page, centred; the current page's dot is filled.
 * It follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius is 4 dp, which is 8 px at density 2.
        mRadius = 4 * density;
        mPaintPage.setStyle(Paint.Style.STROKE);
        // The outline of unselected dots is 1 dp thick.
        mPaintPage.setStrokeWidth(density);
        mPaintPage.setColor(Color.parseColor("#999999"));
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.parseColor("#C0392B"));
    }

    public void setViewPager(ViewPager view) {
        mViewPager = view;
        // ViewPager holds a single listener here, so any listener already set on the pager is
        // replaced.
        view.setOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size allows six radii of width per dot and one diameter plus 2 px of height.
        // resolveSize lets the parent's spec limit or override it.
        int width = getPaddingLeft() + getPaddingRight() + (int) (getCount() * 3 * mRadius * 2);
        int height = getPaddingTop() + getPaddingBottom() + (int) (mRadius * 2 + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float gap = mRadius * 3;
        // Centres are three radii apart and the whole row is centred. For example, a 200 px width,
        // 3 dots and a radius of 8 give a gap of 24 and a first centre at 76, so the centres fall
        // at 76, 100 and 124.
        float left = (getWidth() - (count - 1) * gap) / 2f;
        // The dots are centred vertically within the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * gap, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
