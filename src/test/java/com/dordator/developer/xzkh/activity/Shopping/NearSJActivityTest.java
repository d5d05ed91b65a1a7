/*
 * Checks the nearby merchant list for one product. With a location fixed by a system property, it
 * lists only the merchants that sell the product and shows each one's name, distance and rating.
 * Clicking a row opens ShopDetailActivity with that row's merchant model.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.StandInTestBase;
import com.dordator.developer.xzkh.model.ShangjiaModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearSJActivityTest extends StandInTestBase {
    @Before
    public void setUp() throws Exception {
        // Sets the location for this test; tearDown clears the property so later tests do not
        // inherit it.
        System.setProperty("xzkh.location", "30.27,120.16");
    }

    @After
    public void tearDown() {
        System.clearProperty("xzkh.location");
    }

    @Test
    public void listsTheMerchantsNearbySellingTheProductAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearSJActivity.class).putExtra("id", "2");
        NearSJActivity activity = Robolectric.buildActivity(NearSJActivity.class, intent).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        // Merchants load asynchronously, and the wait ends at the first non-empty adapter.
        StandIn.idleUntil(() -> adapter.getCount() > 0);

        // merchants 1 and 3 sell product 2; 便民超市 (1 km away) does not
        assertEquals(2, adapter.getCount());
        // Rows are built straight from the adapter with no convert view, so their fields can be
        // read.
        View first = adapter.getView(0, null, listView);
        View second = adapter.getView(1, null, listView);
        assertEquals("百货烟酒店", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The nearer merchant's distance is shown in metres (655.0), the farther one's in
        // kilometres (3.088).
        assertEquals("距离655.0米", ((TextView) first.findViewById(R.id.txtJL)).getText().toString());
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.rating)).getRating(), 0f); // 4 of 5 stars filled
        assertEquals("东方烟行", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertEquals("距离3.088千米", ((TextView) second.findViewById(R.id.txtJL)).getText().toString());

        // Clicking the second row must pass that row's merchant, not the first one, in the model
        // extra.
        listView.performItemClick(second, 1, adapter.getItemId(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("东方烟行", ((ShangjiaModel) next.getSerializableExtra("model")).getName());
    }
}
