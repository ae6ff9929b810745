/*
 * Shows a Google map in a MapFragment inflated into the caller's map_container, follows the device
 * with fused location, and draws temperature and humidity markers for the user's own device and
 * for nearby devices. The constructor starts two async paths. The GoogleApiClient connects and
 * onConnected seeds mLocation and starts one-second updates. getMapAsync calls onMapReady, which
 * sets mGoogleMap, and marker drawing needs that field. The first fix reaching onLocationChanged
 * triggers one reverse geocode, which hands "Country,Locality" to the OnMapAddressListener on the
 * main thread. onResume, onPause and onDestroy connect and disconnect the client.
 */
package com.bralaren.direktwetter.utils;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.MapInfoWindowAdapter;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.Nearbys;
import com.bralaren.direktwetter.bean.SelfDeivceLocation;
import com.bralaren.direktwetter.event.IMapManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class HomeGoogleMapManage implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, IMapManager, GoogleMap.OnMarkerClickListener {

    /**
     * Stays true until the first geocode, so onLocationChanged calls getAddressDetail only once
     * per instance.
     */
    private Boolean isLocation = true;
    private GoogleMap mGoogleMap;
    private GoogleApiClient googleApiClient;
    private Location mLocation;
    private LocationRequest mLocationRequest;
    private Context context;
    private FrameLayout mapParent;
    private MapHomeFactory.OnMapAddressListener onMapAddressListener;
    private UiSettings uiSettings;
    /**
     * Holds only the most recently added marker. A non-null value also means the map was ready
     * when it was set.
     */
    private Marker makrer;
    private MapInfoWindowAdapter mapInfoWindowAdapter;
    /**
     * Rebuilt for each marker inside the camera callback and kept only as the latest options.
     */
    private  MarkerOptions options;

    public HomeGoogleMapManage(Context context, View view, FragmentManager fragmentManager, MapHomeFactory.OnMapAddressListener onMapAddressListener) {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            return;
        }
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        //响应频率
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1000)
                .setFastestInterval(1000);
        // Connecting is asynchronous, so mLocation stays null until onConnected or
        // onLocationChanged runs.
        googleApiClient.connect();
        this.context = context;
        this.onMapAddressListener = onMapAddressListener;
        mapParent = (FrameLayout) view.findViewById(R.id.map_container);
        // Inflating with mapParent as root attaches the layout. The findFragmentById lookup below
        // needs google_map to be present in the FragmentManager, or the cast result is null and
        // getMapAsync throws.
        LayoutInflater.from(context).inflate(R.layout.fragment_googlemap, mapParent);
        MapFragment mapView = (MapFragment) fragmentManager.findFragmentById(R.id.google_map);
        // onMapReady runs later. Until then mGoogleMap is null and showMarker returns without
        // drawing.
        mapView.getMapAsync(this);
        mapInfoWindowAdapter = new MapInfoWindowAdapter(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setInfoWindowAdapter(mapInfoWindowAdapter);
        // Returning true consumes the tap, so the map's default handling, centering the camera and
        // opening the info window, does not run.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            return true;
        });
        uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        // This turns off scroll, zoom, rotate and tilt gestures, so the camera moves only through
        // showMarker's animation.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setIndoorLevelPickerEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
    }

    @Override
    public void bind() {
    }

    @Override
    public void bind(String scanType, double lat, double lng) {

    }


    /**
     * Draws the self marker first and then one marker per nearby device. Each showMarker call
     * starts a camera animation that cancels the previous one. With a self entry and two nearby
     * devices, the first two animations are cancelled and their markers are added at once. The
     * camera then settles on the last nearby device, and that marker is added when the animation
     * finishes. getNearbys() must be non-null.
     */
    @Override
    public void bindLocationData(DeviceNearby deviceNearby) {
        // All markers are cleared from the map before redrawing.
        if (null != makrer ) {
            // makrer is only assigned inside the camera callback, after onMapReady, so mGoogleMap
            // is non-null whenever this clear runs.
            mGoogleMap.clear();
        }

        if (null != deviceNearby.getSelf()) {
            SelfDeivceLocation selfDeivceLocation = deviceNearby.getSelf();
            // The title carries the temperature formatted through the device's
            // getTempValue(context), and the snippet carries the humidity. MapInfoWindowAdapter
            // renders both.
            showMarker(new LatLng(selfDeivceLocation.getLat(), selfDeivceLocation.getLng()), String.valueOf(selfDeivceLocation.getTempValue(context)), String.valueOf(selfDeivceLocation.getHumi()),true,R.mipmap.dingwei_icon);
        }
        for (int i = 0; i < deviceNearby.getNearbys().size(); i++) {
            Nearbys nearbys = deviceNearby.getNearbys().get(i);
            showMarker(new LatLng(nearbys.getLat(), nearbys.getLng()), String.valueOf(nearbys.getTemp()), String.valueOf(nearbys.getHumi()),false,R.mipmap.location_orange);
        }
    }

    /**
     * A null latlng falls back to the last known location, so mLocation must then be non-null. The
     * camera flies to zoom 13 over 2000 ms, and the marker is added in onFinish. Starting
     * another camera animation cancels a running one, and onCancel then adds the marker at once.
     */
    public void showMarker(LatLng latlng, final String temp, final String h, Boolean isMy,int icon) {
        final LatLng finalLatLng;
        if (latlng == null) {
            finalLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        } else {
            finalLatLng = latlng;
        }
        if (mGoogleMap == null){
            return;
        }
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(finalLatLng, 13), 2 * 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // No marker is added when either text is empty. The camera still moves.
                if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(h)) {
                    options = new MarkerOptions()
                            .position(finalLatLng)
                            .title(temp)
                            .snippet(h)
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(icon));
                    makrer = mGoogleMap.addMarker(options);
                    if (!isMy){
                        // The self marker never opens an info window. The map keeps only one info
                        // window open, so among nearby markers the last one added shows its
                        // window.
                        makrer.showInfoWindow();
                    }
                }

            }

            @Override
            public void onCancel() {
                onFinish();
            }
        });

    }

    @Override
    public void getPlaceInfo(Object obj) {

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // getLastLocation can return null. showMarker with a null latlng and getAddressDetail both
        // depend on this value or on a later update.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // Updates come every second through onLocationChanged. After onResume reconnects, this
        // runs again even when getAddressDetail has removed the updates. mLocation then keeps
        // refreshing, but no new geocode starts because isLocation stays false.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Runs only once there is a fix. It clears isLocation and removes updates, so later fixes no
     * longer trigger geocoding. Geocoder runs on a worker thread and the address is delivered on
     * the main thread. The result looks
     * like "Country,Locality", built from the first address only.
     */
    @Override
    public void getAddressDetail() {
        if (mLocation == null) {
            return;
        }
        isLocation = false;
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        // getFromLocation below blocks on a lookup, so it runs on a new thread. The coordinates
        // are copied into finals first, so a later update to mLocation cannot change them
        // mid-lookup.
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        final double lat = mLocation.getLatitude();
        final double lng = mLocation.getLongitude();
        new Thread(() -> {
            List<Address> addressList = null;
            try {
                addressList = coder.getFromLocation(lat, lng, 1);
                if (addressList != null && addressList.size() > 0) {
                    String address = addressList.get(0).getCountryName() + "," +
                            addressList.get(0).getLocality();
                    new Handler(Looper.getMainLooper()).post(() -> onMapAddressListener.address(address));
                }
            } catch (IOException e) {
                // On an I/O failure the listener is never called and no new attempt is made,
                // because isLocation is already false.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void myLocation() {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces mLocation, which showMarker uses as its fallback position.
        mLocation = location;
        if (isLocation) {
            getAddressDetail();
        }
    }

    @Override
    public void onResume() {
        // This reconnects after onPause. onConnected then fetches the last location again and
        // restarts updates.
        if (googleApiClient != null && googleApiClient.isConnected() == false) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onPause() {
        // Disconnecting also stops the update stream until the next onResume.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public String getCity() {
        // Always returns null, so callers have to handle null.
        return null;
    }

    @Override
    public Long getLocationTime() {
        // Always returns null, so callers have to handle null.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
