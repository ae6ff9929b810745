// Replacement for the private com.ezon.health utils_lib: ToastUtil, written from its callers.
package com.ezon.health.utils_lib;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
