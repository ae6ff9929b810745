// Stand-in for AMap search SDK (com.amap.api:search, dropped: it queries AMap's servers with a key).
// A place of the run's places file: its name stands for the district name (adName), its address for the snippet.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String adName;
    private final String snippet;
    private final String cityName;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String adName, String snippet, String cityName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.adName = adName;
        this.snippet = snippet;
        this.cityName = cityName;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdName() {
        return adName;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }
}
