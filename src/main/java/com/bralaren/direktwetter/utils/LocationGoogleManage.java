/*
 * Position requests from bind, myLocation and getPlaceInfo set lat and lng and call show, which
 * animates the camera there once the map exists. bind also sets isShow, so a request made before
 * onMapReady is replayed there. The current fix starts as the one passed in and is replaced by the
 * fused last location on connect and by updates requested every second. Camera start and rest
 * events go to the listener, and the resting centre is kept for getAddressDetail. onResume and
 * onPause connect and disconnect the client, and onDestroy ends updates.
 */
package com.bralaren.direktwetter.utils;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.LatLngData;
import com.bralaren.direktwetter.event.IMapManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Google twin of LocationAmapManage for MapActivity: a Google map in parent_map, a GoogleApiClient for
 * fused location and Places (handed to the screen through initGoogleApi), and camera-centre picking:
 * getAddressDetail reports the camera's resting centre.
 */
public class LocationGoogleManage implements IMapManager<AutocompletePrediction>, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    private Context context;
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Latest fix; starts as the constructor argument, which may be null, and is only ever replaced
     * by non-null locations.
     */
    private Location location;
    /**
     * Null until the camera first comes to rest; getAddressDetail reports a failure while it is.
     */
    private LatLngData latLngData;
    /**
     * Target of the next show. Both start at 0.0, so bind() without any fix centres on (0, 0).
     */
    private double lat;
    private double lng;
    private String city;
    /**
     * Set by both bind methods. It stays true while the map is missing so onMapReady can replay
     * the move; show clears it once it animates.
     */
    private boolean isShow;
    private MapFactory.OnMapMoveListener listener;

    public LocationGoogleManage(Context context, View view, FragmentManager fragmentManager, MapFactory.OnMapMoveListener listener, Location location) {
        this.context = context;
        this.listener = listener;
        // The factory's fix stands for the current location until the client delivers one.
        this.location = location;
        // Location and both Places APIs share this one client, which the listener also receives.
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000)
                .setFastestInterval(1000);
        // connect is asynchronous, so the listener may get a client that is not connected yet;
        // onConnected follows later.
        googleApiClient.connect();
        listener.initGoogleApi(googleApiClient);
        // parent_map must be a FrameLayout. The fragment layout has to be inflated into it before
        // findFragmentById can find google_map through the given fragment manager.
        FrameLayout mapParent = (FrameLayout) view.findViewById(R.id.parent_map);
        LayoutInflater.from(context).inflate(R.layout.fragment_googlemap, mapParent);
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.google_map);
        // The map arrives later in onMapReady; until then googleMap is null and show does nothing.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(false);
        // Camera listeners are set only here, so no move or step reaches the listener before the
        // map is ready.
        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnCameraIdleListener(this);
        // A bind made before the map was ready is shown now.
        if (isShow) {
            show();
        }
    }

    /**
     * Looks the prediction's place up and moves the camera there.
     */
    @Override
    public void getPlaceInfo(AutocompletePrediction prediction) {
        Places.GeoDataApi.getPlaceById(googleApiClient, prediction.getPlaceId()).setResultCallback(places -> {
            // On a failed lookup or an empty result the camera stays put; the buffer is released
            // in either case.
            if (places.getStatus().isSuccess() && places.getCount() > 0) {
                Place place = places.get(0);
                lat = place.getLatLng().latitude;
                lng = place.getLatLng().longitude;
                show();
            }
            places.release();
        });
    }

    @Override
    public void myLocation() {
        // Without any fix this does nothing. Unlike bind it does not set isShow, so a call made
        // before the map is ready is lost; getPlaceInfo behaves the same.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
            show();
        }
    }

    private void show() {
        if (googleMap != null) {
            // Every move uses the same zoom level of 16.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16.0F));
            isShow = false;
        }
    }

    @Override
    public void bind(String city, double lat, double lng) {
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        isShow = true;
        show();
    }

    @Override
    public void bind() {
        // With no fix, the previous lat and lng are reused.
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        isShow = true;
        show();
    }

    /**
     * Hands the camera's resting centre to the listener as an Address carrying only the coordinates,
     * as LocationAmapManage does; before the camera first comes to rest it reports a failure.
     */
    @Override
    public void getAddressDetail() {
        if (latLngData == null) {
            listener.setMoveAddressFail();
            return;
        }
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latLngData.getLatitude());
        address.setLongitude(latLngData.getLongitude());
        listener.setMoveAddress(address);
    }

    /**
     * Called for any reason, user gestures and this class's own animateCamera alike.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        listener.move();
    }

    @Override
    public void onCameraIdle() {
        // Also fires after show's animation ends, so programmatic moves are reported to step as
        // well.
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        latLngData = new LatLngData(cameraPosition.target.latitude, cameraPosition.target.longitude);
        listener.step(latLngData);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // getLastLocation can return null; the earlier fix is kept in that case.
        Location last = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (last != null) {
            location = last;
        }
        // Updates come back to onLocationChanged; each reconnect through onResume runs this again.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            this.location = location;
        }
    }

    @Override
    public void onResume() {
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        // Disconnecting stops the updates while paused; onResume reconnects, and onConnected
        // requests them again.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        // Updates can only be removed through a connected client; disconnect runs either way.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public Long getLocationTime() {
        // Returns null when there is no fix; otherwise milliseconds since the epoch in UTC, from
        // Location.getTime.
        return location == null ? null : location.getTime();
    }

    @Override
    public void bindLocationData(DeviceNearby nearby) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }
}
