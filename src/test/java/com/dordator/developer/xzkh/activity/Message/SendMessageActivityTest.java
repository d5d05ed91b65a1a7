/*
 * Checks the chat screen. Messages stored through MessageModelDao before launch are shown in time
 * order, each row built from a send or receive template. A typed text is shown at once, stored
 * locally and posted to the server's Interact table. The two helpers read a rendered row's first
 * text and which side its bubble sits on.
 */
package com.dordator.developer.xzkh.activity.Message;

import static com.dordator.developer.xzkh.model.MessageModel.CONTENT_TYPE.*;
import static com.dordator.developer.xzkh.model.MessageModel.MESSAGE_TYPE.*;
import static org.junit.Assert.*;

import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.model.*;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest extends StandInTestBase {
    /**
     * The message container of the activity under test, set once the activity is built; both
     * helpers read from it.
     */
    private LinearLayout list;

    /**
     * Reads the first child of row i's message container, which this test expects to be a TextView
     * for text and map messages.
     */
    private String text(int i) {
        return ((TextView) ((ViewGroup) list.getChildAt(i).findViewById(R.id.message_layout_messagecontainer))
                .getChildAt(0)).getText().toString();
    }

    /** The send template puts the bubble on the right, the receive one on the left. */
    private boolean sent(int i) {
        View bubble = list.getChildAt(i).findViewById(R.id.message_layout_leftcontainer);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so a container with RIGHT
        // and CENTER_VERTICAL still counts as sent.
        return (((LinearLayout) bubble.getParent()).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    @Test
    public void showsStoredMessagesOldestFirstAndStoresASentText() throws Exception {
        StandIn.logIn("101");
        MessageModelDao dao = new MessageModelDao(RuntimeEnvironment.getApplication());
        // The messages are added out of time order (2000, 1000, 3000), so the screen must sort
        // them: the 1000 text comes first, the 2000 image second and the 3000 map third.
        dao.add(new MessageModel("/p4a.png", IMAGE, SEND, 2000));
        dao.add(new MessageModel("您需要什么？", TEXT, RECEIVER, 1000));
        dao.add(new MessageModel("30.27,120.15", MAP, RECEIVER, 3000));
        SendMessageActivity a = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
        list = (LinearLayout) a.findViewById(R.id.linMessages);
        assertEquals(3, list.getChildCount());
        assertEquals("您需要什么？", text(0));
        assertFalse(sent(0));
        assertTrue(sent(1));
        // The image row loads its picture from the server base URL joined with the stored path,
        // and the wait ends once the image loader holds it in memory cache.
        String url = server.baseUrl() + "/p4a.png";
        StandIn.idleUntil(() -> !MemoryCacheUtils.findCacheKeysForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // A map message shows its coordinates as text after a location prefix.
        assertEquals("位置：30.27,120.15", text(2));

        // Empty content is refused with a toast and adds no row.
        a.findViewById(R.id.btnSend).performClick();
        assertTrue(StandIn.toasted("请输入内容！"));
        ((EditText) a.findViewById(R.id.edtContent)).setText("要两条中华");
        a.findViewById(R.id.btnSend).performClick();
        // The sent text appears at once as a fourth row on the right side.
        assertEquals(4, list.getChildCount());
        assertTrue(sent(3));
        assertEquals("要两条中华", text(3));
        // Storage is asynchronous, so the test waits until the dao holds four messages; the new
        // one is flagged with isCache 1.
        StandIn.idleUntil(() -> dao.getAll().size() == 4);
        assertEquals(1, dao.getAll().get(3).getIsCache());
        JSONObject row = server.table("Interact").get(0);
        assertEquals("101", row.getString("SenderId"));
        // The server row records type 0 for this text message, with user 101 as sender.
        assertEquals(0, row.getIntValue("Type"));
        assertEquals("要两条中华", row.getString("Content"));
    }
}
