// Stand-in for play-services-location 17.0.0 (dropped: fused location needs the Google Play services app).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
