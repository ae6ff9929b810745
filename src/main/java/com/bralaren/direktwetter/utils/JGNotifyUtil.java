/*
 * Registers a JPush basic notification builder under id 2 that uses device lights as its only
 * notification default.
 */
package com.bralaren.direktwetter.utils;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

public class JGNotifyUtil {

    public static void notify(Context context){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(2, builder);
    }
}
