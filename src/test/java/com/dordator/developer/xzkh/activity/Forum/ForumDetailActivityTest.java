/*
 * Opens the detail screen for a forum post (type 1) and for a left message (type 3). For the post
 * it checks the title, author and text and the two-picture grid. Tapping a picture must open the
 * image browser at that index with the whole album, and a reply by user 103 must be appended to
 * the list. For the message, it checks that the replies reload after a submit, then adds eight
 * replies to the server's MessageReply table and checks that pulling at the bottom loads page 2.
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.ImageBrowserActivity;
import com.dordator.developer.xzkh.model.ForumListModel;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshScrollView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailActivityTest extends StandInTestBase {
    /**
     * Waits until the content text is filled in, which shows the detail reply has reached the
     * screen before any check runs.
     */
    private static ForumDetailActivity open(String id, int type) throws Exception {
        Intent intent = new Intent().putExtra("id", id).putExtra("type", type);
        ForumDetailActivity a = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> text(a, R.id.txtContent).length() > 0);
        return a;
    }

    private static String text(ForumDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static AdapterView<?> view(ForumDetailActivity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    @Test
    public void showsThePostOpensAPictureAndAddsAReply() throws Exception {
        ForumDetailActivity a = open("1", 1);
        // The reply list holds two rows before anything is added.
        StandIn.idleUntil(() -> view(a, R.id.listView).getCount() == 2);
        assertEquals("新店开业求经验 张三 请大家分享一下卷烟陈列的经验。",
                text(a, R.id.txtTitle) + " " + text(a, R.id.txtName) + " " + text(a, R.id.txtContent));
        assertEquals(2, view(a, R.id.gridView).getCount());

        // Position 1 is the second picture, so the browser gets image_type "image_album" and
        // position 1.
        view(a, R.id.gridView).performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("image_album 1", next.getStringExtra("image_type") + " " + next.getIntExtra("position", -1));
        assertEquals(Arrays.asList("/p1a.png", "/p2a.png"),
                ((NearByPeopleProfile) next.getSerializableExtra("entity_profile")).getPhotos());

        // A user holding only an Id; the name "王老板" is not in this JSON, so it comes from the
        // reply data loaded back.
        PreferenceUtils.saveLoginUser(JSON.parseObject("{Id:'103'}", UserModel.class));
        ((EditText) a.findViewById(R.id.edtPostContent)).setText("谢谢分享");
        a.findViewById(R.id.btnSubmit).performClick();
        // The list grows from two rows to three once the reply is posted and the list reloads.
        StandIn.idleUntil(() -> view(a, R.id.listView).getCount() == 3);
        ForumListModel reply = (ForumListModel) view(a, R.id.listView).getItemAtPosition(2);
        assertEquals("王老板 谢谢分享", reply.getUserName() + " " + reply.getContent());
    }

    @Test
    public void showsAMessageLeftThroughTheStandInReloadsItAfterAReplyAndPagesIt() throws Exception {
        ForumDetailActivity a = open("1001", 3); // a seeded message with a reply
        assertEquals("张三 希望增加周末配送。", text(a, R.id.txtName) + " " + text(a, R.id.txtContent));

        StandIn.logIn("103");
        ((EditText) a.findViewById(R.id.edtPostContent)).setText("谢谢");
        a.findViewById(R.id.btnSubmit).performClick();
        AdapterView<?> replies = view(a, R.id.listView);
        StandIn.idleUntil(() -> replies.getCount() == 1); // page 1 less its first row, taken as the message
        assertEquals("谢谢", ((ForumListModel) replies.getItemAtPosition(0)).getContent());

        for (int i = 0; i < 8; i++) { // page 2 of 8 holds the last two of ten
            // Each added row reuses the Id 'x', so they are told apart only by Content "0" to "7".
            server.table("MessageReply").add(JSON.parseObject("{Id:'x',MessageId:'1001',UserId:'102',Content:'" + i + "'}"));
        }
        PullToRefreshScrollView pull = (PullToRefreshScrollView) a.findViewById(R.id.pull_scrollview);
        // Scrolling to the bottom first makes the drag below act on the end of the list, which
        // loads the next page.
        pull.getRefreshableView().scrollTo(0, 10000);
        StandIn.drag(pull, 400, 0);
        // Waiting for the refresh to end as well as for the count keeps the next check from
        // running mid-load; three is the one earlier reply plus the two on page 2.
        StandIn.idleUntil(() -> replies.getCount() == 3 && !pull.isRefreshing());
        // The last added row, Content "7", ends page 2.
        assertEquals("7", ((ForumListModel) replies.getItemAtPosition(2)).getContent());
    }
}
