// Stand-in for AMap 3D map SDK (com.amap.api:3dmap, dropped: Android-only native code and OpenGL rendering).
// A marker's info window is shown on the map's view through the map's InfoWindowAdapter.
package com.amap.api.maps.model;


import java.util.function.Function;

public final class Marker {
    private final MarkerOptions options;
    private final Function<Marker, Runnable> showInfoWindow;
    private Runnable hideInfoWindow;

    /** showInfoWindow shows this marker's window and returns what hides it again. */
    public Marker(MarkerOptions options, Function<Marker, Runnable> showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        hideInfoWindow = showInfoWindow.apply(this);
    }

    public void remove() {
        if (hideInfoWindow != null) hideInfoWindow.run();
        hideInfoWindow = null;
    }
}
