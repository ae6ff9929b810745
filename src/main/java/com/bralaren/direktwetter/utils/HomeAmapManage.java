/*
 * Shows an AMap map inside the view's map_container with gestures and controls disabled, and marks
 * the device's own position and each nearby device on it. The constructor inflates the map layout,
 * configures the map and starts a high-accuracy location client with this object as its listener.
 * Each fix arrives in onLocationChanged and is stored in mAMapLocation. The lifecycle methods
 * forward to the map fragment and stop the location client.
 */
package com.bralaren.direktwetter.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.AMapInfoWindowAdapter;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.Nearbys;
import com.bralaren.direktwetter.bean.SelfDeivceLocation;
import com.bralaren.direktwetter.event.IMapManager;

import java.util.Locale;

public class HomeAmapManage implements IMapManager, AMapLocationListener {
    private Context context;
    private MapFragment mapFragment;
    private AMap aMap;
    private UiSettings mUiSettings;
    private FrameLayout mapParent;
    private AMapInfoWindowAdapter adapter;
    private Marker marker;
    private MarkerOptions markerOption;
    private MapHomeFactory.OnMapAddressListener onMapAddressListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;
    /**
     * Last fix received from the location client; it stays null until the first callback.
     */
    private AMapLocation mAMapLocation;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set only here, so each location update in this class calls getAddressDetail.
     */
    private Boolean isLocation = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The map fragment is looked up through fm after fragment_gmap has been inflated into the
     * container. That layout must therefore contain the amap_map fragment, and fm must be able to
     * see it, or getMap is called on null.
     */
    public HomeAmapManage(final Context context, View view, FragmentManager fm, MapHomeFactory.OnMapAddressListener onMapAddressListener) {
        this.context = context;
        this.onMapAddressListener = onMapAddressListener;
        this.mapParent = (FrameLayout) view.findViewById(R.id.map_container);
        LayoutInflater.from(context).inflate(R.layout.fragment_gmap, mapParent);
        mapFragment = (MapFragment) fm.findFragmentById(R.id.amap_map);
        if (aMap == null) {
            aMap = mapFragment.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        //实例化UiSettings类对象
        mUiSettings.setAllGesturesEnabled(false);//禁用所有手势
        mUiSettings.setCompassEnabled(false);//禁止指南针
        mUiSettings.setIndoorSwitchEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);//禁用缩放控制
        mUiSettings.setTiltGesturesEnabled(false);
        adapter = new AMapInfoWindowAdapter(context);
        aMap.setInfoWindowAdapter(adapter);

        //消费marker点击事件
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        };

        aMap.setOnMarkerClickListener(markerClickListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Draws the self marker first, with the dingwei icon and no info window, then one orange
     * marker with an info window for each nearby entry. Each call moves the camera, so it ends
     * centred on the last nearby device, or on the device itself when there are none. getNearbys
     * must not be null, and each element is cast to Nearbys.
     */
    @Override
    public void bindLocationData(DeviceNearby deviceNearby) {
        // All markers are cleared from the map before redrawing.
        if (marker != null) {
            // marker is null until the first marker has been drawn, so the first call skips the
            // clear; afterwards every overlay, including the self marker, is removed.
            aMap.clear();
        }
        if (deviceNearby.getSelf() != null) {
            SelfDeivceLocation self = deviceNearby.getSelf();
            showMarker(new LatLng(self.getLat(), self.getLng()), String.valueOf(self.getTempValue(context)), String.valueOf(self.getHumi()), true, R.mipmap.dingwei_icon);
        }
        for (int i = 0; i < deviceNearby.getNearbys().size(); i++) {
            Nearbys nearbys = (Nearbys) deviceNearby.getNearbys().get(i);
            showMarker(new LatLng(nearbys.getLat(), nearbys.getLng()), String.valueOf(nearbys.getTemp()), String.valueOf(nearbys.getHumi()), false, R.mipmap.location_orange);
        }
    }

    @Override
    public void bind() {

    }

    /**
     * A null position falls back to the last fix and needs mAMapLocation to be set. The camera
     * zooms to level 13 before the empty-text check, so the view moves even when no marker is
     * drawn. The title carries the temperature and the snippet the humidity string passed by
     * bindLocationData, both shown through the info window adapter.
     */
    private void showMarker(LatLng devPos, String temp, String weather, boolean isTop, int resId) {
        if (null == devPos) {
            devPos = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(devPos, 13));
        //绘制marker
        if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(weather)) {
            return;
        }
        markerOption = new MarkerOptions()
                .position(devPos)
                .title(temp)
                .snippet(weather)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(resId));

        marker = aMap.addMarker(markerOption);
        if (!isTop) {
            marker.showInfoWindow();
        }
    }

    @Override
    public void onResume() {
        // startLocation is called only in the constructor, so once onResume stops the client, this
        // class receives no more fixes.
        mapFragment.onResume();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onPause() {
        mapFragment.onPause();
    }

    @Override
    public void onDestroy() {
        // The client is stopped and then destroyed, so it must not be used after this.
        mapFragment.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * An error code of 0 means the fix succeeded. Any other code is logged with its error text,
     * and nothing happens before the first fix arrives.
     */
    @Override
    public void getAddressDetail() {
        if (mAMapLocation != null) {
            if (mAMapLocation.getErrorCode() == 0) {
                new Geocoder(context, Locale.getDefault());
            } else {
                //定位失败:
                Log.e("AmapError", "location Error, ErrCode:"
                        + mAMapLocation.getErrorCode() + ", errInfo:"
                        + mAMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Every fix, successful or not, replaces the stored one, so showMarker's fallback uses the
     * latest result even when it carries an error code.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mAMapLocation = aMapLocation;
        if (isLocation) {
            getAddressDetail();
        }
    }

    @Override
    public void myLocation() {

    }

    @Override
    public void getPlaceInfo(Object result) {

    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public Long getLocationTime() {
        return null;
    }


    @Override
    public void bind(String city, double lat, double lng) {

    }
}
