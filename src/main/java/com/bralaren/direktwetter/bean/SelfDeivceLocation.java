package com.bralaren.direktwetter.bean;

import android.content.Context;

import com.bralaren.direktwetter.utils.HomeUtil;

/**
 * The own station in the nearby reply; temp is the raw value (°F).
 */
public class SelfDeivceLocation {

    private String mac;
    private double lat;
    private double lng;
    private float temp;
    private int humi;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    /**
     * The temperature in the unit the user chose.
     */
    public String getTempValue(Context context) {
        return HomeUtil.getTempValue2(temp, context);
    }

    public int getHumi() {
        return humi;
    }

    public void setHumi(int humi) {
        this.humi = humi;
    }
}
