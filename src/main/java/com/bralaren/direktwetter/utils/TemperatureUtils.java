/*
 * Converts temperatures between Fahrenheit and Celsius. The numbered fahrenheitToCentigrade
 * variants compute (F*10-320)/18, which equals (F-32)*5/9, and the "+9" forms add 9/18 = 0.5 °C.
 * Variants 1 and 4 read the stored "matching mode" preference and add that offset when it is empty
 * or equals W001. The last three methods convert only for one state of the Boolean flag, and
 * TemperatureValue uses the flag in the opposite sense to the other two; a null flag throws on
 * unboxing.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ezon.health.utils_lib.SharedPreUtils;

import java.math.BigDecimal;

/**
 * 华氏度（Fahrenhe）和摄氏度（Centigrade）之间的转换
 * F 表示华氏度(°F)
 * C 表示摄氏度(℃)
 * C = (F – 32) * 5 / 9
 * F = C * 9 /5 + 32
 *
 */
public class TemperatureUtils {
    /**
     * 摄氏度转华氏度
     */
    public static float centigradeToFahrenheit(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    /**
     * 华氏度转摄氏度
     */
    public static int fahrenheitToCentigrade(float fahrenhe) {
        // The int cast truncates toward zero: 31 °F gives -0.55, which becomes 0.
        return (int) ((5 * (fahrenhe - 32)) / 9);
    }

    /**
     * 对华氏度先进行转换，然后转摄氏度
     *
     * @param spd = 华氏度(带小数)
     */
    public static float fahrenheitToCentigrade1(Context context,float spd) {
        float voltage = 0;
        String matchingMode= SharedPreUtils.getString(context,"matching mode");
        // Example with spd 50: a non-W001 mode gives 500-320 = 180, and 180/18 = 10.0; an empty or
        // W001 mode gives 189/18 = 10.5.
        if (!TextUtils.isEmpty(matchingMode) && !matchingMode.equals("W001")) {
            voltage = spd*10-320;
        }else {
            voltage = spd*10-320+9;
        }
        BigDecimal pm25b = new BigDecimal(voltage / 18);
        // ROUND_FLOOR rounds toward negative infinity, so negative results move down: -0.55
        // becomes -0.6.
        pm25b = pm25b.setScale(1, BigDecimal.ROUND_FLOOR);
        return pm25b.floatValue();
    }
    /**
     * 对华氏度先进行转换，然后转摄氏度
     *
     * @param spd = 华氏度(带小数)
     */
    public static float fahrenheitToCentigrade2(float spd) {
        float voltage = 0;
        voltage = (spd*10-320)/18;
        BigDecimal pm25b = new BigDecimal(voltage);
        // Example: spd 31 gives (310-320)/18 = -0.555…, which floors to -0.6.
        pm25b = pm25b.setScale(1, BigDecimal.ROUND_FLOOR);
        return pm25b.floatValue();
    }
    /**
     * 对华氏度先进行转换，然后转摄氏度
     *
     * @param spd = 华氏度(带小数)
     */
    public static float fahrenheitToCentigrade3(float spd) {
        float voltage = 0;
        // No rounding here, so the raw float is returned; 50 gives 10.5.
        voltage =  (spd*10-320+9 )/18;
        return voltage;
    }
    /**
     * 对华氏度先进行转换，然后转摄氏度
     * @param spd = 华氏度(带小数)
     */
    public static int fahrenheitToCentigrade4(Context context,float spd) {
        float voltage = 0;
        String matchingMode= SharedPreUtils.getString(context,"matching mode");
        if (!TextUtils.isEmpty(matchingMode) && !matchingMode.equals("W001")) {
            voltage = spd*10-320 + 0 ;
        }else {
            voltage = spd*10-320 + 9 ;
        }
        // The int cast drops the fraction toward zero, so the 10.5 from spd 50 with the offset
        // returns 10.
        return (int) (voltage/18);
    }
    /**
     * 获取设置界面字节温度单位属性
     */
    public static float getTemperatureValue(float centigradestring, Boolean temperature_isset){
        if(temperature_isset){
            // Converts Fahrenheit to Celsius only when the flag is true; Math.round gives a whole
            // number, for example 50 becomes 10.
            centigradestring = Math.round((centigradestring - 32) * 5 / 9);
        }
        return centigradestring;
    }
    /**
     * 设置界面字节温度的属性赋值--界面数据
     */
    public static float putTemperatureValue(float centigrade_fahrenheitstring, Boolean temperature_isset){
        if(temperature_isset){
            centigrade_fahrenheitstring = centigradeToFahrenheit(centigrade_fahrenheitstring);
        }
        return centigrade_fahrenheitstring;
    }
    /**
     * 监测界面的单位
     */
    public static float TemperatureValue(float centigrade_fahrenheitstring, Boolean temperature_isset){
        if(!temperature_isset){
            centigrade_fahrenheitstring = centigradeToFahrenheit(centigrade_fahrenheitstring);
        }
        return centigrade_fahrenheitstring;
    }
}
