// Stand-in for AMap 3D map SDK (com.amap.api:3dmap, dropped: Android-only native code and OpenGL rendering).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
