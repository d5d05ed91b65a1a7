/*
 * Swipes the middle row of a three-row SwipeMenuListView left to open its menu, whose one item is
 * 80 wide, then taps the menu item and later another row. It checks that the menu item click and
 * then the row click reach their listeners in that order. `touch` builds each MotionEvent and
 * sends it straight to the list's dispatchTouchEvent. `idle` moves the main looper on by one
 * second so that scrolls and layout finish before the next check.
 */
package com.dordator.xhb.easyandroid.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {
    private final List<String> calls = new ArrayList<String>();
    private SwipeMenuListView list;

    @Test
    public void leftSwipeOpensTheRowMenuAndATapStillClicksTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuListView(activity);
        // Each row gets a menu of one item, 80 wide, titled with the text the menu listener
        // reports.
        list.setMenuCreator(menu -> {
            SwipeMenuItem item = new SwipeMenuItem(activity);
            item.setWidth(80);
            item.setTitle("删除");
            menu.addMenuItem(item);
        });
        list.setOnMenuItemClickListener((position, menu, index) ->
                calls.add("menu " + position + " " + menu.getMenuItem(index).getTitle()));
        list.setOnItemClickListener((parent, view, position, id) -> calls.add("row " + position));
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        // The list is set as the content and the looper is idled so it is laid out and its
        // children exist before any touch.
        activity.setContentView(list);
        idle();

        // Child 1 is position 1, the row the menu click reports.
        View row = list.getChildAt(1);
        int right = list.getWidth();
        float y = row.getTop() + row.getHeight() / 2f;
        // The finger moves 100 px left, from right - 10 to right - 110, yet the row ends scrolled
        // by 80, the menu's width.
        touch(MotionEvent.ACTION_DOWN, right - 10, y);
        touch(MotionEvent.ACTION_MOVE, right - 60, y);
        touch(MotionEvent.ACTION_MOVE, right - 110, y);
        touch(MotionEvent.ACTION_UP, right - 110, y);
        assertEquals(80, row.getScrollX());

        // x = right - 40 lies in the 80 px menu at the right edge; the tap fires the menu item and
        // closes the row, setting its scroll back to 0.
        tap(right - 40, y);
        assertEquals(0, row.getScrollX());
        View third = list.getChildAt(2);
        // x = 20 lies on the row's own content, so position 2 gets an ordinary row click.
        tap(20, third.getTop() + third.getHeight() / 2f);
        assertEquals(List.of("menu 1 删除", "row 2"), calls);
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the meta state is 0.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(ev);
        // Each event goes back to the pool once the list has handled it.
        ev.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
