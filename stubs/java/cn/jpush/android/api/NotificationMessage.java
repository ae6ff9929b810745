// Replacement for the JPush Android SDK: NotificationMessage, a notification push as handed to the
// JPushMessageReceiver.onNotifyMessage* callbacks.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage(String notificationTitle, String notificationContent, String notificationExtras) {
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
        this.notificationExtras = notificationExtras;
    }

    @Override
    public String toString() {
        return "NotificationMessage{title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "'}";
    }
}
