/*
 * Rounds a float to one decimal place.
 */
package com.bralaren.direktwetter.utils;

import java.math.BigDecimal;

public class HistoryUtil {

    public static float oneDecimal(float value) {
        // Going through Float.toString rounds the printed decimal, not the binary value, so 2.25
        // becomes 2.3 under half-up.
        BigDecimal b = new BigDecimal(Float.toString(value));
        float f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return f1;
    }
}
