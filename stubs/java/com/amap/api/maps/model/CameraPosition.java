// Stand-in for AMap 3D map SDK (com.amap.api:3dmap, dropped: Android-only native code and OpenGL rendering).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
