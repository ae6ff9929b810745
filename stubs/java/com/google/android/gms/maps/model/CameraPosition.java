// Stand-in for play-services-maps 17.0.0 (dropped: its map needs the Google Play services app and never gets ready).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
