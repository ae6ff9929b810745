/*
 * Maps YahooForecasts rows to the YAHOO_FORECASTS table through greenDAO's AbstractDao. Each row
 * holds a day label, low and high values, and a WeatherCode. The WeatherCode is stored as an
 * INTEGER through WeatherCode.Converter, both when binding statements and when reading cursors.
 * Unlike the other Yahoo tables here, the id is a primitive long, so it is always bound on write
 * and read back without a null check. createTable and dropTable manage the schema, and the rest of
 * the methods move values between entities, statements and cursor rows.
 */
package com.bralaren.direktwetter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bralaren.direktwetter.bean.yahoo.YahooForecasts;
import com.bralaren.direktwetter.bean.yahoo.WeatherCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "YAHOO_FORECASTS".
*/
public class YahooForecastsDao extends AbstractDao<YahooForecasts, Long> {

    public static final String TABLENAME = "YAHOO_FORECASTS";

    /**
     * Properties of entity YahooForecasts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The long.class type matches the primitive id in the entity, and the ordinals 0 to 4
         * follow the column order that createTable declares and the cursor reads.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Day = new Property(1, String.class, "day", false, "DAY");
        public final static Property Low = new Property(2, float.class, "low", false, "LOW");
        public final static Property High = new Property(3, float.class, "high", false, "HIGH");
        /**
         * The column is typed Integer because it holds the value produced by the converter, not
         * the WeatherCode object itself.
         */
        public final static Property WeatherCode = new Property(4, Integer.class, "weatherCode", false, "WEATHER_CODE");
    }

    /**
     * One converter instance is shared by both bindValues overloads and both readEntity methods,
     * so writing and reading use the same mapping.
     */
    private final WeatherCode.Converter weatherCodeConverter = new WeatherCode.Converter();


    public YahooForecastsDao(DaoConfig config) {
        super(config);
    }
    
    public YahooForecastsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOW and HIGH are NOT NULL to match their primitive float fields. DAY and WEATHER_CODE
        // may be NULL, matching the null checks on write and read.
        db.execSQL("CREATE TABLE " + constraint + "\"YAHOO_FORECASTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DAY\" TEXT ," + // 1: day
                "\"LOW\" REAL NOT NULL ," + // 2: low
                "\"HIGH\" REAL NOT NULL ," + // 3: high
                "\"WEATHER_CODE\" INTEGER);"); // 4: weatherCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YAHOO_FORECASTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, YahooForecasts entity) {
        stmt.clearBindings();
        // The id is always bound, so SQLite stores the given value instead of generating one; an
        // entity left at 0 is stored under key 0.
        stmt.bindLong(1, entity.getId());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // The float getters are widened to double because the statement only binds doubles; the
        // value lands in a REAL column.
        stmt.bindDouble(3, entity.getLow());
        stmt.bindDouble(4, entity.getHigh());

        WeatherCode weatherCode = entity.getWeatherCode();
        // A null WeatherCode leaves parameter 5 unbound, which SQLite stores as NULL; otherwise
        // the converter turns it into the long that is bound.
        if (weatherCode != null) {
            stmt.bindLong(5, weatherCodeConverter.convertToDatabaseValue(weatherCode));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, YahooForecasts entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindDouble(3, entity.getLow());
        stmt.bindDouble(4, entity.getHigh());

        WeatherCode weatherCode = entity.getWeatherCode();
        if (weatherCode != null) {
            stmt.bindLong(5, weatherCodeConverter.convertToDatabaseValue(weatherCode));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made here because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public YahooForecasts readEntity(Cursor cursor, int offset) {
        YahooForecasts entity = new YahooForecasts( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getFloat(offset + 2), // low
            cursor.getFloat(offset + 3), // high
            cursor.isNull(offset + 4) ? null : weatherCodeConverter.convertToEntityProperty(cursor.getInt(offset + 4)) // weatherCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, YahooForecasts entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLow(cursor.getFloat(offset + 2));
        entity.setHigh(cursor.getFloat(offset + 3));
        // This fills an existing entity with the same column order and NULL handling as the
        // constructor path above.
        entity.setWeatherCode(cursor.isNull(offset + 4) ? null : weatherCodeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(YahooForecasts entity, long rowId) {
        // rowId overwrites the id held in the entity; when that id was bound it equals the value
        // just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(YahooForecasts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(YahooForecasts entity) {
        // Every call throws. The entity's id is a primitive long, so it cannot be null and the
        // key/no-key test used by the other DAOs does not apply.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
