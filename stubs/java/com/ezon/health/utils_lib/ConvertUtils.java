// Replacement for the private com.ezon.health utils_lib: ConvertUtils, written from its callers.
package com.ezon.health.utils_lib;

import android.content.Context;

public class ConvertUtils {

    public static int dp2px(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
