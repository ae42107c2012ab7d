/*
 * Lazily creates one process-wide greenDAO session over the "live-db" database and hands it out
 * through dao().
 */
package com.melmevex.zxx.db;

import android.database.sqlite.SQLiteDatabase;

import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.db.dao.DaoMaster;
import com.melmevex.zxx.db.dao.DaoSession;

public class DB {

    private DaoSession daoSession;
    private DaoMaster daoMaster;

    private static final String DB_NAME = "live-db";

    /**
     * volatile lets the double-checked locking in dao() publish a fully built instance. The first
     * caller opens the writable database, with write-ahead logging on, on its own thread.
     */
    private static volatile DB instance;

    public static DaoSession dao() {
        if (instance == null) {
            synchronized (DB.class) {
                if (instance == null) {
                    instance = new DB();
                }
            }
        }
        return instance.daoSession;
    }

    private DB() {
        LiveUpgradeHelper helper = new LiveUpgradeHelper(LiveApplication.getApp(), DB_NAME, null);
        helper.setWriteAheadLoggingEnabled(true);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
}
