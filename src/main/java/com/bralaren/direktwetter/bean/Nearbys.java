package com.bralaren.direktwetter.bean;

/**
 * Another station near the own one (GET weather/devData/getNearby); temp is the raw value (°F).
 */
public class Nearbys {

    private double lat;
    private double lng;
    private float temp;
    private int humi;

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

    public int getHumi() {
        return humi;
    }

    public void setHumi(int humi) {
        this.humi = humi;
    }
}
