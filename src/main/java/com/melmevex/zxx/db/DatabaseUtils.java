/*
 * Helpers for schema changes on a greenDAO Database: detecting whether a column exists, and adding
 * a column only when it is absent. Both addColumn forms check isColumnExist first, then log and
 * swallow any SQL exception, so callers get no signal when the ALTER fails.
 */
package com.melmevex.zxx.db;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

public class DatabaseUtils {

    /**
     * 添加列（字段）
     *
     * @param db         数据库
     * @param tableName  表名字
     * @param columnName 字段名字
     */
    public static void addColumn(Database db, String tableName, String columnName) {
        //判断数据库是否为空，字段是否已经存在
        if (db == null || isColumnExist(db, tableName, columnName)) {
            return;
        }
        try {
            String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName;
            db.execSQL(sql);
        } catch (Exception e) {
            Log.i("ABEN", "DatabaseUtil addColumn e = " + e);
            e.printStackTrace();
        }
    }

    public static void addColumn(Database db, String tableName, String columnName, Class<?> clazz, Object defValue) {
        //判断字段是否已经存在
        if (isColumnExist(db, tableName, columnName)) {
            return;
        }
        // The SQL type is the class's simple name. For example, Long.class with defValue 0 gives
        // "ALTER TABLE t ADD COLUMN c Long DEFAULT 0".
        String type = clazz.getSimpleName();
        try {
            //添加字段
            if (defValue == null) {
                String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type + " DEFAULT NULL";
                db.execSQL(sql);
            } else {
                // Only String defaults are wrapped in single quotes, so a default of abc becomes
                // DEFAULT 'abc'; other values are inserted as their toString text.
                if (String.class.getSimpleName().equals(type)) {
                    String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type + " DEFAULT '" + defValue + "'";
                    db.execSQL(sql);
                } else {
                    String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + type + " DEFAULT " + defValue;
                    db.execSQL(sql);
                }
            }
        } catch (Exception e) {
            Log.i("ABEN", "DatabaseUtil addColumn default e = " + e);
            e.printStackTrace();
        }
    }

    /**
     * 判断某张表中是否存在某字段
     *
     * @param db         数据库
     * @param tableName  表名
     * @param columnName 列名
     */
    public static boolean isColumnExist(Database db, String tableName, String columnName) {
        boolean result = false;
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            //查询表结构，不取数据
            String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
            // Any query failure, such as a missing table, counts as the column being absent.
            result = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
