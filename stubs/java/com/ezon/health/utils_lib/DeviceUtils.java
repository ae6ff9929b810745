// Replacement for the private com.ezon.health utils_lib: DeviceUtils, written from its callers.
package com.ezon.health.utils_lib;

import android.content.Context;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return ConvertUtils.dp2px(dpValue, context);
    }
}
