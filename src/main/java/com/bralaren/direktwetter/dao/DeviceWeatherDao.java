/*
 * Stores DeviceWeather records in the fourteen-column DEVICE_WEATHER table through greenDAO.
 * createTable and dropTable manage the schema, the bindValues overloads write an entity's fields
 * to statement parameters, and the readEntity overloads build or refresh an entity from a cursor.
 * The id is a primitive long that is bound on every insert, so the row key comes from the entity
 * and not from SQLite. The DAO keeps the DaoSession it was built with and hands it to each entity
 * it attaches.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DeviceWeather;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_WEATHER".
*/
public class DeviceWeatherDao extends AbstractDao<DeviceWeather, Long> {

    public static final String TABLENAME = "DEVICE_WEATHER";

    /**
     * Properties of entity DeviceWeather.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so an entity has no null id state that could let SQLite
         * choose a key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        public final static Property Week = new Property(2, int.class, "week", false, "WEEK");
        public final static Property Year = new Property(3, String.class, "year", false, "YEAR");
        public final static Property Hour = new Property(4, String.class, "hour", false, "HOUR");
        public final static Property Month = new Property(5, String.class, "month", false, "MONTH");
        public final static Property DeviceMac = new Property(6, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property DevTimezone = new Property(7, int.class, "devTimezone", false, "DEV_TIMEZONE");
        public final static Property DevTime = new Property(8, String.class, "devTime", false, "DEV_TIME");
        /**
         * Atmos is a float on a REAL column: it is widened to double when bound and narrowed by
         * getFloat when read, so a value such as 1013.25f comes back exactly.
         */
        public final static Property Atmos = new Property(9, float.class, "atmos", false, "ATMOS");
        public final static Property WirelessStatus = new Property(10, int.class, "wirelessStatus", false, "WIRELESS_STATUS");
        public final static Property PowerStatus = new Property(11, int.class, "powerStatus", false, "POWER_STATUS");
        public final static Property WeatherStatus = new Property(12, int.class, "weatherStatus", false, "WEATHER_STATUS");
        /**
         * UpdateTime is the last column; a new field needs ordinal 14, a new CREATE TABLE entry,
         * bind index 15 and cursor offset 14, in both bindValues overloads and both readEntity
         * overloads.
         */
        public final static Property UpdateTime = new Property(13, String.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public DeviceWeatherDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceWeatherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name; with
        // false the call fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are those backed by primitive fields: id, week, devTimezone, atmos
        // and the three status ints. Every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_WEATHER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DAY\" TEXT ," + // 1: day
                "\"WEEK\" INTEGER NOT NULL ," + // 2: week
                "\"YEAR\" TEXT ," + // 3: year
                "\"HOUR\" TEXT ," + // 4: hour
                "\"MONTH\" TEXT ," + // 5: month
                "\"DEVICE_MAC\" TEXT ," + // 6: deviceMac
                "\"DEV_TIMEZONE\" INTEGER NOT NULL ," + // 7: devTimezone
                "\"DEV_TIME\" TEXT ," + // 8: devTime
                "\"ATMOS\" REAL NOT NULL ," + // 9: atmos
                "\"WIRELESS_STATUS\" INTEGER NOT NULL ," + // 10: wirelessStatus
                "\"POWER_STATUS\" INTEGER NOT NULL ," + // 11: powerStatus
                "\"WEATHER_STATUS\" INTEGER NOT NULL ," + // 12: weatherStatus
                "\"UPDATE_TIME\" TEXT);"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example dropTable(db, true) runs DROP TABLE IF EXISTS "DEVICE_WEATHER", which
        // removes every stored row together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_WEATHER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceWeather entity) {
        // Resetting to NULL first means a null day, year, hour, month, deviceMac, devTime or
        // updateTime is skipped below and stored as NULL.
        stmt.clearBindings();
        // Bound on every call, so the inserted row's key is whatever id the entity currently
        // holds.
        stmt.bindLong(1, entity.getId());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getWeek());

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(4, year);
        }

        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(5, hour);
        }

        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        // The int timezone is widened to long to bind and is read back with getInt at offset 7.
        stmt.bindLong(8, entity.getDevTimezone());

        String devTime = entity.getDevTime();
        if (devTime != null) {
            stmt.bindString(9, devTime);
        }
        // Parameter 10 is Atmos (ordinal 9); bindDouble is the binder for REAL, so the float is
        // widened here.
        stmt.bindDouble(10, entity.getAtmos());
        stmt.bindLong(11, entity.getWirelessStatus());
        stmt.bindLong(12, entity.getPowerStatus());
        stmt.bindLong(13, entity.getWeatherStatus());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceWeather entity) {
        // This overload takes Android's SQLiteStatement instead of greenDAO's wrapper; its
        // parameter order must stay identical to the overload above.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getWeek());

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(4, year);
        }

        String hour = entity.getHour();
        if (hour != null) {
            stmt.bindString(5, hour);
        }

        String month = entity.getMonth();
        if (month != null) {
            stmt.bindString(6, month);
        }

        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        stmt.bindLong(8, entity.getDevTimezone());

        String devTime = entity.getDevTime();
        if (devTime != null) {
            stmt.bindString(9, devTime);
        }
        stmt.bindDouble(10, entity.getAtmos());
        stmt.bindLong(11, entity.getWirelessStatus());
        stmt.bindLong(12, entity.getPowerStatus());
        stmt.bindLong(13, entity.getWeatherStatus());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
    }

    @Override
    protected final void attachEntity(DeviceWeather entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity the session this DAO holds, which is
        // null if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check because _id is NOT NULL; offset+0 is the key column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceWeather readEntity(Cursor cursor, int offset) {
        // The arguments follow column order from offset+0 to offset+13: nullable TEXT columns turn
        // NULL into null through isNull, and primitive columns are read directly.
        DeviceWeather entity = new DeviceWeather( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getInt(offset + 2), // week
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // year
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hour
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // month
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceMac
            cursor.getInt(offset + 7), // devTimezone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // devTime
            cursor.getFloat(offset + 9), // atmos
            cursor.getInt(offset + 10), // wirelessStatus
            cursor.getInt(offset + 11), // powerStatus
            cursor.getInt(offset + 12), // weatherStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceWeather entity, int offset) {
        // Refreshes an existing instance with the same column-to-field mapping as the constructor
        // call above; the two must be changed together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeek(cursor.getInt(offset + 2));
        entity.setYear(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHour(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMonth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDevTimezone(cursor.getInt(offset + 7));
        entity.setDevTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAtmos(cursor.getFloat(offset + 9));
        entity.setWirelessStatus(cursor.getInt(offset + 10));
        entity.setPowerStatus(cursor.getInt(offset + 11));
        entity.setWeatherStatus(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceWeather entity, long rowId) {
        // The bound id is the rowid alias, so the rowId SQLite reports equals it and is stored
        // back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceWeather entity) {
        // Returns null only for a null entity; any other entity yields its primitive id boxed as a
        // Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceWeather entity) {
        // A primitive key has no unset state to test, so this always throws
        // UnsupportedOperationException, and no caller can use hasKey with this entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With true, greenDAO passes the row id to updateKeyAfterInsert after each insert.
        return true;
    }
    
}
