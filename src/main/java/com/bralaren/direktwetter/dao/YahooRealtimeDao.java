/*
 * Persists YahooRealtime readings in the YAHOO_REALTIME table through greenDAO's AbstractDao. A
 * reading holds a felt temperature, an atmospheric value, wind speed, wind direction, and sunrise
 * and sunset text. The numeric fields are Java primitives, so the DAO always binds them and the
 * schema declares them NOT NULL. The id and the two text fields may be absent and are bound or
 * read only when present. createTable and dropTable manage the table, and the bind and read
 * methods keep one column order, ordinals 0 to 6, shared with the Properties constants.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.yahoo.YahooRealtime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_REALTIME".
*/
public class YahooRealtimeDao extends AbstractDao<YahooRealtime, Long> {

    public static final String TABLENAME = "YAHOO_REALTIME";

    /**
     * Properties of entity YahooRealtime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive types float and int here mark columns that always hold a value; only Id,
         * Sunrise and Sunset use reference types that may be null.
         */
        public final static Property TempFeel = new Property(1, float.class, "tempFeel", false, "TEMP_FEEL");
        public final static Property Atmos = new Property(2, float.class, "atmos", false, "ATMOS");
        public final static Property WindSpeed = new Property(3, float.class, "windSpeed", false, "WIND_SPEED");
        /**
         * Wind direction is an int field stored in an INTEGER column, unlike the three REAL
         * columns before it.
         */
        public final static Property WindDirection = new Property(4, int.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property Sunrise = new Property(5, String.class, "sunrise", false, "SUNRISE");
        public final static Property Sunset = new Property(6, String.class, "sunset", false, "SUNSET");
    }


    public YahooRealtimeDao(DaoConfig config) {
        super(config);
    }
    
    public YahooRealtimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns match fields that bindValues always binds, and SUNRISE and SUNSET
        // stay nullable to match their null checks. _id as INTEGER PRIMARY KEY aliases the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_REALTIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEMP_FEEL\" REAL NOT NULL ," + // 1: tempFeel
                "\"ATMOS\" REAL NOT NULL ," + // 2: atmos
                "\"WIND_SPEED\" REAL NOT NULL ," + // 3: windSpeed
                "\"WIND_DIRECTION\" INTEGER NOT NULL ," + // 4: windDirection
                "\"SUNRISE\" TEXT ," + // 5: sunrise
                "\"SUNSET\" TEXT);"); // 6: sunset
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_REALTIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooRealtime entity) {
        // Clearing first keeps a reused statement from carrying the id, sunrise or sunset of the
        // previous reading into this one when those fields are null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The float values are widened to double for binding; a felt temperature of 21.5f is bound
        // as 21.5.
        stmt.bindDouble(2, entity.getTempFeel());
        stmt.bindDouble(3, entity.getAtmos());
        stmt.bindDouble(4, entity.getWindSpeed());
        // The int direction is widened to long for binding; bind index 5 corresponds to ordinal 4.
        stmt.bindLong(5, entity.getWindDirection());

        String sunrise = entity.getSunrise();
        // A null sunrise leaves parameter 6 unbound, so SQLite stores NULL; sunset below works the
        // same way with parameter 7.
        if (sunrise != null) {
            stmt.bindString(6, sunrise);
        }

        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(7, sunset);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooRealtime entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getTempFeel());
        stmt.bindDouble(3, entity.getAtmos());
        stmt.bindDouble(4, entity.getWindSpeed());
        stmt.bindLong(5, entity.getWindDirection());

        String sunrise = entity.getSunrise();
        if (sunrise != null) {
            stmt.bindString(6, sunrise);
        }

        String sunset = entity.getSunset();
        if (sunset != null) {
            stmt.bindString(7, sunset);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public YahooRealtime readEntity(Cursor cursor, int offset) {
        YahooRealtime entity = new YahooRealtime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // tempFeel
            cursor.getFloat(offset + 2), // atmos
            cursor.getFloat(offset + 3), // windSpeed
            cursor.getInt(offset + 4), // windDirection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sunrise
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sunset
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YahooRealtime entity, int offset) {
        // This refills an existing reading in place, in the same column order as the constructor
        // path; a NULL sunrise or sunset clears the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTempFeel(cursor.getFloat(offset + 1));
        entity.setAtmos(cursor.getFloat(offset + 2));
        entity.setWindSpeed(cursor.getFloat(offset + 3));
        entity.setWindDirection(cursor.getInt(offset + 4));
        entity.setSunrise(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSunset(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooRealtime entity, long rowId) {
        // Since _id aliases the rowid, the inserted rowId becomes the reading's key for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooRealtime entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooRealtime entity) {
        // A reading reports a key only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
