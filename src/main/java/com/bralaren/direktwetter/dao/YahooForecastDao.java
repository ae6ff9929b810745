/*
 * Maps YahooForecast objects to the YAHOO_FORECAST table, which holds only an id, through
 * greenDAO's AbstractDao. The static createTable and dropTable manage the schema. The bindValues
 * overloads put an entity's id into a prepared insert or update statement. readKey and both
 * readEntity methods rebuild keys and entities from a cursor row, and updateKeyAfterInsert copies
 * the new row id back into the entity.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.yahoo.YahooForecast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_FORECAST".
*/
public class YahooForecastDao extends AbstractDao<YahooForecast, Long> {

    public static final String TABLENAME = "YAHOO_FORECAST";

    /**
     * Properties of entity YahooForecast.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor column read at offset + 0 and, plus one, bind parameter 1;
         * the true flag marks this nullable Long as the primary key stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public YahooForecastDao(DaoConfig config) {
        super(config);
    }
    
    public YahooForecastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so a row inserted with a
        // NULL id is given the next free rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_FORECAST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_FORECAST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooForecast entity) {
        // The statement is reused between entities, so clearing it first keeps one entity's id
        // from carrying over. With a null id, parameter 1 stays unbound, which SQLite treats as
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooForecast entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the row: with offset 4 the id is read
        // from column 4. A NULL column yields a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YahooForecast readEntity(Cursor cursor, int offset) {
        YahooForecast entity = new YahooForecast( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YahooForecast entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooForecast entity, long rowId) {
        // Because _id aliases the rowid, setting rowId here makes the entity's id equal the key it
        // was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooForecast entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooForecast entity) {
        // Only a non-null id counts as a key, so an entity that was never inserted reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
