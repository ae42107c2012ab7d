package com.melmevex.zxx.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melmevex.zxx.ui.search.bean.KeyWordBean;

/**
 * DAO for table "KEY_WORD_BEAN" (search history). The keyword itself is the key, so storing a
 * keyword again replaces its row instead of adding a duplicate.
 */
public class KeyWordBeanDao extends AbstractDao<KeyWordBean, String> {

    public static final String TABLENAME = "KEY_WORD_BEAN";

    /**
     * Properties of entity KeyWordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Keyword = new Property(0, String.class, "keyword", true, "KEYWORD");
    }


    public KeyWordBeanDao(DaoConfig config) {
        super(config);
    }

    public KeyWordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_WORD_BEAN\" (" + //
                "\"KEYWORD\" TEXT PRIMARY KEY NOT NULL );"); // 0: keyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_WORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyWordBean entity) {
        stmt.clearBindings();

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyWordBean entity) {
        stmt.clearBindings();

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(1, keyword);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyWordBean readEntity(Cursor cursor, int offset) {
        KeyWordBean entity = new KeyWordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // keyword
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyWordBean entity, int offset) {
        entity.setKeyword(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    @Override
    protected final String updateKeyAfterInsert(KeyWordBean entity, long rowId) {
        return entity.getKeyword();
    }

    @Override
    public String getKey(KeyWordBean entity) {
        if(entity != null) {
            return entity.getKeyword();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyWordBean entity) {
        return entity.getKeyword() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
