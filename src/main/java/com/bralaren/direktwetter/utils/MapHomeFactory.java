/*
 * Requests location permissions on construction and, once they are granted, runs one high-accuracy
 * AMap location fix on a new thread. The fix decides which home-screen map manager is used.
 * onLocationChanged sets isInChina from whether AMap data is available at the fixed coordinates,
 * then builds the manager through getMapManager and passes it to OnMapAddressListener.mapManager.
 * After that it destroys the location client, so each factory resolves its location at most once.
 * If permission is refused, no client is created and no callback reaches the listener; onResume
 * stops a fix still in progress and forwards resume to the current manager.
 */
package com.bralaren.direktwetter.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.event.IMapManager;
import com.ezon.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MapHomeFactory implements AMapLocationListener {
    private IMapManager mapManager;
    private Context context;
    private View mapRootView;
    private FragmentManager manager;
    private OnMapAddressListener onMapAddressListener;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts false, so getMapManager builds the Google-based manager unless a fix has reported
     * AMap coverage.
     */
    private boolean isInChina = false;

    @SuppressLint("CheckResult")
    public MapHomeFactory(Context context, View mapRootView, FragmentManager manager, OnMapAddressListener onMapAddressListener) {
        this.context = context;
        this.mapRootView = mapRootView;
        this.manager = manager;
        this.onMapAddressListener = onMapAddressListener;
        // The cast requires the context to be an AppCompatActivity; any other Context throws
        // ClassCastException here. The emitted boolean is true only when all three permissions are
        // granted.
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
        // The options are applied and the listener is set before startLocation, so the single fix
        // (setOnceLocation) is delivered to onLocationChanged.
        mLocationClient = new AMapLocationClient(context);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(8000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        //开始定位
        Observable.just(mLocationClient).subscribeOn(Schedulers.newThread()).subscribe(new Observer<AMapLocationClient>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AMapLocationClient locationClient) {
                //开始定位
                mLocationClient.startLocation();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface OnMapAddressListener {
        void mapManager(IMapManager mapManager);

        void address(String address);
    }

    /**
     * Each call creates a new manager and overwrites mapManager; that stored instance is the one
     * onResume forwards to.
     */
    public IMapManager getMapManager() {
        if (!isInChina) {
            mapManager = new HomeGoogleMapManage(context, mapRootView, manager,onMapAddressListener);
        } else {
            mapManager = new HomeAmapManage(context, mapRootView, manager,onMapAddressListener);
        }
        return mapManager;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        int code = aMapLocation.getErrorCode();
        // On error code 4 the result is replaced by the client's last known location and the run
        // is stopped. If that also yields null, isInChina keeps its previous value.
        if (aMapLocation.getErrorCode() == 4) {
            if (mLocationClient!=null) {
                //获取最近一次已知的定位结果
                aMapLocation = mLocationClient.getLastKnownLocation();
                mLocationClient.stopLocation();
            }
        }
        if (aMapLocation != null) {
            // Coverage of AMap data at the fixed latitude and longitude selects HomeAmapManage;
            // anywhere else selects HomeGoogleMapManage.
            isInChina = CoordinateConverter.isAMapDataAvailable(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
        // The listener is called on every callback, even when no location was resolved; in that
        // case the earlier isInChina value (false at first) chooses the Google manager.
        onMapAddressListener.mapManager(getMapManager());
        if (mLocationClient != null) {
            // Destroying and nulling the client ends the lookup, and later onResume calls skip the
            // stopLocation branch.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public void onResume(){
        if (mLocationClient!=null){
            mLocationClient.stopLocation();
        }
        if (mapManager!=null){
            mapManager.onResume();
        }
    }
}
