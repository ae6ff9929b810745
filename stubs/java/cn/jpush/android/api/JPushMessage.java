// Replacement for the JPush Android SDK: JPushMessage, the result of a tag/alias operation as handed
// to the JPushMessageReceiver.on*OperatorResult callbacks.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final Set<String> tags;
    private final int sequence;
    private final int errorCode;

    public JPushMessage(Set<String> tags, int sequence, int errorCode) {
        this.tags = tags;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{tags=" + tags + ", sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
