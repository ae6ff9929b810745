// Replacement for the private com.ezon.health utils_lib: SharedPreUtils, written from its callers.
// One app-wide SharedPreferences file holds every key.
package com.ezon.health.utils_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {

    private static final String NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** null when the key was never written. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** Same store as getString, but "" instead of null when the key is absent. */
    public static String getString2(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /** Removes every key of the store. */
    public static void clearSharedPre(Context context) {
        sp(context).edit().clear().apply();
    }
}
