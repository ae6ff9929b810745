/*
 * Carries an integer error code and a message for display when a request fails; the code is fixed
 * at construction, while the message can be replaced later.
 */
package com.bralaren.direktwetter.net;

/**
 * 异常处理
 */
public class ApiException extends Exception {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int DEVICE_NOT_BIND = 1100;

    public static final int ERR_ACCOUNT_REG = 10001;
    public static final int ERR_ACCOUNT_NOT_ACTIVED = 10002;
    public static final int ERR_ACCOUNT_LOGIN = 10003;
    public static final int ERR_ACCOUNT_SECCODE = 10004;
    public static final int ERR_ACCOUNT_SECCODE_EXPIRED =10005;
    public static final int ERR_ACCOUNT_NOT_EXIST = 10006;
    public static final int ERR_ACCOUNT_RESETPWD = 10007;



    private final Integer code;
    private String displayMessage;

    public ApiException(Integer code, String displayMessage) {
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public Integer getCode() {
        return code;
    }
    public String getDisplayMessage() {
        return displayMessage;
    }
    /**
     * Appends the code to the given text, so "timeout" with code 1000 becomes
     * "timeout(code:1000)"; the two-argument constructor stores its message without this suffix.
     */
    public void setDisplayMessage(String msg) {
        this.displayMessage = msg + "(code:" + code + ")";
    }
    /**
     * Wraps a cause; the display message stays null until setDisplayMessage is called.
     */
    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
