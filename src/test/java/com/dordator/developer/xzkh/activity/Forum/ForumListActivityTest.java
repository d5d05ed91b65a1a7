/*
 * Checks the forum home. The first tab lists hot posts with most replies first and the second
 * lists boards; a third tab loads its list once the pager moves to it. Tapping a board starts
 * ForumListByBkActivity with the board's id and title, and the action bar's right button opens the
 * search history screen titled "论坛搜索".
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.developer.xzkh.model.ForumListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumListActivityTest extends StandInTestBase {
    /**
     * Assigned at the start of the test; tab() and title() read it.
     */
    private ForumListActivity activity;

    private ListView tab(int position) {
        return StandIn.pagerList(activity, position);
    }

    private String title(int tab, int row) { // row 0 follows the list's header row
        return ((ForumListModel) tab(tab).getAdapter().getItem(row + 1)).getTitle();
    }

    @Test
    public void showsHotPostsAndBoardsInTheirTabsAndOpensSearchAndABoard() throws Exception {
        activity = Robolectric.buildActivity(ForumListActivity.class).setup().get();
        // Each count is data rows plus the header and footer rows: three hot posts on the first
        // tab and two boards on the second.
        StandIn.idleUntil(() -> tab(0).getAdapter().getCount() == 3 + 2 && tab(1).getAdapter().getCount() == 2 + 2);
        assertEquals("most replies first", "新店开业求经验", title(0, 0));
        assertEquals("如何辨别假烟", title(0, 1));
        // Item 1 is the first data row below the header, the same post whose title was checked
        // above.
        ForumListModel hot = (ForumListModel) tab(0).getAdapter().getItem(1);
        assertEquals("张三", hot.getUserName());
        assertEquals("2", hot.getReplyNumber());
        assertEquals("12", hot.getBrowseNumber());
        assertEquals("卷烟零售", title(1, 0));
        assertEquals("打假经验", title(1, 1));
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        StandIn.idleUntil(() -> tab(2).getAdapter().getCount() == 3 + 2);
        assertEquals("闲聊灌水", title(2, 2));

        // Position 2 on the boards tab is the second board, "打假经验", once the header is counted,
        // hence id "2".
        tab(1).performItemClick(null, 2, 0);
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumListByBkActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("2", board.getStringExtra("id"));
        assertEquals("打假经验", board.getStringExtra("title"));

        activity.getActionBarRightButtom().performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRecordActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("论坛搜索", search.getStringExtra("title"));
    }
}
