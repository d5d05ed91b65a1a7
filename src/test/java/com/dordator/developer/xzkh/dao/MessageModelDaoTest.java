/*
 * Checks that DeleteByCount keeps only the given number of newest messages by time, and that 0
 * deletes them all.
 */
package com.dordator.developer.xzkh.dao;

import static org.junit.Assert.assertEquals;

import com.dordator.developer.xzkh.model.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageModelDaoTest {
    @Test
    public void deleteByCountKeepsTheNewestAndZeroRemovesAll() {
        MessageModelDao dao = new MessageModelDao(RuntimeEnvironment.getApplication());
        // The messages are added out of order, so the kept rows must be chosen by time rather than
        // by insertion order: keeping 2 leaves 3000 and 4000, listed oldest first.
        for (long time : new long[]{3000, 1000, 4000, 2000}) {
            dao.add(new MessageModel("m" + time, MessageModel.CONTENT_TYPE.TEXT, MessageModel.MESSAGE_TYPE.SEND, time));
        }
        dao.DeleteByCount(2);
        assertEquals(2, dao.getAll().size());
        assertEquals("m3000", dao.getAll().get(0).getContent());
        assertEquals("m4000", dao.getAll().get(1).getContent());
        dao.DeleteByCount(0);
        assertEquals(0, dao.getAll().size());
    }
}
