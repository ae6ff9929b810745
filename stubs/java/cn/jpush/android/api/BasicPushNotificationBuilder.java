// Replacement for the JPush Android SDK: BasicPushNotificationBuilder, the notification settings
// registered with JPushInterface.setPushNotificationBuilder (only the field the app sets).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Notification.DEFAULT_* flags. */
    public int notificationDefaults;

    protected final Context context;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
