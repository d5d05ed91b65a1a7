/*
 * Opens the app's SQLite file through ORMLite and creates the search-record and message tables on
 * first use. Any schema version change drops both tables and rebuilds them, so stored search
 * history and messages are lost on upgrade.
 */
package com.dordator.developer.xzkh.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordator.developer.xzkh.model.MessageModel;
import com.dordator.developer.xzkh.model.SearchRecordModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库，建立应用的表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "xzkh.db";
    /**
     * Raising this number triggers onUpgrade the next time the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SearchRecordModel.class);
            TableUtils.createTable(connectionSource, MessageModel.class);
        } catch (SQLException e) {
            // Table creation failures surface as unchecked exceptions, because the overridden
            // callback cannot throw SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a missing table does not stop the rebuild.
            TableUtils.dropTable(connectionSource, SearchRecordModel.class, true);
            TableUtils.dropTable(connectionSource, MessageModel.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
