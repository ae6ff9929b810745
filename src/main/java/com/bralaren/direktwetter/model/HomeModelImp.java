/*
 * Fetches the home screen's data from the app's HTTP service and hands each result to one
 * HomeNetListener. The data covers weather, device location, nearby data, alarms, device binding,
 * the bound device and time zones. Each request comes from RetrofitUtil and passes through
 * CommonOptions. It is then answered by a CodeHandledSubscriber, whose onError and onBusinessNext
 * map to the listener's failure and success calls, or by a plain Observer or lambdas. Several
 * successful responses are first saved locally through DaoHadle, the DAO session or
 * SingletonAlarm. requestBind clears the application's isBind flag, which changes which weather
 * requestHomeData accepts, and requestBindedDevice starts a Firebase token upload for the returned
 * device.
 */
package com.bralaren.direktwetter.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.BaiduTimeZoneInfo;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SingletonAlarm;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.event.HomeEvent;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModelImp implements HomeEvent.HomeModel {
    private HomeEvent.HomeNetListener listener;
    /**
     * Read once in the constructor, so every request that uses this field sends that same value;
     * requestBind and updateFcmToken read a fresh token from DaoHadle on each call instead.
     */
    private String token;
    private Context context;

    /**
     * The stored user's token is dereferenced here, so a user record has to be available from
     * DaoHadle before this model is created.
     */
    public HomeModelImp(HomeEvent.HomeNetListener listener, Context context) {
        this.listener = listener;
        token = DaoHadle.getUser().getToken();
        this.context = context;
    }

    @Override
    public void requestYahooData(String city) {
        Observable<ResponseData<YahooWeather>> responseDataObservable = RetrofitUtil.getHttpService().getYahoo(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<YahooWeather>>(context) {

                    @Override
                    protected void onError(ApiException e) {
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<YahooWeather> yahooWeatherResponseData) {
                        YahooWeather yahooWeather = yahooWeatherResponseData.getContent();
                        // Only non-null content is cached through DaoHadle.InsertYahooData before
                        // it reaches the listener. A response with no content is reported as code
                        // -1 with the server's message.
                        if (yahooWeather != null) {
                            DaoHadle.InsertYahooData(yahooWeather);
                            listener.responseYahooData(yahooWeather);
                        } else {
                            listener.RequestFail(-1, yahooWeatherResponseData.getMessage());
                        }
                    }
                });

    }

    @Override
    public void requestHomeData() {
        Observable<ResponseData<DeviceWeather>> responseDataObservable = RetrofitUtil.getHttpService().getHome(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>()).
                subscribe(new CodeHandledSubscriber<ResponseData<DeviceWeather>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<DeviceWeather> deviceWeatherResponseData) {

                        DeviceWeather deviceWeather = deviceWeatherResponseData.getContent();
                        // The MAC saved under the "mac_device" preference is compared with the MAC
                        // the server reports for this weather.
                        String mac_device = SharedPreUtils.getString(BaseApplication.getApplication().getApplicationContext(), "mac_device");
                        if (deviceWeather != null) {
                            // Weather is kept only if it comes from that saved MAC, or if the
                            // application's isBind flag is false, as requestBind leaves it after a
                            // successful bind. For example, with isBind true, a saved MAC of AA
                            // and a response from BB, nothing is stored and the listener gets no
                            // callback at all.
                            if (deviceWeather.getDeviceMac().equals(mac_device) || !BaseApplication.getApplication().isBind) {
                                DaoHadle.insertLastWeather(deviceWeather);
                                listener.RequestSuccess(deviceWeather, deviceWeatherResponseData.getMessage());
                            }
                        } else {
                            // A response without content calls unDevice only when no MAC is saved;
                            // with a saved MAC it produces no callback.
                            if (TextUtils.isEmpty(mac_device)) {
                                listener.unDevice();
                            }
                        }
                    }
                });
    }

    @Override
    public void requestDeviceInfo() {
        Observable<ResponseData<DeviceLocation>> responseDataObservable = RetrofitUtil.getHttpService().getDeviceInfo(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceLocation>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        // Device-info failures go to requestDeviceFail rather than RequestFail, so
                        // the listener can tell them apart from the other requests.
                        listener.requestDeviceFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<DeviceLocation> yahooWeatherResponseData) {
                         DeviceLocation deviceLocation = yahooWeatherResponseData.getContent();
                        if (deviceLocation != null) {
                            // Fixing the id at 1 makes insertOrReplace overwrite the row written
                            // by the previous success instead of adding a new one.
                            deviceLocation.setId(1L);
                            BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().insertOrReplace(deviceLocation);
                            listener.responseDeviceInfo(deviceLocation);
                        } else {
                            // The server's error field is a string, parsed here into the numeric
                            // code that requestDeviceFail takes.
                            listener.requestDeviceFail(Integer.parseInt(yahooWeatherResponseData.getError()), yahooWeatherResponseData.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestNearyInfo(String latitude, String longitude) {
        Observable<ResponseData<DeviceNearby>> nearbysLocation = RetrofitUtil.getHttpService().getNearbysLocation(token,latitude,longitude);
        nearbysLocation.compose(new RetrofitUtil.CommonOptions<>()).subscribe(new CodeHandledSubscriber<ResponseData<DeviceNearby>>(context) {
            @Override
            protected void onError(ApiException e) {
                listener.RequestFail(e.getCode(), e.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData<DeviceNearby> yahooWeatherResponseData) {
                DeviceNearby  deviceNearby = yahooWeatherResponseData.getContent();
                // Unlike requestDeviceInfo, nearby data is not stored locally; it goes straight to
                // the listener.
                if (deviceNearby != null) {
                    listener.responseNearyInfo(deviceNearby);
                } else {
                    listener.RequestFail(Integer.parseInt(yahooWeatherResponseData.getError()), yahooWeatherResponseData.getMessage());
                }
            }
        });
    }

    @Override
    public void requesAlarm() {
        Observable<ResponseData<List<DeviceAlarm>>> responseDataObservable = RetrofitUtil.getHttpService().getAlarm(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>()).
                subscribe(new CodeHandledSubscriber<ResponseData<List<DeviceAlarm>>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        // API and transport errors both end in responseAlarmFail, which carries no
                        // code or message.
                        listener.responseAlarmFail();
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<List<DeviceAlarm>> responseData) {
                        List<DeviceAlarm> deviceAlarmList = responseData.getContent();
                        // An empty list counts as failure just like a missing one, and then
                        // SingletonAlarm keeps whatever alarms it held before. On success the
                        // shared holder is updated before the listener is called, so listener code
                        // can read it.
                        if (deviceAlarmList != null && deviceAlarmList.size() > 0) {
                            SingletonAlarm.getInstance().setDeviceAlarms(deviceAlarmList);
                            listener.responseAlarmSuccess(deviceAlarmList);
                        } else {
                            listener.responseAlarmFail();
                        }
                    }
                });
    }

    @Override
    public void requestBind(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The MAC is sent upper-cased, so "aa:bb" goes out as "AA:BB".
            jsonObject.put("mac", mac.toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // This method reads a fresh token here rather than using the field set in the constructor.
        String token = DaoHadle.getUser().getToken();
        Observable<ResponseData<Device>> bind = RetrofitUtil.getHttpService().bind(token, requestBody);
        // This uses a plain Observer instead of CodeHandledSubscriber. CommonOptions hands an error
        // on as an item, which goes to onError and so to the listener. The delay moves delivery
        // three seconds later onto the computation scheduler.
        // observeOn then brings the callback back to the main thread.
        bind
                .compose(new RetrofitUtil.CommonOptions<>())
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                               @Override
                               public void onSubscribe(@NonNull Disposable d) {
                               }

                               @Override
                               public void onNext(@NonNull Object deviceResponseData) {
                                   if (deviceResponseData instanceof Throwable) {
                                       onError((Throwable) deviceResponseData);
                                       return;
                                   }
                                   try {
                                       // If the item is not a ResponseData, the ClassCastException
                                       // is caught below and reported through RequestFail.
                                       Device device = ((ResponseData<Device>) deviceResponseData).getContent();
                                       // A response with no device produces no callback.
                                       if (device != null) {
                                           listener.responseBindDevice();
                                           // isBind is cleared only after the listener returns, so
                                           // code run from responseBindDevice still sees the old
                                           // value. Once the flag is cleared, requestHomeData
                                           // accepts weather from any MAC.
                                           BaseApplication.getApplication().isBind = false;
                                       }
                                   } catch (Exception e) {
                                       // The failure code passed is the exception's hash code, not
                                       // a server error code.
                                       listener.RequestFail(e.hashCode(), e.getLocalizedMessage());
                                   }
                               }

                               @Override
                               public void onError(@NonNull Throwable e) {
                                   // Errors forwarded from onNext and errors raised by the stream
                                   // itself both end here.
                                   listener.RequestFail(e.hashCode(), e.getLocalizedMessage());
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    @Override
    public void requestBindedDevice() {
        Observable<ResponseData<BindedDevice>> binded = RetrofitUtil.getHttpService().getBindedDevice(token);
        binded
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<BindedDevice>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        // Failures here always report -1 rather than the ApiException's own code.
                        listener.RequestFail(-1, e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<BindedDevice> bindedResponseData) {
                        BindedDevice device = bindedResponseData.getContent();
                        if (device != null) {
                            // The token upload runs asynchronously, so the listener is notified
                            // before it finishes and is never told how it went.
                            updateFcmToken(device);
                            listener.responseBindedDevice(device);
                        } else {
                            listener.responseBindedDeviceFail();
                        }
                    }
                });
    }

    /**
     * 需要更新 FcmToken 重新发新的fcmTokenJsonObject到服务器去。
     */
    private void updateFcmToken(BindedDevice bindedDevice) {
        Log.d("HomeModelImp","updateFcmToken  ... bindedDevice :" +bindedDevice+";;;;;;;;;;");
        // getToken completes asynchronously. The completion listener fires on success, failure and
        // cancellation alike, so a failed task also reaches it.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        try {
                            // getResult throws if the task failed or was cancelled. The outer
                            // catch logs that, and for a failure the failure listener below logs
                            // it as well.
                            String fcmToken = task.getResult();
                            String token = DaoHadle.getUser().getToken();

                            JSONObject jsonObject = new JSONObject();

                            try {
                                // The body pairs the device MAC with the stored user's openid and
                                // the new Firebase token.
                                jsonObject.put("mac", bindedDevice.getMac());
                                jsonObject.put("openid", DaoHadle.getUser().getOpenid());
                                jsonObject.put("fcmtoken", fcmToken);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("HomeModelImp","updateFcmToken  ... bindedDevice :" +bindedDevice);

                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                            Observable<ResponseData> updateFcmTokenResponseDataObservable = RetrofitUtil.getHttpService().updateFcmToken(token, requestBody);
                            // As in requestBind, the reply is delayed three seconds and observed
                            // on the main thread. Its result is only logged, and errors are
                            // dropped.
                            updateFcmTokenResponseDataObservable
                                    .compose(new RetrofitUtil.CommonOptions<>())
                                    .delay(3, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<ResponseData>() {
                                                   @Override
                                                   public void onSubscribe(@NonNull Disposable d) {
                                                   }

                                                   @Override
                                                   public void onNext(@NonNull ResponseData deviceResponseData) {
                                                       Log.d("HomeModelImp","updateFcmToken  ... deviceResponseData  :"+deviceResponseData);

                                                   }

                                                   @Override
                                                   public void onError(@NonNull Throwable e) {
                                                   }

                                                   @Override
                                                   public void onComplete() {

                                                   }
                                               }
                                    );

                        } catch (Exception e) {
                            Log.d("HomeModelImp", "dbg onComplete Exception：" + e.toString());
                            e.printStackTrace();
                        }


                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d("HomeModelImp","updateFcmToken  ... onFailure  :"+e.getMessage());
                        e.printStackTrace();
                    }
                })
                .addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        // Cancellation is only logged; nothing is retried and the listener is not
                        // told.
                        Log.d("HomeModelImp","updateFcmToken  ... onCanceled  ");

                    }
                });
    }

    @Override
    public void getGeoTimeZone(Map<String, String> map) {
        // The BaiduTimeZoneInfo fields are copied into a TimeZoneInfo, so TimeZoneSuccess receives
        // the same type that getTimeZone delivers.
        Observable<BaiduTimeZoneInfo> geoTimeZoneInfo = RetrofitUtil.getHttpService().getGeoTimeZoneInfo(Constant.BAIDU_TIMEZONE_URL, map);
        geoTimeZoneInfo.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(timeZoneInfo -> {
                    if (timeZoneInfo != null) {
                        TimeZoneInfo info = new TimeZoneInfo();
                        info.setDstOffset(timeZoneInfo.getDst_offset());
                        info.setTimeZoneId(timeZoneInfo.getTimezone_id());
                        info.setRawOffset(timeZoneInfo.getRaw_offset());
                        listener.TimeZoneSuccess(info);
                    }
                }, throwable -> listener.TimeZoneFail(throwable));
    }

    @Override
    public void getTimeZone(Map<String, String> map) {
        // Unlike MapModelImp.getTimeZone, this version does not check the reply's error message,
        // so any result emitted here reaches TimeZoneSuccess.
        Observable<TimeZoneInfo> timeZoneInfo = RetrofitUtil.getHttpService().getTimeZoneInfo(Constant.GOOGLE_TIMEZONE_URL, map);
        timeZoneInfo.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(info -> {
                    if (info != null) {
                        listener.TimeZoneSuccess(info);
                    }
                }, throwable -> listener.TimeZoneFail(throwable));
    }

    @Override
    public void saveDeviceInfo(RequestBody body) {
        Observable<ResponseData> setLocation = RetrofitUtil.getHttpService().setLocation(token, body);
        setLocation.compose(new RetrofitUtil.CommonOptions<>()).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
            @Override
            protected void onError(ApiException e) {
                listener.RequestFail(e.getCode(), e.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData yahooWeatherResponseData) {
                // Success means the message is exactly "success", compared case-sensitively.
                // Anything else is a failure whose code is parsed from the error string.
                if (yahooWeatherResponseData.getMessage().equals("success")) {
                    listener.saveDeviceSuccess(true);
                } else {
                    listener.RequestFail(Integer.parseInt(yahooWeatherResponseData.getError()), yahooWeatherResponseData.getMessage());
                }
            }
        });
    }

}
