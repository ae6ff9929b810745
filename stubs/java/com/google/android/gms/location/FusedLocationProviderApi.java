// Stand-in for play-services-location 17.0.0 (dropped: fused location needs the Google Play services app).
// Fixes come from the host's LocationManager; a listener hears them while its client is connected.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

import stubs.maps.MapHost;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> updates = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return MapHost.lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener hostListener = location -> {
            if (client.isConnected()) listener.onLocationChanged(location);
        };
        updates.put(listener, hostListener);
        MapHost.requestUpdates(client.getContext(), request.getInterval(), hostListener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener hostListener = updates.remove(listener);
        if (hostListener != null) MapHost.removeUpdates(client.getContext(), hostListener);
    }
}
