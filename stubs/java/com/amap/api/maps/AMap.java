// Stand-in for AMap 3D map SDK (com.amap.api:3dmap, dropped: Android-only native code and OpenGL rendering).
// Keeps the camera and markers; camera moves end at once. Its view (made by MapFragment) shows only the open info window.
package com.amap.api.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import stubs.maps.MapHost;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10);
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private final List<Marker> markers = new ArrayList<>();
    FrameLayout view;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Markers are not drawn, so they are never tapped. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The update is the camera position that CameraUpdateFactory made. */
    public void animateCamera(CameraPosition update) {
        cameraPosition = update;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(update);
            cameraChangeListener.onCameraChangeFinish(update);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker added = new Marker(options, marker -> {
            View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
            return MapHost.openInfoWindow(view, window);
        });
        markers.add(added);
        return added;
    }

    /** Removes every marker added so far. */
    public void clear() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
    }
}
