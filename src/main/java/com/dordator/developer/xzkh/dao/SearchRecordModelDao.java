/*
 * Stores search keywords in ORMLite's search table, skipping any keyword already present, and
 * lists them with the highest id first.
 */
package com.dordator.developer.xzkh.dao;

import android.content.Context;

import com.dordator.developer.xzkh.model.SearchRecordModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 搜索记录（表 tb_search）
 */
public class SearchRecordModelDao {
    private RuntimeExceptionDao<SearchRecordModel, Long> dao;

    public SearchRecordModelDao(Context context) {
        dao = new DatabaseHelper(context).getRuntimeExceptionDao(SearchRecordModel.class);
    }

    /** 全部记录，最新的在前 */
    public List<SearchRecordModel> getAll() {
        try {
            return dao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** 已有相同关键字时不再保存 */
    public void add(SearchRecordModel model) {
        // The lookup matches the sname column exactly, so "Shop" and "shop" count as two records;
        // a duplicate is dropped, not moved to the top.
        if (dao.queryForEq("sname", model.getSearch_content()).isEmpty()) {
            dao.create(model);
        }
    }

    public void removeAll() {
        try {
            // Deletes every row; the table itself remains.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
