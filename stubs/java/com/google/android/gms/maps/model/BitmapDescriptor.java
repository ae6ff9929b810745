// Stand-in for play-services-maps 17.0.0 (dropped: its map needs the Google Play services app and never gets ready).
// Names the marker icon; nothing draws it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
