/*
 * Covers posting to the forum. From a board, the post button starts ForumAddActivity for a result.
 * A camera photo is added through the grid's add cell and the post is submitted; the server's Post
 * table must then hold a fourth row with the title, text, board id, user id and an uploaded image
 * path. Back on the board, the new post must be listed first. The second test makes the submit
 * endpoint fail twice and checks that both tries send the same image path while the grid keeps the
 * photo. The third checks that an empty title is refused before anything reaches the table.
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.ForumListModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import standin.StandInServer;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumAddActivityTest extends StandInTestBase {
    @Test
    public void postsWithACameraPhotoIntoTheBoardWhichShowsItFirstOnReturn() throws Exception {
        // User 101 is the id later expected in the post's UserId column.
        StandIn.logIn("101");
        Intent boardIntent = new Intent().putExtra(BaseAppActivity.EXTRA_TITLE, "打假经验").putExtra("id", "2");
        ActivityController<ForumListByBkActivity> board =
                Robolectric.buildActivity(ForumListByBkActivity.class, boardIntent).setup();
        board.get().getActionBarRightButtom().performClick(); // 发布
        // The board starts the add screen for a result; that intent carries the board id and is
        // reused to build the add screen.
        Intent add = shadowOf(board.get()).getNextStartedActivityForResult().intent;
        assertEquals(ForumAddActivity.class.getName(), add.getComponent().getClassName());
        ForumAddActivity a = Robolectric.buildActivity(ForumAddActivity.class, add).setup().get();

        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // With no photo yet, grid position 0 is the add cell.
        grid.performItemClick(null, 0, 0); // the add cell
        StandIn.takePhoto(a, Color.TRANSPARENT);
        // Two cells: the new photo and the add cell.
        StandIn.idleUntil(() -> grid.getAdapter().getCount() == 2);

        ((EditText) a.findViewById(R.id.edtTitle)).setText("烟盒钢印怎么看");
        ((EditText) a.findViewById(R.id.txtContent)).setText("附图一张。");
        a.findViewById(R.id.actionbarRightBtnText).performClick(); // 确定
        StandIn.idleUntil(a::isFinishing);
        assertTrue(StandIn.toasted("发布成功！"));
        // Index 3 is the fourth row; the table starts with three posts, as the empty-title test
        // confirms.
        JSONObject post = server.table("Post").get(3);
        assertEquals("烟盒钢印怎么看", post.getString("Title"));
        assertEquals("附图一张。", post.getString("Description"));
        assertEquals("2", post.getString("PlateId"));
        assertEquals("101", post.getString("UserId"));
        String image = post.getJSONArray("Images").getJSONObject(0).getString("Image");
        // The path is passed as the failure message, so a wrong value shows up in the report.
        assertTrue(image, image.startsWith("/upload/"));

        // Pausing and resuming the board makes it load its list again.
        board.pause().resume(); // back on the board
        ListView list = ((PullToRefreshListView) board.get().findViewById(R.id.listView)).getRefreshableView();
        // Two posts plus the header and footer rows; item 1 is the first post below the header.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2 + 2);
        assertEquals("烟盒钢印怎么看", ((ForumListModel) list.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void aRefusedPostKeepsItsPhotoAndTheAddCellForTheRetry() throws Exception {
        StandIn.logIn("101");
        // A Vector because the handler adds from the server's thread while this test thread reads
        // the list.
        List<String> sent = new Vector<>();
        // Each submit records the ImgPath it sent and is answered with a failure carrying the
        // message "稍后再试".
        server.on("/rest/Forum/PostsSubmit", req -> {
            sent.add(req.param("ImgPath"));
            throw StandInServer.Failure.fail("稍后再试");
        });
        ForumAddActivity a = Robolectric.buildActivity(ForumAddActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        StandIn.takePhoto(a, Color.TRANSPARENT);
        StandIn.idleUntil(() -> grid.getAdapter().getCount() == 2);
        ((EditText) a.findViewById(R.id.edtTitle)).setText("标题");
        ((EditText) a.findViewById(R.id.txtContent)).setText("内容");
        // Two submits, and each waits for its own toast before the next, so the two requests never
        // overlap; n copies i because a lambda can only capture effectively final locals.
        for (int i = 1; i <= 2; i++) {
            a.findViewById(R.id.actionbarRightBtnText).performClick();
            int n = i;
            StandIn.idleUntil(() -> ShadowToast.shownToastCount() == n);
        }
        assertTrue(sent.get(0), sent.get(0).contains("/upload/"));
        // Both tries send the same image path.
        assertEquals(sent.get(0), sent.get(1));
        assertEquals(2, grid.getAdapter().getCount()); // the photo and the add cell
    }

    @Test
    public void anEmptyTitleIsRefused() {
        ForumAddActivity a = Robolectric.buildActivity(ForumAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.txtContent)).setText("内容");
        a.findViewById(R.id.actionbarRightBtnText).performClick();
        assertTrue(StandIn.toasted("请输入帖子标题！"));
        // Still only the three posts the table starts with.
        assertEquals(3, server.table("Post").size());
    }
}
