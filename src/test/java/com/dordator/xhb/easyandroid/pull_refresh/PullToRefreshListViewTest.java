/*
 * Checks PullToRefreshListView's pull rules. A drag down at the top starts one pull-down refresh,
 * and further pulls are ignored until onRefreshComplete. Each Mode lets through only its own
 * direction, and item click positions include the header row. The listener appends "down" or "up"
 * to `calls`, so the order and count of pulls can be asserted. In these tests onPulled(true)
 * triggers the "down" callback and onPulled(false) the "up" one.
 */
package com.dordator.xhb.easyandroid.pull_refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordator.developer.xzkh.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView listView;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        listView = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
    }

    @Test
    public void aDragDownAtTheTopRefreshesUntilCompleted() {
        // The view is never attached to a window, so it is measured and laid out by hand to give
        // the drag an area to act on.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        // Dragging from 100 to 500 at the top of the list is a pull down.
        StandIn.drag(listView, 100, 500);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(listView.isRefreshing());

        // A second pull while refreshing adds nothing to `calls`.
        listView.onPulled(true);
        assertEquals("a second pull while refreshing is ignored", 1, calls.size());
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        // After onRefreshComplete the same pull is taken again.
        listView.onPulled(true);
        assertEquals(Arrays.asList("down", "down"), calls);
    }

    @Test
    public void eachModeAllowsOnlyItsPulls() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.onPulled(true);
        listView.onPulled(false);
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.onPulled(false);
        listView.onPulled(true);
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.onPulled(false);
        listView.onRefreshComplete();
        listView.onPulled(true);
        assertEquals(Arrays.asList("up", "down", "up", "down"), calls);
    }

    @Test
    public void itemPositionsCountTheHeaderRow() {
        // A one-element array lets the lambda write the clicked position.
        final int[] clicked = {-1};
        listView.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        ListView inner = listView.getRefreshableView();
        assertEquals(1, inner.getHeaderViewsCount());
        // The header is at 0 and "a" at 1 (so "b" is at 2); the listener gets 1, the same
        // position, with the header still counted.
        inner.performItemClick(null, 1, 0);
        assertEquals("b", inner.getAdapter().getItem(2));
        assertEquals(1, clicked[0]);
    }
}
