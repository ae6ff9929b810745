/*
 * Logs the device brand, then reports whether it contains any brandNames entry; with the single
 * entry this is a case-sensitive substring check for "samsung".
 */
package com.bralaren.direktwetter.utils;

import android.os.Build;

public class ModelCheckUtils {

    private static String[] modelNames = new String[]{"G9500", "SM-G9500", "G9300", "Nexus","LG"};
    private static String[] brandNames = new String[]{"samsung"};
    public static boolean isSpecified() {
        System.out.println("Build.BRAND = "+Build.BRAND);
        for (String b : brandNames) {
            if (Build.BRAND.contains(b)) {
                return true;
            }
        }
        return false;
    }
}
