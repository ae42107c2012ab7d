/*
 * Open helper for the app database whose upgrade step only logs the version change and each
 * intermediate version; it does not call the parent onUpgrade.
 */
package com.melmevex.zxx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melmevex.zxx.db.dao.DaoMaster;

import org.greenrobot.greendao.database.StandardDatabase;

public class LiveUpgradeHelper extends DaoMaster.DevOpenHelper {
    public LiveUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.i("db", "LiveUpgradeHelper onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
        new StandardDatabase(sqLiteDatabase);
        // For oldVersion 2 and newVersion 4, this logs i = 3 and i = 4.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            Log.i("db", "LiveUpgradeHelper onUpgrade i = " + i);
        }
    }
}
