/*
 * Maps DevRainfullVals objects to DEV_RAINFULL_VALS rows for greenDAO, keyed by a caller-supplied
 * text id. createTable, the Properties ordinals, bindValues and readEntity all follow one column
 * order: id, current, hourly and daily rainfall, then the optional sensor data id. Inserts and
 * updates go through bindValues. Queries come back through readEntity, which either builds a new
 * object or refills an existing one.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DevRainfullVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_RAINFULL_VALS".
*/
public class DevRainfullValsDao extends AbstractDao<DevRainfullVals, String> {

    public static final String TABLENAME = "DEV_RAINFULL_VALS";

    /**
     * Properties of entity DevRainfullVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the Property index and the 0-based cursor column; statement
         * parameters are that number plus one, so CurrRainfall (ordinal 1) binds to parameter 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrRainfall = new Property(1, float.class, "currRainfall", false, "CURR_RAINFALL");
        public final static Property HourRainfall = new Property(2, float.class, "hourRainfall", false, "HOUR_RAINFALL");
        public final static Property DayRainfall = new Property(3, float.class, "dayRainfall", false, "DAY_RAINFALL");
        public final static Property SensorDatasId = new Property(4, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevRainfullValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevRainfullValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a plain call on an existing table fails in
        // SQLite instead of leaving it untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_RAINFULL_VALS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_RAINFALL\" REAL NOT NULL ," + // 1: currRainfall
                "\"HOUR_RAINFALL\" REAL NOT NULL ," + // 2: hourRainfall
                "\"DAY_RAINFALL\" REAL NOT NULL ," + // 3: dayRainfall
                "\"SENSOR_DATAS_ID\" TEXT);"); // 4: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_RAINFULL_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevRainfullVals entity) {
        // Clearing matters because the prepared statement is reused: a null id or sensor id must
        // go in as NULL, not as the previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The three rainfall floats are primitives and always bound, which keeps the NOT NULL REAL
        // columns filled; an unset value is stored as 0.0.
        stmt.bindDouble(2, entity.getCurrRainfall());
        stmt.bindDouble(3, entity.getHourRainfall());
        stmt.bindDouble(4, entity.getDayRainfall());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(5, sensorDatasId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevRainfullVals entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrRainfall());
        stmt.bindDouble(3, entity.getHourRainfall());
        stmt.bindDouble(4, entity.getDayRainfall());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(5, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DevRainfullVals readEntity(Cursor cursor, int offset) {
        // Builds a fresh object; the text columns are checked with isNull so a NULL becomes a Java
        // null rather than being passed to getString.
        DevRainfullVals entity = new DevRainfullVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currRainfall
            cursor.getFloat(offset + 2), // hourRainfall
            cursor.getFloat(offset + 3), // dayRainfall
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sensorDatasId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevRainfullVals entity, int offset) {
        // Overwrites every field of an existing object, including its id, so it matches the row at
        // the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrRainfall(cursor.getFloat(offset + 1));
        entity.setHourRainfall(cursor.getFloat(offset + 2));
        entity.setDayRainfall(cursor.getFloat(offset + 3));
        entity.setSensorDatasId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevRainfullVals entity, long rowId) {
        // The caller's text id stays the key; the rowId argument is unused because the table has
        // no integer row-id key column.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevRainfullVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevRainfullVals entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
