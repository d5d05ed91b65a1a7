/*
 * Turns each adapter row into a horizontally scrollable MenuRow. setAdapter wraps the app's
 * adapter in MenuAdapter, whose getView places the app's row view and a button strip, filled by
 * the SwipeMenuCreator, side by side in one MenuRow. Both touch callbacks go through swipe(),
 * which scrolls the touched row by the finger's horizontal travel and snaps it open or shut on
 * release. The fields mTouchRow and mOpenRow are shared between swipe() and the button click
 * handlers. setMenuCreator has to be called before the list builds rows, because getView calls the
 * creator for every new MenuRow.
 */
package com.dordator.xhb.easyandroid.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows open a menu of buttons (made by the SwipeMenuCreator) when swiped to the
 * left. A click on a button tells the OnMenuItemClickListener the row's adapter position, the menu
 * and the button's index, and closes the menu; a swipe to the right or a touch on another row
 * closes it too. A plain tap still goes to the OnItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * The horizontal travel, in pixels, a finger must exceed before a swipe starts.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The row under the finger at ACTION_DOWN, or null when the press is not on a MenuRow, such as
     * on empty space below the last row.
     */
    private MenuRow mTouchRow;
    /**
     * The one row left open after a release. At most one row is open, because each down on another
     * row closes it.
     */
    private MenuRow mOpenRow;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX at down, so dragging an already open row continues from its menu width
     * instead of jumping back to 0.
     */
    private int mStartScroll;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, swipe may run twice: once here, and again in onTouchEvent when no child
        // takes the press. It only records state there, so the repeat changes nothing. Returning
        // true on a move steals the gesture from the row's children.
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    /** Moves the touched row's menu; true while a horizontal swipe is under way. */
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // pointToPosition gives -1 when no row is hit. The resulting negative child index
                // makes getChildAt return null, so mTouchRow becomes null.
                View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // A press anywhere but the open row closes it at once. A press on the open row
                // keeps it, so that row can be dragged shut or its buttons clicked.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTouchRow == null) {
                    return false;
                }
                float dx = ev.getX() - mDownX;
                // For example, with a slop of 16, dx -20 and dy 5 start a swipe, but dx -20 and dy
                // 30 leave the gesture to list scrolling.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // the list forgets the press, so the swipe is no tap
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // dx is negative for a leftward drag. With a start of 0, dx -120 and a menu of
                    // 200 px, scroll is 120. The clamp keeps the row between closed and fully
                    // open.
                    int scroll = (int) (mStartScroll - dx);
                    mTouchRow.scrollTo(Math.max(0, Math.min(scroll, mTouchRow.menuWidth())), 0);
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                // The row snaps open only past half its width: with a 200 px menu, a scrollX of
                // 101 opens it and 100 closes it.
                boolean open = mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2;
                mTouchRow.scrollTo(open ? mTouchRow.menuWidth() : 0, 0);
                mOpenRow = open ? mTouchRow : null;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a swipe is under
                // way.
                return mSwiping;
        }
    }

    /**
     * A row: the adapter's view filling the width, with the menu laid out just past its right edge;
     * scrolling the row to the left brings the menu in.
     */
    private class MenuRow extends FrameLayout {
        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Reset on every getView because the list reuses rows for other positions. The click
         * listeners read it at click time.
         */
        int position;

        MenuRow(View content, SwipeMenu menu) {
            super(content.getContext());
            this.content = content;
            this.menu = menu;
            addView(content);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(button(menu.getMenuItem(i), i));
            }
            // WRAP_CONTENT makes the menu width the sum of its item widths, and MATCH_PARENT makes
            // it as tall as the row.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        private TextView button(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    // This is the enclosing row's scrollTo, so the menu closes after the listener
                    // runs.
                    scrollTo(0, 0);
                    mOpenRow = null;
                }
            });
            return button;
        }

        int menuWidth() {
            // This is 0 until the row is laid out, so the clamp in swipe keeps an unlaid-out row
            // from moving.
            return menuView.getWidth();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = right - left;
            int height = bottom - top;
            content.layout(0, 0, width, height);
            // The menu starts at x = width, off screen until the row scrolls. For example, a 720
            // px row with a 200 px menu puts the menu at 720 to 920, and a scrollX of 200 shows
            // all of it.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /** Hands every call to the app's adapter and wraps its rows in MenuRows. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView only recycles views this adapter returned, and every one of them is a
            // MenuRow.
            MenuRow row = (MenuRow) convertView;
            // The inner view is handed back for reuse. If the app returns a different view, a new
            // MenuRow with a fresh menu is built around it.
            View content = mAdapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || content != row.content) {
                SwipeMenu menu = new SwipeMenu();
                mMenuCreator.create(menu);
                row = new MenuRow(content, menu);
            }
            row.position = position;
            // A reused row that was open must not show its menu at its new position.
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are forwarded so recycled rows carry content of the matching type.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
