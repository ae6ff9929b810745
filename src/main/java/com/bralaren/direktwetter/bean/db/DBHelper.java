package com.bralaren.direktwetter.bean.db;

import android.content.Context;
import android.util.Log;

import com.bralaren.direktwetter.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's single database file. Unlike DaoMaster.DevOpenHelper, an upgrade keeps the
 * stored rows: it only creates the tables a newer schema adds.
 */
public class DBHelper extends DaoMaster.OpenHelper {

    public static final String DB_NAME = "weather.db";

    public DBHelper(Context context) {
        super(context, DB_NAME);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by creating missing tables");
        DaoMaster.createAllTables(db, true);
    }
}
