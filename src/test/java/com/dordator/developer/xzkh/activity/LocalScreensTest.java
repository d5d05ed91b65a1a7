/*
 * Drives two screens that run on local data alone. The first is the notice list and its detail
 * chat. The second is a set of screens whose test only checks that they start and that the views
 * they look up exist with the expected widget types. Each activity is built through Robolectric's
 * full lifecycle with setup() before any of its views are read.
 */
package com.dordator.developer.xzkh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.activity.AboutMe.MyCarActivity;
import com.dordator.developer.xzkh.activity.AboutMe.MyDpActivity;
import com.dordator.developer.xzkh.activity.AboutMe.SettingPageActivity;
import com.dordator.developer.xzkh.activity.Message.InformActivity;
import com.dordator.developer.xzkh.activity.Message.InformDetailActivity;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Screens with local data only: the notices and the leftover screens. */
@RunWith(RobolectricTestRunner.class)
public class LocalScreensTest {

    @Test
    public void theNoticesShowTheirRowsAndTheDetailSendsAnEmojiButNothingEmpty() {
        InformActivity inform = Robolectric.buildActivity(InformActivity.class).setup().get();
        // The notice list shows two rows, and the extra 2 counts the header and footer rows that
        // the pull-to-refresh list adds to its inner ListView, so the adapter reports 4.
        assertEquals(2 + 2, ((PullToRefreshListView) inform.findViewById(R.id.listView)).getRefreshableView().getCount());

        InformDetailActivity a = Robolectric.buildActivity(InformDetailActivity.class).setup().get();
        ListView rows = (ListView) a.findViewById(R.id.listView);
        EditText input = (EditText) a.findViewById(R.id.txtInputView);
        a.findViewById(R.id.send).performClick();
        // An empty input is refused with a toast and nothing is added, so the three rows the
        // detail screen starts with stay at three.
        assertEquals("发送的内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows.getAdapter().getCount());

        // The face button opens the emoji panel. Clicking its first child must copy that child's
        // text into the input, which makes the next send non-empty.
        a.findViewById(R.id.face).performClick();
        ViewGroup faces = (ViewGroup) a.findViewById(R.id.faces);
        assertEquals(View.VISIBLE, faces.getVisibility());
        faces.getChildAt(0).performClick();
        assertEquals(((TextView) faces.getChildAt(0)).getText().toString(), input.getText().toString());
        // Sending the emoji adds one row (3 to 4), empties the input and closes the panel again.
        a.findViewById(R.id.send).performClick();
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, faces.getVisibility());
    }

    @Test
    public void theLeftoverScreensOpenWithTheViewsTheyLookUp() {
        // These two screens are only started: the test passes if creating, starting and resuming
        // them throws nothing, for example from a failed view lookup.
        Robolectric.buildActivity(YingDaoActivity.class).setup();
        Robolectric.buildActivity(MyDpActivity.class).setup();
        SettingPageActivity setting = Robolectric.buildActivity(SettingPageActivity.class).setup().get();
        for (int id : new int[] {R.id.accountBtn, R.id.pswdBtn, R.id.suggestBtn, R.id.aboutBtn, R.id.updataBtn,
                R.id.clearBtn, R.id.loginOut}) {
            // Each settings entry must be found and must be a Button; a missing id gives null,
            // which fails the instanceof check.
            assertTrue(setting.findViewById(id) instanceof Button);
        }
        MyCarActivity car = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        for (int id : new int[] {R.id.carNumber, R.id.buyDate, R.id.carefulDate, R.id.insurance, R.id.businessRisks,
                R.id.twiceMaintenanceDate, R.id.state}) {
            assertTrue(car.findViewById(id) instanceof TextView);
        }
        assertTrue(car.findViewById(R.id.message) instanceof EditText);
    }
}
