/*
 * Declares the backend calls as a Retrofit interface; RetrofitUtil has Retrofit generate the
 * implementation, and each method returns an RxJava Observable that sends the request when
 * subscribed. Paths come from Constant and resolve against the base URL. Every call except
 * register, login, changePwd and the two time-zone lookups sends the token in an "emaxToken"
 * header. Writes post a RequestBody built by the caller, and reads are GETs with optional query
 * parameters. All responses except the time-zone lookups arrive wrapped in ResponseData with a
 * typed payload, which CodeHandledSubscriber unwraps by status.
 */
package com.bralaren.direktwetter.net;

import com.bralaren.direktwetter.bean.BaiduTimeZoneInfo;
import com.bralaren.direktwetter.bean.BindedDevice;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceAlarm;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceNearby;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.HistoryResult;
import com.bralaren.direktwetter.bean.TimeZoneInfo;
import com.bralaren.direktwetter.bean.Unit;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * register, login and changePwd are the only POSTs without the token header; of these, only login
 * returns a typed payload.
 */
public interface HttpService  {
    //注册
    @POST(Constant.API_REG)
    Observable<ResponseData> register(@Body RequestBody route);
    //登录
    @POST(Constant.API_LOGIN)
    Observable<ResponseData<User>> login(@Body RequestBody route);

    //修改密码
    @POST(Constant.API_RESET)
    Observable<ResponseData> changePwd(@Body RequestBody route );
    //更新FCM Token
    @POST(Constant.API_UPDATE_FCM_TOKEN)
    Observable<ResponseData> updateFcmToken(@Header("emaxToken") String emaxToken, @Body RequestBody route );

    //设置单位
    @POST(Constant.API_UNIT_SETTING)
    Observable<ResponseData> setUnit(@Header("emaxToken") String emaxToken, @Body RequestBody route);

    /**
     * 获取温度单位、压力单位、降雨量单位以及风速单位
     */
    @GET(Constant.API_UNIT_GET)
    Observable<ResponseData<Unit>> getUnit(@Header("emaxToken") String emaxToken);

    /**
     * 获取实时天气数据
     */
    @GET(Constant.API_HOME)
    Observable<ResponseData<DeviceWeather>> getHome(@Header("emaxToken") String emaxToken);

    /**
     * A GET that carries only the token header, with no body or query parameters, and is answered
     * by an untyped ResponseData.
     */
    @GET(Constant.API_DELETE)
    Observable<ResponseData> delete(@Header("emaxToken") String emaxToken);

    @GET(Constant.API_NEARBYS_LOCATION)
    Observable<ResponseData<DeviceNearby>> getNearbysLocation(@Header("emaxToken") String emaxToken,
                                                              @Query("level") String level,
                                                              @Query("ts") String ts);
    /**
     * 获取设备位置
     */
    @GET(Constant.API_LOCATION_GET)
    Observable<ResponseData<DeviceLocation>> getDeviceInfo(@Header("emaxToken") String emaxToken);

    /**
     * 获取历史数据
     */
    @GET(Constant.API_HISTORY)
    Observable<ResponseData<HistoryResult>> getHistoryData(@Header("emaxToken") String emaxToken,
                                                           @QueryMap Map<String,String> params);

    /**
     * yahoo天气
     */
    @GET(Constant.API_YAHOO)
    Observable<ResponseData<YahooWeather>> getYahoo(@Header("emaxToken") String emaxToken);

    @GET()
    Observable<BaiduTimeZoneInfo> getGeoTimeZoneInfo(@Url String url, @QueryMap Map<String, String> params);
    /**
     * The result is a bare bean, not ResponseData, so CodeHandledSubscriber.onNext, which acts
     * only on String, Throwable or ResponseData items, would drop it without a callback.
     */
    @GET()
    Observable<TimeZoneInfo> getTimeZoneInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * GET_BIND_DEVICE holds the same path as API_DEVICE.
     */
    @GET(Constant.GET_BIND_DEVICE )//获取当前绑定设备
    Observable<ResponseData<BindedDevice>> getBindedDevice(@Header("emaxToken") String emaxToken);

    @POST(Constant.API_LOCATION_SETTING )//设置定位
    Observable<ResponseData> setLocation(@Header("emaxToken") String emaxToken,@Body RequestBody route);

    //绑定设备
    @POST(Constant.API_BIND)
    Observable<ResponseData<Device>> bind(@Header("emaxToken") String emaxToken, @Body RequestBody route);

    /**
     * 获取所有警告设置
     */
    @GET(Constant.API_ALARM_GET)
    Observable<ResponseData<List<DeviceAlarm>>> getAlarm(@Header("emaxToken") String emaxToken);
    /**
     * 设置警告
     */
    @POST(Constant.API_ALARM_SETTING )
    Observable<ResponseData> setAlarm(@Header("emaxToken") String emaxToken, @Body RequestBody route);

}
