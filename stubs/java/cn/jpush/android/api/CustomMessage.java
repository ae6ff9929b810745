// Replacement for the JPush Android SDK: CustomMessage, a custom (non-notification) push as handed
// to JPushMessageReceiver.onMessage.
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    public CustomMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
