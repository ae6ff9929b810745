/*
 * Collects constants for the network layer: endpoint paths used by HttpService annotations, the
 * base server addresses that RetrofitUtil reads, MQTT settings and a storage directory path. The
 * paths must be compile-time constants because annotation values require them, while the address
 * fields are mutable statics.
 */
package com.bralaren.direktwetter.net;

import android.os.Environment;

import java.io.File;

public final class Constant {
	//外部存储的目录
	public static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "com.emax.weather";
	public static final String DIR_CACHES = DIR + File.separator;


	/**
	 * Paths have no leading slash, so Retrofit appends them to the base URL's "/V1.0/" path; for
	 * example, API_LOGIN resolves to ".../V1.0/account/login".
	 */
	public static final String API_LOGIN = "account/login";
	public static final String API_REG = "account/reg";
	public static final String API_UPDATE = "account/update";
	public static final String API_DELETE = "account/removeUser";
	public static final String API_RESET = "account/resetPwd";
	public static final String API_HOME = "weather/devData/getRealtime";
	public static final String API_HISTORY = "weather/devData/getRecord";
	public static final String API_MEMBER = "weather/getUser";
	public static final String API_DEVICE = "weather/getBindedDevice";
	public static final String API_YAHOO = "weather/netData/getForecast";
	public static final String API_MODE = "weather/setMode";
	public static final String API_UPDATE_FCM_TOKEN ="weather/updateFcmToken";
	public static final String API_LOCATION_SETTING ="weather/setLocation";
	public static final String API_LOCATION_GET ="weather/getLocation";
	public static final String API_ADD_MEMBER ="weather/setUser";
	public static final String API_REMOVE_MEMBER ="weather/removeUser";
	public static final String API_NEARBYS_LOCATION = "weather/devData/getNearby";

	public static final String API_BIND ="weather/bind";
	public static final String API_UNDBIND = "weather/unbind";
	public static final String API_UNIT_SETTING ="weather/setUnit";
	public static final String API_UNIT_GET ="weather/getUnit";
	public static final String API_ALARM_SETTING ="weather/setAlarm";
	public static final String API_ALARM_GET ="weather/getAlarm";
	public static final String GET_BIND_DEVICE = "weather/getBindedDevice";
	//正式
	public static String BASE_URL = "https://api.weather-cloud.example:8443/V1.0/";//RetrofitUtil
	//测试
	public static String BASE_URL_TEST = "http://test.weather-cloud.example:8085/V1.0/";//RetrofitUtil
	/**
	 * There are separate production and test broker addresses; nothing in this class chooses
	 * between them, unlike the base URLs that RetrofitUtil.setUrl switches.
	 */
	public static String MQTT_URL = "tcp://mqtt.weather-cloud.example:1883";
	public static String MQTT_URL_TEST = "tcp://192.168.200.101:61613";
	public static int  QOS = 1;
	public static String GEONAMESUSES="YOUR_GEONAMES_USERNAME";
	public static String BAIDU_TIMEZONE_URL = "http://api.map.baidu.com/timezone/v1";//Home/MapModelImp
	public static String GOOGLE_TIMEZONE_URL = "https://maps.googleapis.com/maps/api/timezone/json";//Home/MapModelImp
	public static String HELP_VIDEO_URL = "https://help.weather-cloud.example/app/help.html";
	public static String MQTT_USER_NAME = "YOUR_MQTT_USER";
	public static String MQTT_PWD = "YOUR_MQTT_PASSWORD";


}
