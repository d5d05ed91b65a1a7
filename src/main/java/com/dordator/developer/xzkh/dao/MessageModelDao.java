/*
 * Reads, appends and trims chat messages in ORMLite's message table, wrapping checked SQL errors
 * in RuntimeException. Each instance opens its own DatabaseHelper.
 */
package com.dordator.developer.xzkh.dao;

import android.content.Context;

import com.dordator.developer.xzkh.model.MessageModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息（表 tb_message）
 */
public class MessageModelDao {
    private RuntimeExceptionDao<MessageModel, Long> dao;

    public MessageModelDao(Context context) {
        dao = new DatabaseHelper(context).getRuntimeExceptionDao(MessageModel.class);
    }

    /** 全部消息，最早的在前 */
    public List<MessageModel> getAll() {
        try {
            // When two messages have equal time values, the id decides the order, so they keep the
            // order in which they were inserted.
            return dao.queryBuilder().orderBy("time", true).orderBy("id", true).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void add(MessageModel model) {
        dao.create(model);
    }

    public void removeAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** 只保留最新的 count 条，其余删除 */
    public void DeleteByCount(int count) {
        try {
            // Newest first: the first count rows by time, then by id, are the ones that are kept.
            List<MessageModel> newest = dao.queryBuilder().orderBy("time", false).orderBy("id", false)
                    .limit((long) count).query();
            List<Long> kept = new ArrayList<Long>();
            for (MessageModel model : newest) {
                kept.add(model.getId());
            }
            DeleteBuilder<MessageModel, Long> delete = dao.deleteBuilder();
            // With no rows kept (count 0 or an empty table) the delete has no where clause and
            // clears everything. Example: with ten messages and count 3, the three newest ids are
            // kept and seven rows are deleted.
            if (!kept.isEmpty()) {
                delete.where().notIn("id", kept);
            }
            delete.delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
