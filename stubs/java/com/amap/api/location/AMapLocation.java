// Stand-in for AMap location SDK (com.amap.api:location, dropped: it locates through AMap's servers with a key).
// A host fix with AMap's error code and the country/city of the nearest place of the run's places file.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    private int errorCode;
    private String errorInfo = "success";
    String country = "";
    String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }
}
