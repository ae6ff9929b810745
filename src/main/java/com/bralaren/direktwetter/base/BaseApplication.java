/*
 * Sets up process-wide state when the app starts: a notification channel, static references to
 * itself and the ConnectivityManager, the data directory, the database and DAO session, and JPush.
 * While isRecordToFile is true, it also dumps logcat into a log file that is replaced once it is a
 * day old. Other code reaches this state through the static getters and getDaoSession or getDb,
 * which return null until onCreate has run. Static helpers report whether any network is
 * connected, the active network's generation, the version name and whether a package runs in the
 * foreground.
 */
package com.bralaren.direktwetter.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bralaren.direktwetter.bean.db.DBHelper;
import com.bralaren.direktwetter.dao.DaoMaster;
import com.bralaren.direktwetter.dao.DaoSession;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.utils.NotificationUtil;
import com.ezon.health.utils_lib.FileUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class BaseApplication extends MultiDexApplication {
    /**
     * Starts as Constant.MQTT_URL; it is public and non-final, so other code can replace it at
     * runtime.
     */
    public static String mqttUrl = Constant.MQTT_URL;

    /**
     * Set during onCreate; before that, getApplication returns null and getVersionName throws.
     */
    private static BaseApplication myApplication = null;
    private String serviceName = "com.bralaren.direktwetter.service.HistroyDataService";
    public Boolean isBind = false;
    private static ConnectivityManager connectivityManager = null;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private DBHelper mHelper;
    private String umengDeviceToken;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtil.createNotificationChannel(getApplicationContext());
        ButterKnife.setDebug(false);
        myApplication = this;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        MultiDex.install(this);
        FileUtils.createOrExistsDir(Constant.DIR);
        setupDatabase();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
        // After a 5000 ms delay on the main thread, the JPush registration ID is read and only
        // logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String rd_id = JPushInterface.getRegistrationID(getApplicationContext());
                if (!rd_id.isEmpty()) {
                    Log.d("BaseApplication", "lyq jiguan rid:" + rd_id);
                } else {
                    Log.d("BaseApplication", "lyq jiguan rid is null");
                }
            }
        },5000);
        // When the stored creation time is more than 24 hours old, the file is deleted and the
        // time reset; for example, a file 25 hours old is replaced, while one 23 hours old is
        // reused.
        if (isRecordToFile) {
            String dir = getFilesDir() + "/log.txt";
            File file = new File(dir);
            System.out.println(" file.exists() =" + file.exists());
            if (!file.exists()) {
                // A missing file stores the current time as its creation time, and the 24-hour age
                // is counted from there.
                SharedPreUtils.putLong(this, "create_log_time", System.currentTimeMillis());
            } else {
                // A missing time defaults to -1, which makes the age exceed the limit and deletes
                // the file.
                long create_time = SharedPreUtils.getLong(this, "create_log_time", -1l);
                // 24 × 60 × 60 × 1000 = 86 400 000 ms, one day.
                if (System.currentTimeMillis() - create_time > 24 * 60 * 60 * 1000l) {
                    file.delete();
                    SharedPreUtils.putLong(this, "create_log_time", System.currentTimeMillis());
                }
            }
            try {
                // Starts a separate logcat process that writes to the file; exec returns without
                // waiting, and a failure to start is only printed.
                Runtime.getRuntime().exec("logcat -f " + dir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
            initLocale();
    }

    /**
     * Reads the current configuration's language and prints it.
     */
    private   void initLocale() {
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;
        System.out.println("手机当前语言是： " + locale.getLanguage());
        if (locale.getLanguage().equals("iw")) {
        }
    }

    /**
     * Opens one writable database and one session for the whole process, on the main thread during
     * onCreate.
     */
    private void setupDatabase() {
        mHelper = new DBHelper(this);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    public String getServiceName() {
        return serviceName;
    }

    public static BaseApplication getApplication() {
        return myApplication;
    }

    public static ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * Although declared down here, the field initializer runs when the instance is built, before
     * onCreate reads it.
     */
    private boolean isRecordToFile = true;

    public String getUmengDeviceToken() {
        return umengDeviceToken;
    }

    /**
     * True as soon as any network reports CONNECTED; false when onCreate has not yet stored the
     * manager or no network is listed.
     */
    public static boolean isNetworkAvalible() {
        if (connectivityManager==null){
            return false;
        }
        NetworkInfo[] nieworkInfos = connectivityManager.getAllNetworkInfo();
        if (nieworkInfos != null) {
            for (int i = 0; i < nieworkInfos.length; i++) {
                if (nieworkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /* 获得当前所连接的网络的类型信息
     * 返回:String (WIFI、2G、3G、4G 或子类型名称)
     */
    public static String GetNetworkType() {
        // Stays empty when no active network is connected, when the type is neither Wi-Fi nor
        // mobile, or when anything in the try throws, such as with a null manager.
        String strNetworkType = "";
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = "WIFI";
                }else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subtypeName = networkInfo.getSubtypeName();
                    Log.e("cocos2d-x", "Network getSubtypeName : " + subtypeName);
                    // TD-SCDMA   networkType is 17
                    int networkType = networkInfo.getSubtype();
                    // Mobile subtypes map to a generation; for example, EDGE gives "2G", HSPA
                    // gives "3G" and LTE gives "4G".
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN: // api< 8 : replace by 11
                            strNetworkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // api< 9 : replace by 14
                        case TelephonyManager.NETWORK_TYPE_EHRPD:  // api< 11 : replace by 12
                        case TelephonyManager.NETWORK_TYPE_HSPAP:  // api< 13 : replace by 15
                            strNetworkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:    // api< 11 : replace by 13
                            strNetworkType = "4G";
                            break;
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                strNetworkType = "3G";
                            } else {
                                strNetworkType = subtypeName;
                            }
                            break;
                    }
                    Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("cocos2d-x", "Network Type : " + strNetworkType);
        return strNetworkType;
    }



    /**
     * Prefixes versionName with "V"; if the package lookup fails, name stays null and the result
     * is "Vnull".
     */
    public static String getVersionName() {
        PackageManager manager = myApplication.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(myApplication.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + name;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    /**
     * 判断App是否处于前台
     * @param context
     * @param pkgCtx
     * @return
     */
    public static boolean isAppForeground(Context context, String pkgCtx) {
        // True only when a process in the foreground runs pkgCtx.
        ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = mAm.getRunningAppProcesses();
        // A null list means no processes were reported, and is treated as not in the foreground.
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Processes below foreground importance, such as visible or service ones, and those
            // without a package list are skipped.
            if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || info.pkgList == null) {
                continue;
            }
            for (String currentPackageName : info.pkgList) {
                System.out.println("currentPackageName  = "+currentPackageName);
                // Null or empty package names are skipped before comparing.
                if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(pkgCtx)) {
                    return true;
                }
            }
        }

        return false;
    }
}
