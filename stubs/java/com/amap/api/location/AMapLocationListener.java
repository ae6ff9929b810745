// Stand-in for AMap location SDK (com.amap.api:location, dropped: it locates through AMap's servers with a key).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
