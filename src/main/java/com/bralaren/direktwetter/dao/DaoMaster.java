/*
 * Acts as the greenDAO schema entry point for the app's entity tables. createAllTables and
 * dropAllTables run each DAO's table DDL. OpenHelper builds the tables the first time a database
 * file is opened, and DevOpenHelper rebuilds them on a version change, which discards all stored
 * rows. The constructor registers every DAO class, so the inherited daoConfigMap holds one config
 * per table. newSession passes that map to a DaoSession, and newDevSession chains all of these
 * steps together.
 */
package com.bralaren.direktwetter.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to the open helper; a value above the version stored in the database file triggers
     * onUpgrade, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 12;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DeviceDao.createTable(db, ifNotExists);
        DeviceLocationDao.createTable(db, ifNotExists);
        DeviceNameDao.createTable(db, ifNotExists);
        DeviceWeatherDao.createTable(db, ifNotExists);
        DevLightValsDao.createTable(db, ifNotExists);
        DevNoiseValsDao.createTable(db, ifNotExists);
        DevRainfullValsDao.createTable(db, ifNotExists);
        DevWindValDao.createTable(db, ifNotExists);
        SensorDatasDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        YahooForecastDao.createTable(db, ifNotExists);
        YahooForecastsDao.createTable(db, ifNotExists);
        YahooLocationDao.createTable(db, ifNotExists);
        YahooRealtimeDao.createTable(db, ifNotExists);
        YahooWeatherDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceDao.dropTable(db, ifExists);
        DeviceLocationDao.dropTable(db, ifExists);
        DeviceNameDao.dropTable(db, ifExists);
        DeviceWeatherDao.dropTable(db, ifExists);
        DevLightValsDao.dropTable(db, ifExists);
        DevNoiseValsDao.dropTable(db, ifExists);
        DevRainfullValsDao.dropTable(db, ifExists);
        DevWindValDao.dropTable(db, ifExists);
        SensorDatasDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        YahooForecastDao.dropTable(db, ifExists);
        YahooForecastsDao.dropTable(db, ifExists);
        YahooLocationDao.dropTable(db, ifExists);
        YahooRealtimeDao.dropTable(db, ifExists);
        YahooWeatherDao.dropTable(db, ifExists);
    }

    /**
     * Abstract so that each app can choose its own upgrade policy by implementing onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is acceptable because onCreate runs only when the database is first created,
            // so no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on tables the old schema lacked; onCreate then
            // builds the current schema empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the raw platform database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass adds one DaoConfig per DAO to daoConfigMap; DaoSession reads each one
        // back by class, so every DAO it uses must be registered here.
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DeviceLocationDao.class);
        registerDaoClass(DeviceNameDao.class);
        registerDaoClass(DeviceWeatherDao.class);
        registerDaoClass(DevLightValsDao.class);
        registerDaoClass(DevNoiseValsDao.class);
        registerDaoClass(DevRainfullValsDao.class);
        registerDaoClass(DevWindValDao.class);
        registerDaoClass(SensorDatasDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(YahooForecastDao.class);
        registerDaoClass(YahooForecastsDao.class);
        registerDaoClass(YahooLocationDao.class);
        registerDaoClass(YahooRealtimeDao.class);
        registerDaoClass(YahooWeatherDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches loaded entities by key, so repeated loads of one key within the
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // DevOpenHelper is used here, so a schema version bump erases the data; getWritableDb
        // opens the database file, creating it if needed.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
