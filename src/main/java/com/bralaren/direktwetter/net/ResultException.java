package com.bralaren.direktwetter.net;

/**
 * A reply that arrived but reports a failure, with the server's code and message.
 */
public class ResultException extends RuntimeException {

    private final int errorCode;

    public ResultException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
