/*
 * Converts hPa to inHg (29.92 per 1013) and mmHg (760 per 1013), flooring to 2 and 1 decimals; for
 * example, 1013 hPa gives 29.92 and 760.0.
 */
package com.bralaren.direktwetter.utils;

import java.math.BigDecimal;

public class PressureUtils {
    //hpa->inhg
    public static String hpaToInhg(float atmos){
        double inhg = atmos * 2992 *1.0 / 101300;
        BigDecimal bg = new BigDecimal(inhg);
        return String.valueOf(bg.setScale(2, BigDecimal.ROUND_FLOOR).floatValue());
    }
    //hpa->mmhg
    public static String hpaToMmhg(float atmos){
        Double mmhg = atmos * 7600 *1.0 / 10130;
        BigDecimal bg = new BigDecimal(mmhg);
        return String.valueOf(bg.setScale(1, BigDecimal.ROUND_FLOOR).floatValue());
    }
}
