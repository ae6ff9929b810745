/*
 * Translates DevWindVal objects to and from DEV_WIND_VAL rows for greenDAO. Every row is keyed by
 * a text id the caller sets and holds the current wind speed and the wind direction as non-null
 * REAL columns. A row may also carry a sensor data id. The schema in createTable, the Properties
 * ordinals, and the parameter and cursor indexes in bindValues and readEntity must change
 * together, because each relies on the same column order.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DevWindVal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_WIND_VAL".
*/
public class DevWindValDao extends AbstractDao<DevWindVal, String> {

    public static final String TABLENAME = "DEV_WIND_VAL";

    /**
     * Properties of entity DevWindVal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give the cursor column of each field; Id alone is marked as the key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrWindSpeed = new Property(1, float.class, "currWindSpeed", false, "CURR_WIND_SPEED");
        public final static Property WindDirection = new Property(2, float.class, "windDirection", false, "WIND_DIRECTION");
        public final static Property SensorDatasId = new Property(3, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevWindValDao(DaoConfig config) {
        super(config);
    }
    
    public DevWindValDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Called with ifNotExists true it does nothing on a database that already has the table,
        // whatever columns that table has.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_WIND_VAL\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_WIND_SPEED\" REAL NOT NULL ," + // 1: currWindSpeed
                "\"WIND_DIRECTION\" REAL NOT NULL ," + // 2: windDirection
                "\"SENSOR_DATAS_ID\" TEXT);"); // 3: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_WIND_VAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevWindVal entity) {
        // Clears earlier bindings so parameters 1 and 4, bound only when non-null, fall back to
        // NULL for this entity.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Speed and direction are primitive floats, bound on every call; the direction keeps its
        // fraction, so 247.5 is stored as 247.5.
        stmt.bindDouble(2, entity.getCurrWindSpeed());
        stmt.bindDouble(3, entity.getWindDirection());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    /**
     * Same bindings as above for the platform SQLiteStatement; a column change has to be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DevWindVal entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrWindSpeed());
        stmt.bindDouble(3, entity.getWindDirection());

        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // greenDAO reads just the key through this, for example for its identity scope; the column
        // sits at offset, not at 0, when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DevWindVal readEntity(Cursor cursor, int offset) {
        DevWindVal entity = new DevWindVal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currWindSpeed
            cursor.getFloat(offset + 2), // windDirection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sensorDatasId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DevWindVal entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrWindSpeed(cursor.getFloat(offset + 1));
        entity.setWindDirection(cursor.getFloat(offset + 2));
        entity.setSensorDatasId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DevWindVal entity, long rowId) {
        // Returns the caller's id unchanged; an insert never produces a key for this table.
        return entity.getId();
    }
    
    @Override
    public String getKey(DevWindVal entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevWindVal entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
