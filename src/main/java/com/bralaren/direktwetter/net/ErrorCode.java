/*
 * Integer status codes: zero marks success and 9000 a missing network connection.
 */
package com.bralaren.direktwetter.net;

public class ErrorCode {
    public static final int SUCCESS =0;
    public static final int NET_NOT_CONNECTED = 9000;

}
