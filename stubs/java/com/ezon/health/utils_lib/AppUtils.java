// Replacement for the private com.ezon.health utils_lib: AppUtils, written from its callers.
package com.ezon.health.utils_lib;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    /** Whether a service with this class name is running. */
    public static boolean isServiceExisted(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
