/*
 * Backs the map location screen and reports each result to one MapLocationListener. It fetches and
 * saves the device location, binds a device, fetches YahooWeather data and resolves time zones.
 * Requests come from RetrofitUtil through CommonOptions and are answered by CodeHandledSubscriber
 * callbacks or, for time zones, by lambdas. The location and the bound device are stored in the
 * DAO session as rows with id 1, and the weather is stored through DaoHadle. Most methods mirror
 * HomeModelImp, but here the bind result is saved locally and a time-zone reply is also checked
 * for a server error message.
 */
package com.bralaren.direktwetter.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.BaiduTimeZoneInfo;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.db.DaoHadle;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.dao.DeviceDao;
import com.bralaren.direktwetter.event.MapLocationEvent;
import com.bralaren.direktwetter.net.ApiException;
import com.bralaren.direktwetter.net.CodeHandledSubscriber;
import com.bralaren.direktwetter.net.Constant;
import com.bralaren.direktwetter.net.ResponseData;
import com.bralaren.direktwetter.net.RetrofitUtil;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class MapModelImp implements MapLocationEvent.MapLocationModel {
    private MapLocationEvent.MapLocationListener listener;
    /**
     * Read once in the constructor, so all requests from one instance share that token.
     */
    private String token;
    private Context context;

    public MapModelImp(MapLocationEvent.MapLocationListener listener, Context context) {
        this.listener = listener;
        token = DaoHadle.getUser().getToken();
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {
        Observable<ResponseData<DeviceLocation>> responseDataObservable = RetrofitUtil.getHttpService().getDeviceInfo(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceLocation>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<DeviceLocation> yahooWeatherResponseData) {
                        DeviceLocation data = yahooWeatherResponseData.getContent();
                        if (data != null) {
                            // Id 1 keeps a single location row, which is overwritten on each
                            // success. A response with no content is reported with its error
                            // string parsed as the code.
                            data.setId(1L);
                            BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().insertOrReplace(data);
                            listener.RequestSuccess(data, yahooWeatherResponseData.getMessage());
                        } else {
                            listener.RequestFail(Integer.parseInt(yahooWeatherResponseData.getError()), yahooWeatherResponseData.getMessage());
                        }
                    }
                });

    }

    @Override
    public void saveDeviceInfo(RequestBody body) {
        Observable<ResponseData> setLocation = RetrofitUtil.getHttpService().setLocation(token, body);
        setLocation.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData yahooWeatherResponseData) {
                        // Success means the message is exactly "success"; any other message is
                        // reported with the error string parsed as the code.
                        if (yahooWeatherResponseData.getMessage().equals("success")) {
                            listener.saveDeviceSuccess(true);
                        } else {
                            listener.RequestFail(Integer.parseInt(yahooWeatherResponseData.getError()), yahooWeatherResponseData.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestBindDevice(RequestBody body) {
        Observable<ResponseData<Device>> bindDeviceResponseDataBindDevice = RetrofitUtil.getHttpService().bind(token,body);
        bindDeviceResponseDataBindDevice.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseData<Device>>(context) {
                    @Override
                    protected void onError(ApiException e) {
                        listener.RequestFail(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<Device> responseData) {
                        try {
                            Device device = responseData.getContent();
                            // Unlike HomeModelImp.requestBind, the bound device is stored locally,
                            // as row 1, before responseBindDevice receives it. A response with no
                            // content produces no callback.
                            if (device != null ) {
                                DeviceDao deviceDao = BaseApplication.getApplication().getDaoSession().getDeviceDao();
                                device.setId(1L);
                                deviceDao.insertOrReplace(device);
                                listener.responseBindDevice(device);
                            }
                        }catch (Exception e) {
                            // If storing fails, the error field is parsed for the code and is also
                            // passed as the message.
                            listener.RequestFail(Integer.parseInt(responseData.getError()), responseData.getError());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getGeoTimeZone(Map<String, String> map) {
        Observable<BaiduTimeZoneInfo> geoTimeZoneInfo = RetrofitUtil.getHttpService().getGeoTimeZoneInfo(Constant.BAIDU_TIMEZONE_URL, map);
        geoTimeZoneInfo.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(timeZoneInfo -> {
                    if (timeZoneInfo != null) {
                        // The reply's fields are printed, then copied into a TimeZoneInfo so the
                        // listener gets one type from both time-zone lookups.
                        System.out.println("百度接口获取到时区信息：  Dst_offset() = " + timeZoneInfo.getDst_offset() + "  Timezone_id() = " + timeZoneInfo.getTimezone_id() + "  Raw_offset() = " + timeZoneInfo.getRaw_offset());
                        TimeZoneInfo info = new TimeZoneInfo();
                        info.setDstOffset(timeZoneInfo.getDst_offset());
                        info.setTimeZoneId(timeZoneInfo.getTimezone_id());
                        info.setRawOffset(timeZoneInfo.getRaw_offset());
                        listener.TimeZoneSuccess(info);
                    }
                }, throwable -> listener.TimeZoneFail(throwable));
    }

    @Override
    public void requestYahooData(String woeid) {
        Observable<ResponseData<YahooWeather>> responseDataObservable = RetrofitUtil.getHttpService().getYahoo(token);
        responseDataObservable.compose(new RetrofitUtil.CommonOptions<>()).subscribe(new CodeHandledSubscriber<ResponseData<YahooWeather>>(context) {
            @Override
            protected void onError(ApiException e) {
                listener.responseYahooDataFail();
            }

            @Override
            protected void onBusinessNext(ResponseData<YahooWeather> weatherResponseData) {
                // Success depends only on the message being exactly "success"; the content is then
                // cached through DaoHadle and passed on. API errors and any other message both
                // call responseYahooDataFail, which carries no details.
                if (weatherResponseData.getMessage().equals("success")) {
                    YahooWeather yahooWeather = weatherResponseData.getContent();
                    DaoHadle.InsertYahooData(yahooWeather);
                    listener.responseYahooDataSuccess(yahooWeather);
                } else {
                    listener.responseYahooDataFail();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getTimeZone(Map<String, String> map) {
        Observable<TimeZoneInfo> timeZoneInfo = RetrofitUtil.getHttpService().getTimeZoneInfo(Constant.GOOGLE_TIMEZONE_URL, map);
        timeZoneInfo.compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(info -> {
                    if (info != null) {
                        // A reply can arrive normally yet carry an error message. An empty message
                        // means success, a non-empty one calls GoogleTimeZoneFail, and transport
                        // errors go to TimeZoneFail instead.
                        if (TextUtils.isEmpty(info.getErrorMessage())) {
                            System.out.println("谷歌接口获取到时区信息：  Dst_offset() = " + info.getDstOffset() + "  Timezone_id() = " + info.getTimeZoneId() + "  Raw_offset() = " + info.getRawOffset());
                            listener.TimeZoneSuccess(info);
                        } else {
                            listener.GoogleTimeZoneFail();
                        }
                    }
                }, throwable -> listener.TimeZoneFail(throwable));
    }

}
