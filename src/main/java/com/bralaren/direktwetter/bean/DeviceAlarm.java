/*
 * Describes an alarm for one device channel: a type, a name, high and low thresholds and a mode.
 * The two threshold readers return whole numbers and, for type 1, read a stored temperature unit
 * preference to decide whether to pass the value through TemperatureUtils.fahrenheitToCentigrade.
 */
package com.bralaren.direktwetter.bean;

import android.content.Context;

import com.bralaren.direktwetter.utils.TemperatureUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

public class DeviceAlarm {
    private int type;
    private int channel;

    private String name;
    private float alarmHighVal;
    private float alarmLowVal;
    private int alarmMode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts with type 0, mode 0, a high threshold of 36 and a low threshold of 39; channel stays
     * 0 and name null.
     */
    public DeviceAlarm(){
        this.type = 0;
        this.alarmHighVal = 36;
        this.alarmLowVal = 39;
        this.alarmMode = 0;
    }

    public DeviceAlarm(int channel) {
        this.channel = channel;
        this.type = 0;
        this.alarmHighVal = 36;
        this.alarmLowVal = 39;
        this.alarmMode = 0;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAlarmHighVal() {
        return alarmHighVal;
    }

    public void setAlarmHighVal(float alarmHighVal) {
        this.alarmHighVal = alarmHighVal;
    }

    public float getAlarmLowVal() {
        return alarmLowVal;
    }

    /**
     * The type argument, not the type field, picks the branch. With type 1 and the
     * TEMPERATURE_VALUE preference true (true is also passed as the fallback), a stored 39.8 is
     * cut to 39 before conversion; every other case returns the truncated value, so 39.8 gives 39.
     */
    public int getLow(Context mContext, int type){
        if (type == 1) {
            Boolean temperatureUnit = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
            if (temperatureUnit) {
                return TemperatureUtils.fahrenheitToCentigrade((int) getAlarmLowVal());
            }
        }
        return (int) getAlarmLowVal();
    }

    /**
     * Same branch rules as getLow, applied to the high threshold.
     */
    public int getHight(Context mContext, int type){
        if (type == 1) {
            Boolean temperatureUnit = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
            if (temperatureUnit) {
                return TemperatureUtils.fahrenheitToCentigrade((int) getAlarmHighVal());
            }
        }
        return (int) getAlarmHighVal();
    }

    public void setAlarmLowVal(float alarmLowVal) {
        this.alarmLowVal = alarmLowVal;
    }

    public int getAlarmMode() {
        return alarmMode;
    }

    public void setAlarmMode(int alarmMode) {
        this.alarmMode = alarmMode;
    }
}
