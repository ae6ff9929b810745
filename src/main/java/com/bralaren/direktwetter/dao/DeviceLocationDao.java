/*
 * Maps DeviceLocation objects to DEVICE_LOCATION rows for greenDAO, with the SQLite row id in _id
 * as the key. Country, city and timezone are optional text, while latitude, longitude and
 * itimezone are NOT NULL columns fed from primitive fields. bindValues writes the fields as
 * parameters 1 to 7 in the order createTable declares. readEntity reads columns offset+0 to
 * offset+6 in that same order, and updateKeyAfterInsert hands the assigned row id back to the
 * entity.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DeviceLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_LOCATION".
*/
public class DeviceLocationDao extends AbstractDao<DeviceLocation, Long> {

    public static final String TABLENAME = "DEVICE_LOCATION";

    /**
     * Properties of entity DeviceLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 equal the cursor columns read in readEntity; Lat and Lng are double and
         * Itimezone is int, matching the getter types bound below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property Lat = new Property(3, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(4, double.class, "lng", false, "LNG");
        public final static Property Timezone = new Property(5, String.class, "timezone", false, "TIMEZONE");
        public final static Property Itimezone = new Property(6, int.class, "itimezone", false, "ITIMEZONE");
    }


    public DeviceLocationDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Adding or reordering a column here needs the same change in Properties, both bindValues
        // overloads and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY\" TEXT ," + // 1: country
                "\"CITY\" TEXT ," + // 2: city
                "\"LAT\" REAL NOT NULL ," + // 3: lat
                "\"LNG\" REAL NOT NULL ," + // 4: lng
                "\"TIMEZONE\" TEXT ," + // 5: timezone
                "\"ITIMEZONE\" INTEGER NOT NULL);"); // 6: itimezone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_LOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceLocation entity) {
        // The reused statement is cleared first so each nullable text field left unbound becomes
        // NULL rather than the previous location's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        // Coordinates are bound as doubles, so no precision is lost: 59.3293 is stored and read
        // back as 59.3293.
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLng());

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        // The int is widened to long for the INTEGER column; readEntity narrows it back with
        // getInt, so values within int range such as -5 round-trip unchanged.
        stmt.bindLong(7, entity.getItimezone());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceLocation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }
        stmt.bindDouble(4, entity.getLat());
        stmt.bindDouble(5, entity.getLng());

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(6, timezone);
        }
        stmt.bindLong(7, entity.getItimezone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceLocation readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull so NULL becomes Java null; the numeric columns are NOT
        // NULL and are read directly.
        DeviceLocation entity = new DeviceLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // city
            cursor.getDouble(offset + 3), // lat
            cursor.getDouble(offset + 4), // lng
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timezone
            cursor.getInt(offset + 6) // itimezone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceLocation entity, int offset) {
        // Refills an existing object in place, id included, so greenDAO's refresh can update an
        // entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.getDouble(offset + 3));
        entity.setLng(cursor.getDouble(offset + 4));
        entity.setTimezone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItimezone(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceLocation entity, long rowId) {
        // An insert with a null id gets the row id SQLite assigned; with an id already set, that
        // id is the row id and is written back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceLocation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceLocation entity) {
        // True once the entity has an id, either set by the caller or copied in after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
