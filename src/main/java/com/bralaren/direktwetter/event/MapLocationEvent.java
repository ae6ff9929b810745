/*
 * Contract for the map location screen, pairing its presenter, view, model and network listener.
 * The view supplies inputs such as address, time, type, device mac and whether the location is in
 * China, and it receives the save, bind and weather outcomes. The model runs the time-zone, bind,
 * save and weather requests, whose results arrive through MapLocationListener.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;
import android.location.Address;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;

import java.util.Map;

import okhttp3.RequestBody;

public class MapLocationEvent {
    public MapLocationEvent() {
    }

    public interface MapLocationPresenter extends MvpConnector.Presenter {
        void saveLocationInfo();

        void bindDevice();

        void getYahooData(String address);
    }

    public interface MapLocationView extends MvpConnector.View<DeviceLocation> {
        Context getContext();

        Boolean isChina();

        int getType();

        Long getTime();

        Address getAddress();

        String getDeviceMac();

        void saveLocationSuccess(DeviceLocation deviceLocation);

        void refreshYahooDataFail();

        void refreshYahooDataSuccess(YahooWeather yahooWeather);

        void bindDeviceSuccess(Device device);
    }

    public interface MapLocationModel extends MvpConnector.Model {
        void getGeoTimeZone(Map<String, String> param);

        void getTimeZone(Map<String, String> param);

        void requestBindDevice(RequestBody body);

        void requestYahooData(String address);

        void saveDeviceInfo(RequestBody body);
    }

    /**
     * Time-zone failure comes in two forms: TimeZoneFail with its cause, and GoogleTimeZoneFail
     * with none.
     */
    public  interface MapLocationListener extends MvpConnector.NetworkListener<DeviceLocation> {
        void TimeZoneSuccess(TimeZoneInfo data);

        void TimeZoneFail(Throwable t);

        void GoogleTimeZoneFail();

        void responseYahooDataFail();

        void responseYahooDataSuccess(YahooWeather yahooWeather);

        void responseBindDevice(Device device);

        /**
         * The flag is a boxed Boolean here, unlike the primitive in
         * HomeNetListener.saveDeviceSuccess, so null can be delivered.
         */
        void saveDeviceSuccess(Boolean b);
    }
}
