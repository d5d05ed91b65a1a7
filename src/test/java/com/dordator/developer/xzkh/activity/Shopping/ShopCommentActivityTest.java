/*
 * Drives the reviews screen for merchant 1 through a full bad-review round trip under Robolectric.
 * It waits for the tab indicator to show a count for each rating, then tries to send without a
 * login and checks that the login screen opens instead. After logging in user 101 it sends again.
 * It then waits for the counts, and for the first row of the "全部" tab's list, to show the new
 * review.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.fragment.ShopCommentFragment;
import com.dordator.developer.xzkh.model.ShopCommentModel;
import com.dordator.xhb.easyandroid.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopCommentActivityTest extends StandInTestBase {
    /**
     * Reads each tab label as shown; every child of the indicator is cast to TextView, so a child
     * of any other type throws ClassCastException.
     */
    private static List<String> titles(TabPageIndicator indicator) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            titles.add(((TextView) indicator.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The "全部" tab's fragment, as FragmentPagerAdapter tags it. */
    private static ShopCommentFragment allTab(ShopCommentActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so position 0 finds the first tab; the lookup gives null until that fragment has been
        // added.
        return (ShopCommentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
    }

    @Test
    public void aBadReviewNeedsALoginAndThenShowsInTheCountsAndTheList() throws Exception {
        Intent intent = new Intent().putExtra("id", "1");
        ShopCommentActivity activity = Robolectric.buildActivity(ShopCommentActivity.class, intent).setup().get();
        TabPageIndicator indicator = (TabPageIndicator) activity.findViewById(R.id.indicator);
        // The tabs are built only after the counts arrive, so asserting earlier would see an empty
        // indicator.
        StandIn.idleUntil(() -> indicator.getChildCount() > 0);
        assertEquals(List.of("全部(12)", "好评(10)", "中评(1)", "差评(1)"), titles(indicator));

        activity.findViewById(R.id.radBad).performClick();
        ((EditText) activity.findViewById(R.id.edtContent)).setText("假烟，别来");
        activity.findViewById(R.id.btnSend).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra("title"));

        StandIn.logIn("101");
        // Nothing is retyped: the second click relies on the rating and text kept from the first,
        // rejected attempt.
        activity.findViewById(R.id.btnSend).performClick();
        StandIn.idleUntil(() -> titles(indicator).contains("差评(2)"));
        // 12 before plus the one new review: the total and the bad count each rise by one, and the
        // other two stay the same.
        assertEquals(List.of("全部(13)", "好评(10)", "中评(1)", "差评(2)"), titles(indicator));
        StandIn.idleUntil(() -> allTab(activity).list.size() > 0);
        ShopCommentModel first = allTab(activity).list.get(0);
        assertEquals("假烟，别来", first.getContext());
        // Rating 0 is what the bad-review radio button sends.
        assertEquals(0, first.getEvaluation());
        // The name comes from the logged-in user 101, not from anything typed on the screen.
        assertEquals("张三", first.getUserName());
        assertEquals("", ((EditText) activity.findViewById(R.id.edtContent)).getText().toString());
    }
}
