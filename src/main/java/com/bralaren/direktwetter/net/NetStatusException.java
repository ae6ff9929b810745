package com.bralaren.direktwetter.net;

import java.io.IOException;

/**
 * The network itself is unusable (e.g. ErrorCode.NET_NOT_CONNECTED); thrown by NetworkInterceptor.
 */
public class NetStatusException extends IOException {

    private final int errorCode;

    public NetStatusException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
