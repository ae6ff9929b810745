// Stand-in for AMap 3D map SDK (com.amap.api:3dmap, dropped: Android-only native code and OpenGL rendering).
// Controls and gestures of a map that is not drawn: the settings change nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
