/*
 * Checks that the report detail screen shows a report, loaded by its id extra, with its fields and
 * picture grid, and that tapping a picture opens the image browser on that picture. The report row
 * is added to the server's Complaint table before the screen is built, so the screen fetches it on
 * its first load.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.activity.Comm.ImageBrowserActivity;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyJBDetailActivityTest extends StandInTestBase {
    @Test
    public void showsTheReportAndOpensAPicture() throws Exception {
        // An empty ReturnMsg and two image paths; the screen is expected to show a placeholder
        // text for the empty result and one grid cell per image.
        server.table("Complaint").add(JSON.parseObject("{Id:'1',UserId:'101',Name:'便民超市',Address:'解放路1号',"
                + "Content:'无证经营',HandState:'未处理',ReturnMsg:'',Images:['/p1a.png','/p2a.png']}"));
        MyJBDetailActivity a = Robolectric.buildActivity(MyJBDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.gridView);
        // Two grid cells mean the report and its images have arrived from the server.
        StandIn.idleUntil(() -> grid.getCount() == 2);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.txtName, R.id.txtAddress, R.id.txtContent, R.id.txtStatu, R.id.txtHandleResult}) {
            shown.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        // Fields joined by spaces in view order; the empty ReturnMsg is shown as 暂无.
        assertEquals("便民超市 解放路1号 无证经营 未处理 暂无 ", shown.toString());

        // Clicks the second picture, position 1.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The browser gets the album mode and the tapped position, and the entity extra carries
        // all the report's image paths in order.
        assertEquals("image_album 1", next.getStringExtra("image_type") + " " + next.getIntExtra("position", -1));
        assertEquals(Arrays.asList("/p1a.png", "/p2a.png"),
                ((NearByPeopleProfile) next.getSerializableExtra("entity_profile")).getPhotos());
    }
}
