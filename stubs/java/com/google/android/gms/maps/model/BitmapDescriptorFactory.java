// Stand-in for play-services-maps 17.0.0 (dropped: its map needs the Google Play services app and never gets ready).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
