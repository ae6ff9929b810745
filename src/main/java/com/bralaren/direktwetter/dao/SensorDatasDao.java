/*
 * Persists SensorDatas rows in the SENSOR_DATAS table through greenDAO. Each row is keyed by a
 * text ID that the caller supplies, not by a database rowid. The static methods create or drop the
 * table, bindValues writes each field to a 1-based statement parameter, and the readEntity methods
 * read the same columns back from 0-based cursor offsets; all of these follow the Properties
 * ordinal order. The DAO keeps its DaoSession and gives it to each entity it attaches.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.SensorDatas;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SENSOR_DATAS".
*/
public class SensorDatasDao extends AbstractDao<SensorDatas, String> {

    public static final String TABLENAME = "SENSOR_DATAS";

    /**
     * Properties of entity SensorDatas.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String on a TEXT PRIMARY KEY NOT NULL column, so an entity with a null id
         * cannot be inserted: its skipped binding stays NULL and the constraint rejects the row.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        /**
         * Channel and DeviceWeatherId are nullable Longs, which match the INTEGER columns that
         * have no NOT NULL; DEVICE_WEATHER_ID declares no foreign-key constraint.
         */
        public final static Property Channel = new Property(2, Long.class, "channel", false, "CHANNEL");
        public final static Property CurVal = new Property(3, float.class, "curVal", false, "CUR_VAL");
        public final static Property HihgVal = new Property(4, float.class, "hihgVal", false, "HIHG_VAL");
        public final static Property LowVal = new Property(5, float.class, "lowVal", false, "LOW_VAL");
        public final static Property DeviceWeatherId = new Property(6, Long.class, "deviceWeatherId", false, "DEVICE_WEATHER_ID");
        public final static Property Power = new Property(7, int.class, "power", false, "POWER");
        public final static Property Day = new Property(8, String.class, "day", false, "DAY");
        /**
         * Time is a primitive long on a NOT NULL INTEGER column and is bound on every insert.
         */
        public final static Property Time = new Property(9, long.class, "time", false, "TIME");
    }

    /**
     * Null when the one-argument constructor is used, and attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;


    public SensorDatasDao(DaoConfig config) {
        super(config);
    }
    
    public SensorDatasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the key is TEXT and not INTEGER, ID is not a rowid alias, so SQLite still keeps
        // a separate hidden rowid for each row.
        db.execSQL("CREATE TABLE " + constraint + "\"SENSOR_DATAS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CHANNEL\" INTEGER ," + // 2: channel
                "\"CUR_VAL\" REAL NOT NULL ," + // 3: curVal
                "\"HIHG_VAL\" REAL NOT NULL ," + // 4: hihgVal
                "\"LOW_VAL\" REAL NOT NULL ," + // 5: lowVal
                "\"DEVICE_WEATHER_ID\" INTEGER ," + // 6: deviceWeatherId
                "\"POWER\" INTEGER NOT NULL ," + // 7: power
                "\"DAY\" TEXT ," + // 8: day
                "\"TIME\" INTEGER NOT NULL);"); // 9: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENSOR_DATAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensorDatas entity) {
        stmt.clearBindings();
        // Resetting all parameters to NULL means a null id, channel, deviceWeatherId or day is
        // stored as NULL and not as a value left from an earlier entity.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());

        Long channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(3, channel);
        }
        // Parameters 4 to 6 are the three float readings, widened to double; they are read back
        // with getFloat at offsets 3 to 5.
        stmt.bindDouble(4, entity.getCurVal());
        stmt.bindDouble(5, entity.getHihgVal());
        stmt.bindDouble(6, entity.getLowVal());

        Long deviceWeatherId = entity.getDeviceWeatherId();
        if (deviceWeatherId != null) {
            stmt.bindLong(7, deviceWeatherId);
        }
        stmt.bindLong(8, entity.getPower());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
        stmt.bindLong(10, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SensorDatas entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change to the
        // parameter order must be made in both.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getType());

        Long channel = entity.getChannel();
        if (channel != null) {
            stmt.bindLong(3, channel);
        }
        stmt.bindDouble(4, entity.getCurVal());
        stmt.bindDouble(5, entity.getHihgVal());
        stmt.bindDouble(6, entity.getLowVal());

        Long deviceWeatherId = entity.getDeviceWeatherId();
        if (deviceWeatherId != null) {
            stmt.bindLong(7, deviceWeatherId);
        }
        stmt.bindLong(8, entity.getPower());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(9, day);
        }
        stmt.bindLong(10, entity.getTime());
    }

    @Override
    protected final void attachEntity(SensorDatas entity) {
        super.attachEntity(entity);
        // Hands the attached entity the session this DAO was built with, after the base class has
        // attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text from offset+0, and a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SensorDatas readEntity(Cursor cursor, int offset) {
        // The arguments follow column order: the text and Long columns go through isNull, and
        // primitive columns such as type, power and time are read directly.
        SensorDatas entity = new SensorDatas( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // channel
            cursor.getFloat(offset + 3), // curVal
            cursor.getFloat(offset + 4), // hihgVal
            cursor.getFloat(offset + 5), // lowVal
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // deviceWeatherId
            cursor.getInt(offset + 7), // power
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // day
            cursor.getLong(offset + 9) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SensorDatas entity, int offset) {
        // Updates an existing instance field by field with the same offsets as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setChannel(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurVal(cursor.getFloat(offset + 3));
        entity.setHihgVal(cursor.getFloat(offset + 4));
        entity.setLowVal(cursor.getFloat(offset + 5));
        entity.setDeviceWeatherId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPower(cursor.getInt(offset + 7));
        entity.setDay(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SensorDatas entity, long rowId) {
        // The rowId is SQLite's hidden rowid, not the text key, so it is ignored: with rowId 5 and
        // id "a" this returns "a" and leaves the entity unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(SensorDatas entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SensorDatas entity) {
        // The entity must be non-null; it has a key exactly when its text id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With true, the insert path calls updateKeyAfterInsert, which here leaves the id as it
        // is.
        return true;
    }
    
}
