package com.dordator.xhb.easyandroid.pull_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh ListView. As in handmark's, the inner ListView carries one header row
 * (a loading label, empty while idle), so item positions are one more than data indexes;
 * a footer row after the data holds the pull-up label.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final TextView mHeaderRow;
    private final TextView mFooterRow;
    private View mEmptyView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = getRefreshableView();
        mHeaderRow = createLabel(context);
        list.addHeaderView(row(mHeaderRow), null, false);
        mFooterRow = createLabel(context);
        list.addFooterView(row(mFooterRow), null, false);
    }

    /** A list row that holds the label in a frame of its own. */
    private static FrameLayout row(TextView label) {
        FrameLayout frame = new FrameLayout(label.getContext());
        frame.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    @Override
    ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows the view in place of the list while the adapter is empty. The view is moved
     * from its parent into this widget, so a pull still works over it.
     */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null && mEmptyView != emptyView && mEmptyView.getParent() == wrapper) {
            wrapper.removeView(mEmptyView);
        }
        if (emptyView != null && emptyView.getParent() != wrapper) {
            emptyView.setClickable(true);
            ViewGroup.LayoutParams old = emptyView.getLayoutParams();
            ViewParent parent = emptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            FrameLayout.LayoutParams lp;
            if (old != null) {
                lp = new FrameLayout.LayoutParams(old.width, old.height);
                lp.gravity = old instanceof LinearLayout.LayoutParams
                        ? ((LinearLayout.LayoutParams) old).gravity : Gravity.CENTER;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            wrapper.addView(emptyView, lp);
        }
        getRefreshableView().setEmptyView(emptyView);
        mEmptyView = emptyView;
    }

    @Override
    boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (list.getFirstVisiblePosition() <= 1) {
            View first = list.getChildAt(0);
            if (first != null) {
                return first.getTop() >= list.getPaddingTop();
            }
        }
        return false;
    }

    @Override
    boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastVisible = list.getLastVisiblePosition();
        if (lastVisible >= list.getCount() - 2) {
            View last = list.getChildAt(lastVisible - list.getFirstVisiblePosition());
            if (last != null) {
                return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
            }
        }
        return false;
    }

    /** Uses the list's own rows when it shows data, else the labels around it. */
    @Override
    void setLabel(boolean start, CharSequence text) {
        TextView row = start ? mHeaderRow : mFooterRow;
        ListAdapter adapter = getRefreshableView().getAdapter();
        boolean inList = text != null && adapter != null && !adapter.isEmpty();
        if (inList) {
            super.setLabel(start, null);
            row.setText(text);
            row.setVisibility(View.VISIBLE);
        } else {
            super.setLabel(start, text);
            row.setVisibility(View.GONE);
        }
    }

    @Override
    void onRefreshing(boolean fromStart) {
        // bring the footer row into view: select the last data row (the footer itself
        // is not selectable), the list then aligns to its bottom
        ListView list = getRefreshableView();
        int lastData = list.getCount() - 1 - list.getFooterViewsCount();
        if (!fromStart && lastData >= list.getHeaderViewsCount()) {
            list.setSelection(lastData);
        }
    }
}
