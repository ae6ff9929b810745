/*
 * Stores YahooLocation objects, made up of a city, region and country, in the YAHOO_LOCATION table
 * through greenDAO's AbstractDao. Every column, the id included, may be NULL. For that reason each
 * bindValues overload binds only the fields that are set, and each cursor read checks isNull
 * before it fetches. A location saved without an id gets a rowid from SQLite, and
 * updateKeyAfterInsert writes that rowid back into the entity so later updates can find the row.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.yahoo.YahooLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_LOCATION".
*/
public class YahooLocationDao extends AbstractDao<YahooLocation, Long> {

    public static final String TABLENAME = "YAHOO_LOCATION";

    /**
     * Properties of entity YahooLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 give both the cursor column position relative to offset and,
         * plus one, the bind parameter index; for example, Country is column offset + 3 and
         * parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property City = new Property(1, String.class, "city", false, "CITY");
        public final static Property Region = new Property(2, String.class, "region", false, "REGION");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
    }


    public YahooLocationDao(DaoConfig config) {
        super(config);
    }
    
    public YahooLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases the rowid, while the three text columns carry no NOT
        // NULL, so partly filled locations can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CITY\" TEXT ," + // 1: city
                "\"REGION\" TEXT ," + // 2: region
                "\"COUNTRY\" TEXT);"); // 3: country
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooLocation entity) {
        // Clearing comes first because unbound parameters read as NULL. A location whose region is
        // null therefore stores NULL, not the previous location's region.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL in _id and SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, region);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooLocation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(2, city);
        }

        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, region);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id so the caller can tell a missing key from key 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YahooLocation readEntity(Cursor cursor, int offset) {
        YahooLocation entity = new YahooLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // city
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // region
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // country
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YahooLocation entity, int offset) {
        // This refills an existing object in place with the same per-column NULL handling; an
        // empty column clears the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooLocation entity, long rowId) {
        // With _id aliasing the rowid, the returned rowId is the entity's key from now on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooLocation entity) {
        // A location built without an id reports no key until updateKeyAfterInsert sets one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
