/*
 * Tests two list adapters directly, with no activity. The comment adapter must swap in a new list
 * through updateListView and treat null as empty. The publish-info adapter must clear a reused
 * row's status when the next item has none.
 */
package com.dordator.developer.xzkh.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.model.MyPublishInfoModel;
import com.dordator.developer.xzkh.model.ShopCommentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseObjectListAdapterTest {

    /**
     * Builds a minimal comment with rating 5 and the given text; all other fields keep their
     * defaults.
     */
    private static ShopCommentModel comment(String text) {
        ShopCommentModel model = new ShopCommentModel();
        model.setEvaluation(5);
        model.setContext(text);
        return model;
    }

    @Test
    public void updateListViewShowsTheNewRowsAndNullShowsNone() {
        ShopCommentAllAdapter adapter = new ShopCommentAllAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<ShopCommentModel>(Arrays.asList(comment("旧"))));
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setAdapter(adapter);

        List<ShopCommentModel> fresh = Arrays.asList(comment("一"), comment("二"));
        adapter.updateListView(fresh);
        // The count is read through the ListView's adapter, which is this same adapter, now
        // holding the two new rows instead of the old one.
        assertEquals(2, list.getAdapter().getCount());
        TextView content = (TextView) adapter.getView(1, null, list).findViewById(R.id.txtContent);
        assertEquals("二", content.getText().toString());

        // null must not throw, and it leaves zero rows.
        adapter.updateListView(null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aRecycledPublishRowShowsNoStatusForAPostWithNone() {
        MyPublishInfoModel replied = new MyPublishInfoModel();
        replied.setState("已回复");
        MyPublishInfoAdapter adapter = new MyPublishInfoAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(replied, new MyPublishInfoModel()));
        // Row 0 is built first and then passed as convertView for row 1, the way a ListView
        // recycles rows; row 1's model has no state, so the text left over from "已回复" must be
        // cleared.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("", ((TextView) row.findViewById(R.id.txtStatu)).getText().toString());
    }
}
