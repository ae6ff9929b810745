/*
 * Saves a device's map location together with its time zone, binds devices by MAC, and passes
 * Yahoo weather results to the view. saveLocationInfo asks for a time zone from Baidu when
 * view.isChina() is true and from Google otherwise, and a Google failure falls back to Baidu. Any
 * time-zone result, success or failure, ends in model.saveDeviceInfo. saveDeviceSuccess then
 * either reloads the device location or opens OperateActivity. The isSava flag carries the "just
 * saved" state from saveDeviceSuccess to the next RequestSuccess or RequestFail.
 */
package com.bralaren.direktwetter.presenter;

import android.content.Context;
import android.content.Intent;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.MapLocationEvent;
import com.bralaren.direktwetter.model.MapModelImp;
import com.bralaren.direktwetter.ui.activity.OperateActivity;
import com.bralaren.direktwetter.utils.GPSUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MapLocationPresenterImp extends BasePresenter<MapLocationEvent.MapLocationView> implements MapLocationEvent.MapLocationPresenter, MapLocationEvent.MapLocationListener {

    private MapLocationEvent.MapLocationView view;
    private MapLocationEvent.MapLocationModel model;
    private Context context;
    /**
     * Set only by saveDeviceSuccess, so that the following RequestSuccess calls
     * saveLocationSuccess once and then clears it; RequestFail also clears it, so a failed reload
     * does not leave it set for a later request.
     */
    private Boolean isSava = false;

    /**
     * The model gets this presenter as its listener, so every model response comes back through
     * the callback methods below.
     */
    public MapLocationPresenterImp(Context context,MapLocationEvent.MapLocationView view) {
        this.context = context;
        this.view = view;
        model = new MapModelImp(this,context);
    }

    /**
     * Sends the view's device MAC in upper case as {"mac": ...}; the reply arrives in
     * responseBindDevice.
     */
    @Override
    public void bindDevice() {
        JSONObject jsonObject = new JSONObject();
        String mac = view.getDeviceMac().toUpperCase();
        try {
            jsonObject.put("mac",mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_STREM,jsonObject.toString());
        model.requestBindDevice(requestBody);
    }

    /**
     * The timestamp is in seconds (milliseconds divided by 1000). Each branch sends the
     * coordinates as one comma-joined "location" string with its own key parameter.
     */
    @Override
    public void saveLocationInfo() {
        System.out.println("lyq saveLocationInfo");
        Map<String,String> map = new HashMap<>();
        // For the Baidu request the coordinates first pass through GPSUtil.gcj02_To_Bd09, while
        // the Google request uses the raw latitude and longitude.
        if(view.isChina()){
            double[] geoPoint = GPSUtil.gcj02_To_Bd09(view.getAddress().getLatitude(),view.getAddress().getLongitude());
            map.put("location",geoPoint[0]+","+geoPoint[1]);
            map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
            map.put("ak",context.getString(R.string.baidu_key));
            model.getGeoTimeZone(map);
        } else {
            map.put("location",view.getAddress().getLatitude()+","+view.getAddress().getLongitude());
            map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
            map.put("key",context.getString(R.string.google_key));
            model.getTimeZone(map);
        }
    }

    @Override
    public void getYahooData(String param) {
        model.requestYahooData(param);
    }

    @Override
    public void responseBindDevice(Device device) {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.bindDeviceSuccess(device);
            view.showToastMessage(R.string.Bind_successful);
        }
    }

    @Override
    public void requestData() {
        model.RequestNetwork(null);
    }
    /**
     * refreshContentView always runs, and saveLocationSuccess runs only when isSava is set, which
     * marks this reload as following a save.
     */
    @Override
    public void RequestSuccess(DeviceLocation response, String msg) {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.refreshContentView(response);
            if(isSava){
                isSava = false;
                view.saveLocationSuccess(response);
            }
        }
    }

    @Override
    public void RequestFail(int code, String message) {
        if(isViewAttached()){
            view.dismissLoadingViews();
            view.showErrorViews(code,message);
            isSava = false;
        }
    }

    /**
     * isSava is set before either branch, so for type 1 the reload started by requestData reports
     * saveLocationSuccess. Any other type skips the reload and opens OperateActivity with
     * MODEL_TYPE "W003".
     */
    @Override
    public void saveDeviceSuccess(Boolean Success) {
        System.out.println("lyq MapLocationPresenterImp saveDeviceSuccess");
        if(isViewAttached()){
            isSava = true;
            if(view.getType() == 1){
                requestData();
            } else {
                view.dismissLoadingViews();
                Intent intent = new Intent(view.getContext(),OperateActivity.class);
                intent.putExtra("MODEL_TYPE","W003");
                view.getContext().startActivity(intent);
            }

        }
    }

    /**
     * Saves the location with the time zone id. itimezone is the two offsets combined and divided
     * by 3600 in long arithmetic, so any partial-hour remainder is dropped.
     */
    @Override
    public void TimeZoneSuccess(TimeZoneInfo info) {
        System.out.println("lyq MapLocationPresenterImp Baidu TimeZoneSuccess");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat",view.getAddress().getLatitude());
            jsonObject.put("lng",view.getAddress().getLongitude());
            jsonObject.put("timezone", info.getTimeZoneId());
            jsonObject.put("itimezone", Long.valueOf(info.getRawOffset()+info.getDstOffset())/3600);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_STREM,jsonObject.toString());
        model.saveDeviceInfo(requestBody);
    }

    /**
     * Without time-zone data the save still goes ahead, sending only lat and lng.
     */
    @Override
    public void TimeZoneFail(Throwable e) {
        System.out.println("lyq MapLocationPresenterImp Baidu TimeZoneFail");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat",view.getAddress().getLatitude());
            jsonObject.put("lng",view.getAddress().getLongitude());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_STREM,jsonObject.toString());
        model.saveDeviceInfo(requestBody);
    }

    /**
     * Retries the lookup through Baidu and converts the view's coordinates with
     * GPSUtil.gps84_To_bd09 first, then reports through TimeZoneSuccess or TimeZoneFail like the
     * China path.
     */
    @Override
    public void GoogleTimeZoneFail() {
        System.out.println("lyq MapLocationPresenterImp GoogleTimeZoneFail goto get BaiduTimeZone");
        Map<String,String> map = new HashMap<>();
        double[] geoPoint = GPSUtil.gps84_To_bd09(view.getAddress().getLatitude(),view.getAddress().getLongitude());
        map.put("location",geoPoint[0]+","+geoPoint[1]);
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        map.put("ak",context.getString(R.string.baidu_key));
        model.getGeoTimeZone(map);
    }

    /**
     * These Yahoo callbacks forward straight to the view without the isViewAttached check that the
     * other callbacks use.
     */
    @Override
    public void responseYahooDataSuccess(YahooWeather data) {
        view.refreshYahooDataSuccess(data);
    }

    @Override
    public void responseYahooDataFail() {
        view.refreshYahooDataFail();
    }
}
