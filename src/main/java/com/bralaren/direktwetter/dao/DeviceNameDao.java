/*
 * Maps DeviceName objects to rows of the DEVICE_NAME table for greenDAO. The static methods create
 * or drop the table, the two bindValues overloads copy an entity's fields into statement
 * parameters, and the readKey and readEntity methods turn cursor columns back into values and
 * objects. Column order is a shared contract: a field's Properties ordinal, its CREATE TABLE
 * position and its cursor offset are equal, and its bind index is one higher.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.DeviceName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_NAME".
*/
public class DeviceNameDao extends AbstractDao<DeviceName, Long> {

    public static final String TABLENAME = "DEVICE_NAME";

    /**
     * Properties of entity DeviceName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a nullable Long on an INTEGER PRIMARY KEY column, which SQLite treats as the rowid
         * alias, so a row inserted with no id gets its key from the database.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Chanel = new Property(2, int.class, "chanel", false, "CHANEL");
    }


    public DeviceNameDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "DEVICE_NAME" (...) and does
        // nothing on an existing table; with false a second call fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"CHANEL\" INTEGER NOT NULL);"); // 2: chanel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceName entity) {
        // Clearing resets every parameter to NULL, so a skipped null id or name is written as NULL
        // instead of a value left from the previous entity bound to this statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Chanel has ordinal 2 and so binds to parameter 3; as a primitive it is always bound,
        // which satisfies the NOT NULL column.
        stmt.bindLong(3, entity.getChanel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceName entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getChanel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets reads start anywhere in a wider cursor; offset+0 is the id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceName readEntity(Cursor cursor, int offset) {
        DeviceName entity = new DeviceName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // chanel
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceName entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChanel(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceName entity, long rowId) {
        // Stores the key SQLite assigned during the insert, so an entity inserted with a null id
        // comes back holding its new id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceName entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceName entity) {
        // The entity must be non-null here, unlike in getKey; a null id reports that the entity
        // has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the row id back through updateKeyAfterInsert after an
        // insert.
        return true;
    }
    
}
