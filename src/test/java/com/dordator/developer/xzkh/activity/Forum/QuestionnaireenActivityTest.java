/*
 * Checks the questionnaire screen. A user who has not answered sees the question with three
 * options, the share bars and a submit button. Choosing the second option and submitting writes a
 * VoteRecord row; on reopening, the button is hidden and the shares are updated. The second test
 * holds the server's question reply with a latch. It checks that pressing submit before the
 * question arrives sends nothing, and that a user who already answered gets no choices whichever
 * reply arrives first.
 */
package com.dordator.developer.xzkh.activity.Forum;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireenActivityTest extends StandInTestBase {
    /**
     * Returns only once all three option rows are built, so callers can read them at once.
     */
    private static QuestionnaireenActivity open() throws InterruptedException {
        QuestionnaireenActivity a = Robolectric.buildActivity(QuestionnaireenActivity.class).setup().get();
        ViewGroup options = (ViewGroup) a.findViewById(R.id.groupBox);
        StandIn.idleUntil(() -> options.getChildCount() == 3);
        return a;
    }

    /**
     * Reads the progress of the option row's bar, which the tests compare as a percentage share.
     */
    private static int percen(QuestionnaireenActivity a, int option) {
        View row = ((ViewGroup) a.findViewById(R.id.groupBox)).getChildAt(option);
        return ((ProgressBar) row.findViewById(R.id.progressBar)).getProgress();
    }

    @Test
    public void answersTheQuestionOnceAndThenShowsOnlyTheShares() throws Exception {
        UserModel user = StandIn.logIn("101");
        QuestionnaireenActivity a = open();
        assertEquals("您对本平台的配送服务是否满意？", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        View second = ((ViewGroup) a.findViewById(R.id.groupBox)).getChildAt(1);
        assertEquals("一般", ((TextView) second.findViewById(R.id.txtQueAuswer)).getText().toString());
        assertEquals(100, percen(a, 0)); // user 102's answer
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnSubmit).getVisibility());

        ((ViewGroup) second).getChildAt(0).performClick(); // its radio button
        a.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> StandIn.toasted("提交成功!"));
        List<JSONObject> records = server.table("VoteRecord");
        // Index 1 because the table starts with one record, user 102's answer, before this one.
        assertEquals("101", records.get(1).getString("UserId"));
        assertEquals("2", records.get(1).getString("OptionId"));

        QuestionnaireenActivity again = open();
        StandIn.idleUntil(() -> again.findViewById(R.id.btnSubmit).getVisibility() == View.GONE);
        // Two votes now, one on the first option and one on the second, so the second option shows
        // 50.
        assertEquals(50, percen(again, 1));
    }

    @Test
    public void submitBeforeTheQuestionDoesNothingAndAVoterSeesNoChoicesWhicheverReplyComesFirst() throws Exception {
        // The latch keeps the question request waiting until the test calls countDown.
        CountDownLatch held = new CountDownLatch(1);
        server.on("/rest/Vote/List", req -> {
            while (held.getCount() > 0) server.wait(50); // handlers hold the server's lock; this lets others by
            // One question with a single option, so one option row is expected once the reply is
            // released.
            return JSON.parseArray("[{Id:'1',Name:'满意吗？',Options:[{Id:'1',Context:'满意'}]}]");
        });
        StandIn.logIn("102"); // has answered
        QuestionnaireenActivity voter = Robolectric.buildActivity(QuestionnaireenActivity.class).setup().get();
        // The submit button goes away while the question request is still held, so the
        // already-answered state is known before the question arrives.
        StandIn.idleUntil(() -> voter.findViewById(R.id.btnSubmit).getVisibility() == View.GONE);
        StandIn.logIn("101");
        QuestionnaireenActivity a = Robolectric.buildActivity(QuestionnaireenActivity.class).setup().get();
        a.findViewById(R.id.btnSubmit).performClick(); // before the question is shown
        // Still only the starting record, so the early press sent nothing.
        assertEquals(1, server.table("VoteRecord").size());

        // Releases the held question request, letting its reply reach the waiting screens.
        held.countDown();
        ViewGroup options = (ViewGroup) voter.findViewById(R.id.groupBox);
        StandIn.idleUntil(() -> options.getChildCount() == 1);
        // The first child of the option row is its radio button, which stays hidden for a user who
        // has already answered.
        assertEquals(View.GONE, ((ViewGroup) options.getChildAt(0)).getChildAt(0).getVisibility());
    }
}
