/*
 * Contract for the home screen, grouping its presenter, view, model and network-listener
 * interfaces. The model issues the bound-device, bind, alarm, nearby, time-zone, weather and save
 * requests, and their outcomes arrive through HomeNetListener. HomeView is typed on DeviceWeather
 * through MvpConnector.View.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.EventData;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeEvent {
    public interface HomePresenter extends MvpConnector.Presenter{
        void getBindedDevice();
        void startMqtt();
        void getAlarm();
        void getDeviceInfo();
        void getDeviceNeary();
        void bindDevice();
        void getUpdateTime();
        void getYahooData();
    }

    /**
     * Besides display callbacks, the view also supplies request inputs such as the address, mac
     * and update time.
     */
    public interface HomeView extends MvpConnector.View<DeviceWeather>{
        void setDeviceInfo(DeviceLocation deviceLocation);
        String getAddress();
        String getMacId();
        Long getUptime();
        void showAirVolume(BindedDevice device);
        void undBindDevice();
        void openMqttSuccess();
        void getDeviceFail(int failCode);
        void refreshDeviceFail();
        void setAlarmSuccess(List<DeviceAlarm> list);
        void setAlarmFail();
        void setNearInfo(DeviceNearby deviceNeary);
        void refreshYahooData(YahooWeather yahooWeather);
        void alarmTos(EventData eventData);
        Context getContext();

        String getMac();

        void setYahooData(YahooWeather yahooWeather);
    }

    /**
     * Unlike the model interfaces of the other contracts here, this one extends nothing from
     * MvpConnector.
     */
    public interface HomeModel {
        void getGeoTimeZone( Map<String, String> param);
        void getTimeZone( Map<String, String> param);
        void requestHomeData();
        void saveDeviceInfo(RequestBody body);
        void requestBindedDevice();
        void requestBind(String mac);
        void requestDeviceInfo();
        void requesAlarm();
        /**
         * Latitude and longitude are passed as strings.
         */
        void requestNearyInfo(String lat,String lng);
        void requestYahooData(String address);

    }

    /**
     * Failures differ by request: device failures carry a code and a message, alarm and
     * bound-device failures carry nothing, and time-zone failure carries the raw Throwable.
     */
    public interface HomeNetListener extends MvpConnector.NetworkListener<DeviceWeather>{
        void requestDeviceFail(int failCode, String message);
        void responseBindedDevice(BindedDevice device);
        void responseBindedDeviceFail();
        void responseDeviceInfo(DeviceLocation deviceLocation);
        void responseAlarmFail();
        void responseAlarmSuccess(List<DeviceAlarm> list);
        void responseNearyInfo(DeviceNearby deviceNeary);
        void responseBindDevice();
        void requestBindDevice();
        void unDevice();
        void responseYahooData(YahooWeather yahooWeather);
        void TimeZoneSuccess(TimeZoneInfo timeZoneInfoResult);
        void TimeZoneFail(Throwable e);
        void saveDeviceSuccess(boolean b);
    }
}
