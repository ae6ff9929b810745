// Stand-in for play-services-location 17.0.0 (dropped: fused location needs the Google Play services app).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** Every priority takes the fixes of all the host's enabled providers. */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /** The host's providers pace the fixes. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
