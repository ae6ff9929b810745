// Stand-in for AMap location SDK (com.amap.api:location, dropped: it locates through AMap's servers with a key).
package com.amap.api.location;

import stubs.maps.MapHost;

public class CoordinateConverter {
    /** Whether AMap has map data for the point: mainland China's bounding box. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return MapHost.inAMapArea(latitude, longitude);
    }
}
