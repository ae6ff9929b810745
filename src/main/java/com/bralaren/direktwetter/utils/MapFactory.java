package com.bralaren.direktwetter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.LatLngData;
import com.bralaren.direktwetter.event.IMapManager;
import com.ezon.health.utils_lib.ToastUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * MapActivity's counterpart of MapHomeFactory: a one-shot AMap fix picks LocationAmapManage when AMap
 * data covers the position, LocationGoogleManage otherwise, and hands it to the listener with that
 * choice. A successful fix is passed on to the manager as its first location; a failed one passes none.
 */
public class MapFactory implements AMapLocationListener {
    private IMapManager mapManager;
    private Context context;
    private View mapRootView;
    private FragmentManager manager;
    private OnMapMoveListener listener;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private AMapLocation aMapLocation;
    private boolean isInChina = false;

    @SuppressLint("CheckResult")
    public MapFactory(Context context, View mapRootView, FragmentManager manager, OnMapMoveListener listener) {
        this.context = context;
        this.mapRootView = mapRootView;
        this.manager = manager;
        this.listener = listener;
        // Same permission gate as MapHomeFactory: on refusal only a toast, and no map manager.
        RxPermissions rxPermission = new RxPermissions((AppCompatActivity) context);
        rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(granted -> {
                    if (granted) {
                        initAmap();
                    } else {
                        ToastUtil.show(context.getString(R.string.Please_check_your_permissions), context);
                    }
                });
    }

    private void initAmap() {
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(8000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    public interface OnMapMoveListener {
        void initGoogleApi(GoogleApiClient googleApiClient);

        void mapManager(IMapManager mapManager, boolean isGaode);

        /** The camera started moving. */
        void move();

        /** The camera came to rest on this centre. */
        void step(LatLngData latLngData);

        void setMoveAddress(Address address);

        void setMoveAddressFail();
    }

    /**
     * Builds the manager on the first call only (each one adds its map fragment to the view); before a
     * fix it is the Google one.
     */
    public IMapManager getMapManager() {
        if (mapManager == null) {
            if (isInChina) {
                mapManager = new LocationAmapManage(context, mapRootView, manager, listener, aMapLocation);
            } else {
                mapManager = new LocationGoogleManage(context, mapRootView, manager, listener, aMapLocation);
            }
        }
        return mapManager;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        this.aMapLocation = aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? aMapLocation : null;
        isInChina = this.aMapLocation != null && CoordinateConverter.isAMapDataAvailable(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        listener.mapManager(getMapManager(), isInChina);
    }
}
