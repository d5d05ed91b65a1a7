/*
 * Supplies an inner ScrollView as the refreshable view of PullToRefreshBase and answers its two
 * readiness checks: whether the scroll sits at the top edge and whether it sits at the bottom
 * edge.
 */
package com.dordator.xhb.easyandroid.pull_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh ScrollView. The child declared in XML goes into the inner ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }

    @Override
    boolean isReadyForPullStart() {
        // A scrollY of exactly 0 means nothing is hidden above the content.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child there is nothing to scroll, so the bottom edge counts as reached.
        if (child == null) {
            return true;
        }
        // range is the largest scrollY the child allows. For example, a 1500 px child with no
        // padding in a 600 px view gives 900. A child shorter than the view gives a negative
        // range, so it is ready at any scroll.
        int range = child.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom()
                - scrollView.getHeight();
        return scrollView.getScrollY() >= range;
    }
}
