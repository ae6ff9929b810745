/*
 * Maps YahooWeather objects to the YAHOO_WEATHER table, whose only column is the key, through
 * greenDAO's AbstractDao. The two static methods create and drop the table. The bindValues
 * overloads write the optional id into a statement, the read methods turn a cursor row back into a
 * key or entity, and updateKeyAfterInsert stores the SQLite row id in the entity after an insert.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.yahoo.YahooWeather;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_WEATHER".
*/
public class YahooWeatherDao extends AbstractDao<YahooWeather, Long> {

    public static final String TABLENAME = "YAHOO_WEATHER";

    /**
     * Properties of entity YahooWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a nullable Long at ordinal 0, stored in column _id and bound as parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public YahooWeatherDao(DaoConfig config) {
        super(config);
    }
    
    public YahooWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and fills it in
        // when the inserted value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_WEATHER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_WEATHER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooWeather entity) {
        // Clearing resets the reused statement; with no id, parameter 1 stays unbound and is
        // stored as NULL, so a fresh rowid is assigned.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooWeather entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at offset + 0, so with offset 3 it is read from column 3; NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YahooWeather readEntity(Cursor cursor, int offset) {
        YahooWeather entity = new YahooWeather( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YahooWeather entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooWeather entity, long rowId) {
        // rowId is the row SQLite just wrote, and _id aliases it, so the entity now carries its
        // stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooWeather entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooWeather entity) {
        // An entity with a null id has no key and is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
