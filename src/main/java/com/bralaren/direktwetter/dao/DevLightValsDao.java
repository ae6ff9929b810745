/*
 * Maps DevLightVals objects to rows of the DEV_LIGHT_VALS table for greenDAO. Each row holds a
 * text primary key, two float readings stored as REAL, and an optional sensorDatasId text link.
 * Property ordinals, bind indexes and cursor offsets must stay aligned: ordinal n is cursor offset
 * n and bind index n + 1. The key comes from the entity itself and not from the SQLite rowid, so
 * an entity needs a non-null id before insert, because the ID column is NOT NULL.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DevLightVals;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEV_LIGHT_VALS".
*/
public class DevLightValsDao extends AbstractDao<DevLightVals, String> {

    public static final String TABLENAME = "DEV_LIGHT_VALS";

    /**
     * Properties of entity DevLightVals.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the CREATE TABLE column order and the cursor offsets in
         * readEntity; reordering one place means reordering all of them.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CurrLightIntensity = new Property(1, float.class, "currLightIntensity", false, "CURR_LIGHT_INTENSITY");
        public final static Property CurrUltraviolet = new Property(2, float.class, "currUltraviolet", false, "CURR_ULTRAVIOLET");
        public final static Property SensorDatasId = new Property(3, String.class, "sensorDatasId", false, "SENSOR_DATAS_ID");
    }


    public DevLightValsDao(DaoConfig config) {
        super(config);
    }
    
    public DevLightValsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEV_LIGHT_VALS\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CURR_LIGHT_INTENSITY\" REAL NOT NULL ," + // 1: currLightIntensity
                "\"CURR_ULTRAVIOLET\" REAL NOT NULL ," + // 2: currUltraviolet
                "\"SENSOR_DATAS_ID\" TEXT);"); // 3: sensorDatasId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEV_LIGHT_VALS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DevLightVals entity) {
        // Statements are reused, so clearing first stops a null id or sensorDatasId from keeping
        // the previous entity's bound value; a skipped index then binds as NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The floats are widened to double for REAL columns and narrowed back with getFloat when
        // read.
        stmt.bindDouble(2, entity.getCurrLightIntensity());
        stmt.bindDouble(3, entity.getCurrUltraviolet());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DevLightVals entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getCurrLightIntensity());
        stmt.bindDouble(3, entity.getCurrUltraviolet());
 
        String sensorDatasId = entity.getSensorDatasId();
        if (sensorDatasId != null) {
            stmt.bindString(4, sensorDatasId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this table's columns start later in a joined row, for
        // example at offset 5 the id is cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DevLightVals readEntity(Cursor cursor, int offset) {
        DevLightVals entity = new DevLightVals( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getFloat(offset + 1), // currLightIntensity
            cursor.getFloat(offset + 2), // currUltraviolet
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sensorDatasId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DevLightVals entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCurrLightIntensity(cursor.getFloat(offset + 1));
        entity.setCurrUltraviolet(cursor.getFloat(offset + 2));
        entity.setSensorDatasId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DevLightVals entity, long rowId) {
        // The key is TEXT that the entity supplies, so the rowId from the insert is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DevLightVals entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DevLightVals entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls write changed rows back by id.
        return true;
    }
    
}
