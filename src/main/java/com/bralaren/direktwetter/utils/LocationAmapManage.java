/*
 * Wraps an AMap map fragment and an AMap location client behind the IMapManager interface. The
 * constructor inflates the map layout, turns off most map controls and registers this object for
 * camera and location callbacks. Location fixes land in aMapLocation, and the bind, myLocation and
 * getPlaceInfo methods copy coordinates into lat/lng/city and animate the camera there. Each
 * finished camera move stores the map centre in latLngData and passes it to the listener.
 * getAddressDetail only works after at least one camera move has finished, because that is what
 * sets latLngData.
 */
package com.bralaren.direktwetter.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.adapter.AMapInfoWindowAdapter;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.LatLngData;
import com.bralaren.direktwetter.event.IMapManager;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class LocationAmapManage implements IMapManager, AMapLocationListener, AMap.OnCameraChangeListener {


    private AMap aMap;
    private Marker marker;
    private double lat;
    private double lng;
    private String city;
    private Boolean isShow;
    private Address myAddress;
    private Context context;
    private Address moveAddress;
    /**
     * The centre of the map after the last finished camera move; it stays null until the first
     * move ends.
     */
    private LatLngData latLngData;
    /**
     * The latest non-null location fix; it starts as the constructor argument, which may be null.
     */
    private AMapLocation aMapLocation;
    private UiSettings mUiSettings;
    private MapFragment mapFragment;
    private MarkerOptions markerOption;
    private FrameLayout mapParent;
    private Disposable disposable;
    private boolean showLocation;
    private AMapInfoWindowAdapter adapter;
    private MapFactory.OnMapMoveListener listener;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;


    /**
     * The view must contain parent_map, because the map layout is inflated into it.
     */
    public LocationAmapManage(Context context, View view, FragmentManager childFragmentManager, MapFactory.OnMapMoveListener listener, AMapLocation aMapLocation) {
        this.isShow = false;
        Log.i("LocationAmapManage", "abc LocationAmapManage");
        this.context = context;
        this.listener = listener;
        this.aMapLocation = aMapLocation;
        this.showLocation = showLocation;
        mapParent = (FrameLayout) view.findViewById(R.id.parent_map);
        // Inflation comes before the fragment lookup below so that amap_map can be found.
        LayoutInflater.from(context).inflate(R.layout.fragment_gmap, mapParent);
        mapFragment = (MapFragment) childFragmentManager.findFragmentById(R.id.amap_map);
        if (aMap == null) {
            aMap = mapFragment.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false); //缩放按钮
        mUiSettings.setTiltGesturesEnabled(false); //倾斜手势
        mUiSettings.setIndoorSwitchEnabled(false); //切换楼层按钮
        mUiSettings.setMyLocationButtonEnabled(false); //回到我的位置
        mUiSettings.setCompassEnabled(false);//指南针
        adapter = new AMapInfoWindowAdapter(context);
        // Every camera move, including the animations started by show(), now reaches
        // onCameraChange and onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        aMap.setInfoWindowAdapter(adapter);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // Fixes are requested every 1000 ms with a 20000 ms network timeout, so onLocationChanged
        // keeps replacing the fix passed in.
        mLocationOption.setInterval(1000L);//设置定位间隔
        mLocationOption.setNeedAddress(true);//设置返回逆地理地址信息
        mLocationOption.setHttpTimeOut(20000L);//设置网络请求超时时间
        mLocationClient.setLocationOption(mLocationOption); //给定位客户端对象设置定位参数
        mLocationClient.setLocationListener(this); //设置定位监听
        mLocationClient.startLocation(); //启动定位
    }


    @Override
    public void getPlaceInfo(Object o) {
        // The argument must be a PoiItem; any other type makes this cast throw a
        // ClassCastException.
        PoiItem item = (PoiItem) o;
        lat = item.getLatLonPoint().getLatitude();
        lng = item.getLatLonPoint().getLongitude();
        city = item.getCityName();
        show();
    }

    @Override
    public void myLocation() {
        // With no fix yet, the camera does not move and lat/lng/city keep their old values.
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            city = aMapLocation.getCity();
            show();
        }
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public Long getLocationTime() {
        // This reads aMapLocation without a null check, so a fix must already exist from the
        // constructor or a callback.
        return aMapLocation.getTime();
    }

    private void show() {
        if (aMap != null) {
            //设置可视范围
            LatLng latLng = new LatLng(lat, lng);
            // Zoom level 16 centres on (lat, lng). The animation fires the camera callbacks, so
            // the listener gets move() calls and then step() with the new centre.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
            isShow = false;
        }
    }

    /**
     * 在坐标上展示
     */
    @Override
    public void bind(String city, double lat, double lng) {
        // Explicit coordinates replace whatever came from the last fix or place.
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        isShow = true;
        show();
    }

    @Override
    public void bind() {
        // Without a fix, the previous lat/lng are reused; on first use these are the field
        // defaults (0.0, 0.0).
        if (aMapLocation != null) {
            city = aMapLocation.getCity();
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
        }
        isShow = true;
        show();
    }

    @Override
    public void onResume() {
        mapFragment.onResume();
    }

    @Override
    public void onPause() {
        mapFragment.onPause();
    }

    @Override
    public void onDestroy() {
        // This stops the location client; the map fragment is not told here.
        mLocationClient.onDestroy();
    }

    @Override
    public void getAddressDetail() {
        // Before any camera move has finished there is no point to report, so the user only sees
        // the no_location message.
        if (latLngData == null) {
            Toast.makeText(context, context.getResources().getString(R.string.no_location), Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("latLngData.getLatitude() = " + latLngData.getLatitude() + "   latLngData.getLongitude() = " + latLngData.getLongitude());
            // For example, a centre of 31.2, 121.5 is forwarded as an Address with latitude 31.2
            // and longitude 121.5.
            getAddressDetail(Double.valueOf(latLngData.getLatitude()), Double.valueOf(latLngData.getLongitude()));
        }
    }

    /**
     * 获取当前定位信息
     *
     * @param aMapLocation 有aMapLocation这个对象里可以获取我们想要的各种信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null callbacks are ignored, so the last good fix is kept.
        if (aMapLocation != null) {
            this.aMapLocation = aMapLocation;
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // This fires repeatedly while the camera is moving, so listener.move() may be called many
        // times per gesture.
        if (marker != null) {
            marker.remove();
        }
        listener.move();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        System.out.println("--------------onCameraChangeFinish----------------");
        Double lat = cameraPosition.target.latitude;
        Double lng = cameraPosition.target.longitude;
        System.out.println("lat = " + lat + "  lng = " + lng);
        // A new object is made for each finished move, so getAddressDetail always uses the latest
        // centre.
        latLngData = new LatLngData(lat, lng);
        listener.step(latLngData);
    }

    /**
     * 把地图移动后的点交给监听器
     */
    private void getAddressDetail(Double latitude, Double longitude) {
        // The Address carries only coordinates in the default locale; no reverse geocoding happens
        // here.
        moveAddress = new Address(Locale.getDefault());
        moveAddress.setLatitude(latitude);
        moveAddress.setLongitude(longitude);
        listener.setMoveAddress(moveAddress);
    }

    @Override
    public void bindLocationData(DeviceNearby nearby) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

}
