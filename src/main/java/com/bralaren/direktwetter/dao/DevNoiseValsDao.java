/*
 * Maps DevNoiseVals objects to rows of DEV_NOISE_VALS for greenDAO. createTable fixes the column
 * order, and Properties names the same columns with matching ordinals. bindValues writes fields
 * into a prepared statement in that order, and readEntity reads them back from a cursor. The key
 * is the entity's own text id, so rows are found and replaced by it, and SQLite's row id is never
 * used as the key. The four noise figures are non-null REAL columns, while the sensor data id is
 * optional text.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DevNoiseVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_NOISE_VALS".
*/
public class DevNoiseValsDao extends AbstractDao<DevNoiseVals, String> {

    public static final String TABLENAME = "DEV_NOISE_VALS";

    /**
     * Properties of entity DevNoiseVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must stay equal to the column positions in createTable and the cursor
         * offsets used by readEntity; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property HourNoiseMax = new Property(1, float.class, "hourNoiseMax", false, "HOUR_NOISE_MAX");
        public final static Property HourNoiseAvg = new Property(2, float.class, "hourNoiseAvg", false, "HOUR_NOISE_AVG");
        public final static Property DayNoiseMax = new Property(3, float.class, "dayNoiseMax", false, "DAY_NOISE_MAX");
        public final static Property DayNoiseAvg = new Property(4, float.class, "dayNoiseAvg", false, "DAY_NOISE_AVG");
        public final static Property SensorDatasId = new Property(5, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevNoiseValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevNoiseValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so a column added here does
        // not reach a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_NOISE_VALS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"HOUR_NOISE_MAX\" REAL NOT NULL ," + // 1: hourNoiseMax
                "\"HOUR_NOISE_AVG\" REAL NOT NULL ," + // 2: hourNoiseAvg
                "\"DAY_NOISE_MAX\" REAL NOT NULL ," + // 3: dayNoiseMax
                "\"DAY_NOISE_AVG\" REAL NOT NULL ," + // 4: dayNoiseAvg
                "\"SENSOR_DATAS_ID\" TEXT);"); // 5: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_NOISE_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevNoiseVals entity) {
        // The statement is reused across entities, so clearing first keeps a null id or sensor id
        // from inheriting the previous row's value; an unbound parameter is NULL.
        stmt.clearBindings();
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert, so
        // the id must be set before storing.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The float is widened to double for the REAL column; reading it back with getFloat
        // narrows it again, so 42.5f round-trips as 42.5f.
        stmt.bindDouble(2, entity.getHourNoiseMax());
        stmt.bindDouble(3, entity.getHourNoiseAvg());
        stmt.bindDouble(4, entity.getDayNoiseMax());
        stmt.bindDouble(5, entity.getDayNoiseAvg());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevNoiseVals entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getHourNoiseMax());
        stmt.bindDouble(3, entity.getHourNoiseAvg());
        stmt.bindDouble(4, entity.getDayNoiseMax());
        stmt.bindDouble(5, entity.getDayNoiseAvg());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(6, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor row, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DevNoiseVals readEntity(Cursor cursor, int offset) {
        DevNoiseVals entity = new DevNoiseVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // hourNoiseMax
            cursor.getFloat(offset + 2), // hourNoiseAvg
            cursor.getFloat(offset + 3), // dayNoiseMax
            cursor.getFloat(offset + 4), // dayNoiseAvg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sensorDatasId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevNoiseVals entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHourNoiseMax(cursor.getFloat(offset + 1));
        entity.setHourNoiseAvg(cursor.getFloat(offset + 2));
        entity.setDayNoiseMax(cursor.getFloat(offset + 3));
        entity.setDayNoiseAvg(cursor.getFloat(offset + 4));
        entity.setSensorDatasId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The row id SQLite returns is ignored because the text id supplied by the caller is already
     * the key.
     */
    @Override
    protected final String updateKeyAfterInsert(DevNoiseVals entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(DevNoiseVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id counts as having no key, so greenDAO treats the entity as not yet stored.
     */
    @Override
    public boolean hasKey(DevNoiseVals entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
