/*
 * Exercises the search-history screen. A search with a padded keyword returns the trimmed keyword
 * as the result and saves it; the next open lists that one record and returns it when the record
 * is picked. Blank input is refused with a toast, and the DAO's removeAll empties the table.
 * Records persist through SearchRecordModelDao, so the second open in the first test sees what the
 * first one stored.
 */
package com.dordator.developer.xzkh.activity.Comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.StandIn;
import com.dordator.developer.xzkh.dao.SearchRecordModelDao;
import com.dordator.developer.xzkh.model.SearchRecordModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchRecordActivityTest {

    /**
     * Builds a fresh activity through its full lifecycle on each call, while the DAO's stored
     * records carry over between calls within one test.
     */
    private SearchRecordActivity open() {
        return Robolectric.buildActivity(SearchRecordActivity.class).setup().get();
    }

    @Test
    public void aTypedKeywordIsStoredOnceAndReturnedThenPickedFromTheHistory() {
        SearchRecordActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtKeyWord)).setText(" 中华 ");
        // The keyword typed above has a space on each side, and the returned "keyWord" extra is
        // "中华", so the input is trimmed before it is returned and stored.
        activity.findViewById(R.id.btnSearch).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("中华", shadowOf(activity).getResultIntent().getExtras().getString("keyWord"));

        activity = open();
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // Exactly one history row, the record saved by the search above.
        assertEquals(1, listView.getAdapter().getCount());
        shadowOf(listView).performItemClick(0);
        assertEquals("中华", shadowOf(activity).getResultIntent().getStringExtra("keyWord"));
        // Picking the saved keyword from the history adds no second record; the table still holds
        // one.
        assertEquals(1, new SearchRecordModelDao(activity).getAll().size());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchRecordActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtKeyWord)).setText("  ");
        activity.findViewById(R.id.btnSearch).performClick();
        assertTrue(StandIn.toasted("请输入搜索关键字"));
        assertFalse(activity.isFinishing());
        // With blank input no result intent is set at all.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    @Test
    public void removeAllEmptiesTheHistory() {
        // The DAO only needs a context, so the application context is used and no activity is
        // built.
        SearchRecordModelDao dao = new SearchRecordModelDao(RuntimeEnvironment.getApplication());
        dao.add(new SearchRecordModel("a"));
        dao.add(new SearchRecordModel("b"));
        dao.removeAll();
        assertEquals(0, dao.getAll().size());
    }
}
