/*
 * Values are set once in the constructor and only read afterwards, with no range check.
 */
package com.bralaren.direktwetter.bean;

/**
 * A map position in degrees.
 */
public class LatLngData {

    private double latitude;
    private double longitude;

    public LatLngData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
