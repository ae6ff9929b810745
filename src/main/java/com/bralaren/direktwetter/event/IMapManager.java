/*
 * Map and location contract, generic in the place type T that getPlaceInfo takes; it locates the
 * user, binds a device to an address and coordinates, and mirrors create, resume, pause and
 * destroy.
 */
package com.bralaren.direktwetter.event;

import android.os.Bundle;

import com.bralaren.direktwetter.bean.DeviceNearby;

public interface IMapManager<T> {
    // 定位自己
    void myLocation();
    // 绑定设备
    void bind();
    // 绑定
    void bind(String address, double lat, double lng);
    // 定位详细信息
    void getAddressDetail();
    // 绑定设备信息
    void bindLocationData(DeviceNearby deviceLocation);
    // 打开地图
    void onCreate(Bundle savedInstanceState);
    void onResume();
    void onPause();
    void onDestroy();
    String getCity();
    void getPlaceInfo(T t);

    Long getLocationTime();
}
