// Stand-in for AMap location SDK (com.amap.api:location, dropped: it locates through AMap's servers with a key).
// Fixes come from the host's LocationManager: its newest last-known fix at start, then its updates, on the main
// thread. A one-shot request with no fix within the time-out gets error 13. The address is the country and city of
// the nearest place in the run's places file.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import stubs.maps.MapHost;

public class AMapLocationClient {
    /** AMap's code for "no fix: no Wi-Fi, cell or GPS". */
    private static final int NO_FIX = 13;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::fix;
    private final Runnable timeOut = () -> report(new AMapLocation(NO_FIX, "no location fix"));
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastKnown;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(() -> {
            stop();
            MapHost.requestUpdates(context, option.getInterval(), updates);
            Location known = MapHost.lastLocation(context);
            if (known != null) {
                fix(known);
            } else if (option.isOnceLocation()) {
                handler.postDelayed(timeOut, option.getHttpTimeOut());
            }
        });
    }

    public void stopLocation() {
        handler.post(this::stop);
    }

    public void onDestroy() {
        handler.post(this::stop);
    }

    /** The last successful fix, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void stop() {
        handler.removeCallbacks(timeOut);
        MapHost.removeUpdates(context, updates);
    }

    private void fix(Location location) {
        AMapLocation fix = new AMapLocation(location);
        MapHost.Place place = option.isNeedAddress() ? MapHost.nearest(location.getLatitude(), location.getLongitude()) : null;
        if (place != null) {
            fix.country = place.country;
            fix.city = place.city;
        }
        lastKnown = fix;
        report(fix);
    }

    private void report(AMapLocation location) {
        if (option.isOnceLocation()) stop();
        if (listener != null) listener.onLocationChanged(location);
    }
}
