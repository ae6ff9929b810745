/*
 * Reads and writes User records in the USER table through greenDAO, using a nullable Long key and
 * five nullable text columns. createTable and dropTable manage the schema, the two bindValues
 * overloads copy fields into statement parameters in column order, and readEntity builds or
 * refreshes an entity from a cursor. After an insert, updateKeyAfterInsert copies the
 * SQLite-assigned row id back into the entity. No column is declared NOT NULL, so any field may be
 * stored as NULL.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * INTEGER PRIMARY KEY makes _id the rowid alias: binding no id lets SQLite assign the key,
         * and binding one stores that exact key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Openid = new Property(2, String.class, "openid", false, "OPENID");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        /**
         * Acckey is the last column: ordinal 5, bind index 6 and cursor offset 5.
         */
        public final static Property Acckey = new Property(5, String.class, "acckey", false, "ACCKEY");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement reads CREATE TABLE IF NOT EXISTS "USER" (...); with false it
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN\" TEXT ," + // 1: token
                "\"OPENID\" TEXT ," + // 2: openid
                "\"EMAIL\" TEXT ," + // 3: email
                "\"NICKNAME\" TEXT ," + // 4: nickname
                "\"ACCKEY\" TEXT);"); // 5: acckey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and every stored row; with false the call fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Resetting to NULL first means each null field skipped below is stored as NULL and not as
        // an earlier entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the row a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(3, openid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String acckey = entity.getAcckey();
        if (acckey != null) {
            stmt.bindString(6, acckey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Android SQLiteStatement version of the overload above; the bind order must stay
        // identical in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(3, openid);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String acckey = entity.getAcckey();
        if (acckey != null) {
            stmt.bindString(6, acckey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is the key column; a NULL there gives null and not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order id, token, openid, email, nickname, acckey at
        // offsets 0 to 5, with each NULL turned into null.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // openid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // acckey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing instance with the same offsets as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpenid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAcckey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes back the key SQLite chose, so an entity inserted with a null id holds its new row
        // id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // The entity must be non-null; a null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // With true, greenDAO calls updateKeyAfterInsert after each insert so the generated id
        // reaches the entity.
        return true;
    }
    
}
