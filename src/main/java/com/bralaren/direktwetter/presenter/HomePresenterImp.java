/*
 * Drives the home screen. It forwards the view's data requests to HomeModelImp and routes each
 * model callback back to the view, and most callbacks skip the update once the view has detached.
 * startMqtt connects to the MQTT broker and subscribes to the device's weather topic, retrying
 * after three seconds when that fails, and it also subscribes to alarm events from RxBus until
 * detachView disposes them. getMyLocation takes a one-shot location fix whose result picks a
 * time-zone lookup service; TimeZoneSuccess then saves the device's coordinates and time zone
 * through the model.
 */
package com.bralaren.direktwetter.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.base.BasePresenter;
import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.AlarmEventType;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.HomeEvent;
import com.bralaren.direktwetter.model.HomeModelImp;
import com.bralaren.direktwetter.mqtt.MqttManager;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.utils.GPSUtil;
import com.bralaren.direktwetter.utils.MyInternalStorage;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenterImp extends BasePresenter<HomeEvent.HomeView> implements HomeEvent.HomePresenter, HomeEvent.HomeNetListener, AMapLocationListener {

    private HomeEvent.HomeView view;
    private HomeEvent.HomeModel model;
    /**
     * Prefix of the MQTT weather topic; the view's MAC is appended, so a MAC of X gives
     * app/weather/X.
     */
    public String MQTT_SUBSCRIBE = "app/weather/";
    public String MQTT_EVENT = "alarm";
    /**
     * Last fix passed to onLocationChanged. TimeZoneSuccess reads its coordinates, country and
     * city from here.
     */
    private AMapLocation aMapLocation;
    /**
     * RxBus alarm subscription, kept so that detachView can dispose it.
     */
    private Disposable alarmDisposable;

    public HomePresenterImp(HomeEvent.HomeView view) {
        this.view = view;
        model = new HomeModelImp(this, view.getContext());
    }

    @Override
    public void detachView() {
        // Disposed before the base detach so alarm events stop reaching a view that is going away.
        if (alarmDisposable != null) {
            alarmDisposable.dispose();
        }
        super.detachView();
    }

    @Override
    public void requestData() {
        model.requestHomeData();
    }

    @Override
    public void getBindedDevice() {
        model.requestBindedDevice();
    }

    @Override
    public void getDeviceInfo() {
        model.requestDeviceInfo();
    }

    @Override
    public void getYahooData() {
        // The view's current address is the query for the Yahoo weather request.
        model.requestYahooData(view.getAddress());
    }

    @SuppressLint("CheckResult")
    @Override
    public void startMqtt() {
        try {

            //工厂模式的时候使用测试的url
            int factory_url = SharedPreUtils.getInt(view.getContext(), "factory_url", -1);
            // A stored value of 1 selects the test broker. Any other value, including the -1
            // default when the key is unset, selects the production broker. The choice goes into
            // BaseApplication.mqttUrl, which the connect step reads.
            if (factory_url == 1) {
                BaseApplication.mqttUrl = Constant.MQTT_URL_TEST;
            } else {
                BaseApplication.mqttUrl = Constant.MQTT_URL;
            }

            System.out.println("startMqtt");
            System.out.println("MqttManager.getInstance().isConnect() = " + MqttManager.getInstance().isConnect());
            // When already connected, nothing is reconnected or resubscribed; only the alarm
            // subscription below is checked.
            if (!MqttManager.getInstance().isConnect()) {
                // The connect runs on an io thread with a fresh random client id on each attempt.
                // The topic subscribe runs only if the connect returned true; otherwise false
                // flows through. The result is delivered on the main thread.
                Observable.just(BaseApplication.mqttUrl)//连接mqtt服务器
                        .map(url -> MqttManager.getInstance().creatConnect(BaseApplication.mqttUrl, Constant.MQTT_USER_NAME, Constant.MQTT_PWD, UUID.randomUUID().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .map(aBoolean -> aBoolean ? MqttManager.getInstance().subscribe(MQTT_SUBSCRIBE + view.getMac(), Constant.QOS) : false)//订阅设备的天气主题
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // False means either the connect or the topic subscribe failed,
                                // and both cases retry after a delay.
                                if (aBoolean) {
                                    view.openMqttSuccess();
                                } else {
                                    againConnect();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A thrown error ends the chain with -1 as the code and starts no
                                // retry.
                                view.showErrorViews(-1, e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }

        // Created only when absent or disposed. Because againConnect calls startMqtt again on
        // every retry, this guard keeps alarm handlers from stacking up.
        if (alarmDisposable == null || alarmDisposable.isDisposed()) {
            alarmDisposable = RxBus.getInstance().toObserverable(AlarmEventType.class)
                    .observeOn(AndroidSchedulers.mainThread())//在主线程中更新ui
                    .subscribe(alarmEventType -> {
                        view.alarmTos(alarmEventType.getEventData());
                    });
        }
    }

    /**
     * Waits three seconds, then calls startMqtt again on an io thread, which also re-reads the
     * broker choice. The loop repeats while attempts come back false.
     */
    private void againConnect() {
        //连接3秒后在一次尝试连接
        Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new CodeHandledSubscriber<Long>(view.getContext()) {
                    @Override
                    public void onNext(Long data) {
                        // The base onNext passes only a ResponseData on, and the timer emits a Long.
                        onBusinessNext(data);
                    }

                    @Override
                    protected void onBusinessNext(Long data) {
                        startMqtt();
                    }

                    @Override
                    protected void onError(ApiException apiException) {

                    }
                });
    }

    @Override
    public void getDeviceNeary() {
        // The coordinates come from the stored device location, not from a fresh fix, and reach
        // the model as decimal strings.
        DeviceLocation location = DaoHadle.getDeviceLocation();
        model.requestNearyInfo(String.valueOf(location.getLat()), String.valueOf(location.getLng()));
    }

    @Override
    public void getUpdateTime() {

    }

    @Override
    public void getAlarm() {
        model.requesAlarm();
    }

    @Override
    public void bindDevice() {
        String mac = view.getMac();
        model.requestBind(mac);
    }

    @Override
    public void responseYahooData(YahooWeather yahooWeather) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.setYahooData(yahooWeather);
        }
    }


    @Override
    public void responseDeviceInfo(DeviceLocation deviceLocation) {
        if (isViewAttached()) {
            view.setDeviceInfo(deviceLocation);
        }
    }

    @Override
    public void responseNearyInfo(DeviceNearby deviceNearby) {
        if (isViewAttached()) {
            view.setNearInfo(deviceNearby);
        }
    }

    @Override
    public void requestDeviceFail(int code, String msg) {
        if (isViewAttached()) {
            // A failure is reported twice: as a general error, and with its code to the
            // device-specific handler.
            view.showErrorViews(code, msg);
            view.getDeviceFail(code);
        }
    }

    @Override
    public void responseAlarmSuccess(List<DeviceAlarm> deviceAlarms) {
        if (isViewAttached()) {
            view.setAlarmSuccess(deviceAlarms);
        }
    }

    @Override
    public void responseAlarmFail() {
        if (isViewAttached()) {
            view.setAlarmFail();
        }
    }

    @Override
    public void requestBindDevice() {
        if (isViewAttached()) {
            view.showLoadingViews();
        }
    }

    @Override
    public void responseBindDevice() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            // After a successful bind, device info is requested again so the view can show the
            // newly bound device.
            getDeviceInfo();
        }
    }

    @Override
    public void unDevice() {
        if (isViewAttached()) {
            view.undBindDevice();
        }
    }

    @Override
    public void responseBindedDevice(BindedDevice bindedDevice) {
        if (isViewAttached()) {
            view.showAirVolume(bindedDevice);
        }
    }

    @Override
    public void responseBindedDeviceFail() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.refreshDeviceFail();
        }
    }

    @Override
    public void RequestSuccess(DeviceWeather arg, String msg) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.refreshContentView(arg);
        }
    }

    @Override
    public void RequestFail(int code, String msg) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showErrorViews(code, msg);
        }
    }

    public void getYahooDataFormFile(Context context) {
        // Reads the cached Yahoo weather text on an io thread and parses it on the main thread.
        // Null or empty content passes null to refreshYahooData, and read or parse errors are
        // dropped. Unlike the model callbacks, this path does not check whether the view is
        // attached.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String content = new MyInternalStorage(context).get("YahooData.txt");
            emitter.onNext(content);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            YahooWeather yahooWeather = null;
                            if (!TextUtils.isEmpty(s)) {
                                Gson gson = new Gson();
                                yahooWeather = gson.fromJson(s, YahooWeather.class);
                            }
                            view.refreshYahooData(yahooWeather);
                        }
                        , throwable -> {

                        });

    }

    public void getMyLocation(Context context) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Each call creates a new client, and the listener below stops and destroys it after its
        // single result.
        final AMapLocationClient locationClient = new AMapLocationClient(context);
        // 设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置单次定位
        option.setOnceLocation(true);
        //设置网络请求超时时间
        option.setHttpTimeOut(20000L);
        //设置不使用缓存定位
        option.setLocationCacheEnable(false);
        // 把定位参数设置给定位客户端对象
        locationClient.setLocationOption(option);
        // 设置定位监听，定位结果就在这个接口中回调
        locationClient.setLocationListener(location -> {
            locationClient.stopLocation();
            locationClient.onDestroy();
            onLocationChanged(location);
        });
        // 启动定位
        locationClient.startLocation();


    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        System.out.println("aMapLocation = " + aMapLocation);
        this.aMapLocation = aMapLocation;
        // Only error code 0 goes on. A failed fix is still stored in aMapLocation but starts no
        // time-zone lookup.
        if (aMapLocation.getErrorCode() == 0) {//成功
            //判断是否在中国
            boolean inChina = CoordinateConverter.isAMapDataAvailable(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            Map<String, String> map = new HashMap<>();
            // Where AMap data is available, the GCJ-02 coordinates are converted to BD-09 and sent
            // with the Baidu key to getGeoTimeZone. Elsewhere the raw coordinates go with the
            // Google key to getTimeZone.
            if (inChina) {
                //高德坐标转百度坐标
                double[] gps = GPSUtil.gcj02_To_Bd09(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                map.put("location", gps[0] + "," + gps[1]);
                // The timestamp is in whole seconds, so 12345678 ms becomes 12345.
                map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                map.put("ak", view.getContext().getString(R.string.baidu_key));
                model.getGeoTimeZone(map);
            } else {
                map.put("location", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                map.put("key", view.getContext().getString(R.string.google_key));
                model.getTimeZone(map);
            }

        }
    }

    @Override
    public void TimeZoneSuccess(TimeZoneInfo timeZoneInfo) {
        // Relies on aMapLocation being set. The time-zone lookup starts only after
        // onLocationChanged has stored a successful fix, so the field is filled by the time this
        // runs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lat", aMapLocation.getLatitude());
            jsonObject.put("lng", aMapLocation.getLongitude());
            jsonObject.put("country", aMapLocation.getCountry());
            jsonObject.put("city", aMapLocation.getCity());
            jsonObject.put("timezone", timeZoneInfo.getTimeZoneId());
            // Whole-hour offset, computed as the raw offset plus the DST offset divided by 3600;
            // for example, 3600 + 3600 gives 2.
            jsonObject.put("itimezone", (timeZoneInfo.getRawOffset() + timeZoneInfo.getDstOffset()) / 3600);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody body = RequestBody.create(MEDIA_STREM, jsonObject.toString());
        model.saveDeviceInfo(body);
    }

    @Override
    public void TimeZoneFail(Throwable e) {

    }

    @Override
    public void saveDeviceSuccess(boolean baseResponse) {
        // Only a true result is logged; false produces no view update.
        if (baseResponse) {
            System.out.println("设置设备位置成功");
        }
    }
}
