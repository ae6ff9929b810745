/*
 * Stores and reloads weather-station data, online forecast data and channel names through the DAO
 * session that BaseApplication holds; the class keeps no state of its own. A device weather record
 * owns a list of sensor readings, and each reading may own one wind, one rainfall and one light
 * value, linked by the reading's id. Writers assign those ids and foreign keys before saving
 * children and then parents. Readers rebuild the tree either with one query per reading or by
 * loading whole tables for a day range and matching them in memory. The latest snapshot sits under
 * the fixed id 321, so the history query leaves that id out, and the forecast tree is kept under
 * id 1 the same way.
 */
package com.bralaren.direktwetter.bean.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.base.BaseApplication;
import com.bralaren.direktwetter.bean.DevLightVals;
import com.bralaren.direktwetter.bean.DevRainfullVals;
import com.bralaren.direktwetter.bean.DevWindVal;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.MyDeviceName;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.yahoo.YahooForecast;
import com.bralaren.direktwetter.bean.yahoo.YahooForecasts;
import com.bralaren.direktwetter.bean.yahoo.YahooLocation;
import com.bralaren.direktwetter.bean.yahoo.YahooRealtime;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;
import com.bralaren.direktwetter.dao.DevLightValsDao;
import com.bralaren.direktwetter.dao.DevRainfullValsDao;
import com.bralaren.direktwetter.dao.DevWindValDao;
import com.bralaren.direktwetter.dao.DeviceNameDao;
import com.bralaren.direktwetter.dao.DeviceWeatherDao;
import com.bralaren.direktwetter.dao.SensorDatasDao;
import com.bralaren.direktwetter.dao.YahooForecastDao;
import com.bralaren.direktwetter.dao.YahooForecastsDao;
import com.bralaren.direktwetter.dao.YahooLocationDao;
import com.bralaren.direktwetter.dao.YahooRealtimeDao;
import com.bralaren.direktwetter.dao.YahooWeatherDao;
import com.ezon.health.utils_lib.SharedPreUtils;
import com.ezon.health.utils_lib.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * All members are static, and each call fetches the session from the application singleton, so the
 * application object must exist before any of them runs.
 */
public class DaoHadle {

	/**
	 * Returns null when the user table is empty; unique() rejects more than one result, so the
	 * table is expected to hold at most one user.
	 */
	public static User getUser() {
		return BaseApplication.getApplication().getDaoSession().getUserDao().queryBuilder().unique();
	}

	/**
	 * The device row is always kept under key 1; this returns null when none has been saved.
	 */
	public static Device getDevice() {
		return BaseApplication.getApplication().getDaoSession().getDeviceDao().load(1l);
	}

	public static void insertLastWeather(DeviceWeather deviceWeather) {
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		// Forcing id 321 makes every call replace the one stored snapshot rather than add a row,
		// and getHistoryWeatherList skips this id so the snapshot never appears in history.
		deviceWeather.setId(321L);
		deviceWeatherDao.insertOrReplace(deviceWeather);
		List<SensorDatas> sensorDatas = deviceWeather.getSensorDatas();
		for (int i = 0; i < sensorDatas.size(); i++) {
			// Reading ids come from the list position, so a new snapshot overwrites the rows of
			// the previous one at the same positions; for example, the third reading gets the id
			// "2L".
			sensorDatas.get(i).setId(i+"L");
			sensorDatas.get(i).setDeviceWeatherId(deviceWeather.getId());

			DevWindVal devWindVal = sensorDatas.get(i).getDevWindVal();
			if (devWindVal != null) {
				// Each child takes the reading's id as both its own key and its link, so a reading
				// can have at most one child of each kind, which the unique() lookups in
				// getLastWeather depend on.
				devWindVal.setId(sensorDatas.get(i).getId());
				devWindVal.setSensorDatasId(sensorDatas.get(i).getId());
				BaseApplication.getApplication().getDaoSession().getDevWindValDao().insertOrReplaceInTx(devWindVal);
			}
			DevRainfullVals devRainfullVals = sensorDatas.get(i).getDevRainfullVals();
			if (devRainfullVals != null) {
				devRainfullVals.setId(sensorDatas.get(i).getId());
				devRainfullVals.setSensorDatasId(sensorDatas.get(i).getId());
				BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().insertOrReplaceInTx(devRainfullVals);
			}
			DevLightVals devLightVals = sensorDatas.get(i).getDevLightVals();
			if (devLightVals != null) {
				devLightVals.setId(sensorDatas.get(i).getId());
				devLightVals.setSensorDatasId(sensorDatas.get(i).getId());
				System.out.println("devLightVals.getCurrUltraviolet() = " + devLightVals.getCurrUltraviolet());
				BaseApplication.getApplication().getDaoSession().getDevLightValsDao().insertOrReplaceInTx(devLightVals);
			}
		}
		// Readings are written after their children, all in one transaction, with the parent id
		// already set on each.
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().insertOrReplaceInTx(sensorDatas);
	}

	public static DeviceWeather getLastWeather() {
		// Loads only the snapshot written by insertLastWeather, never a history row.
		DeviceWeather deviceWeather = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().load(321L);
		SensorDatasDao sensorDatasDao = BaseApplication.getApplication().getDaoSession().getSensorDatasDao();
		DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
		DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
		DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
		// Without a stored snapshot the method returns null rather than an empty record.
		if (deviceWeather != null) {
			List<SensorDatas> sensorDatas = sensorDatasDao.queryBuilder().where(SensorDatasDao.Properties.DeviceWeatherId.eq(deviceWeather.getId())).list();
			for (int i = 0; i < sensorDatas.size(); i++) {
				// Each unique() lookup returns null when the reading has no child of that kind, so
				// callers must expect null wind, rainfall or light values.
				DevWindVal devWindVal = devWindValDao.queryBuilder().where(DevWindValDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();
				sensorDatas.get(i).setDevWindVal(devWindVal);
				DevRainfullVals devRainfullVals = devRainfullValsDao.queryBuilder().where(DevRainfullValsDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();
				sensorDatas.get(i).setDevRainfullVals(devRainfullVals);
				DevLightVals devLightVals = devLightValsDao.queryBuilder().where(DevLightValsDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();

				sensorDatas.get(i).setDevLightVals(devLightVals);
			}
			deviceWeather.setSensorDatas(sensorDatas);
			return deviceWeather;
		}
		return null;
	}

	/**
	 * Clears the user and every device and sensor table; the forecast tables are left untouched.
	 */
	public static void cleanData() {
		BaseApplication.getApplication().getDaoSession().getUserDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceNameDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevWindValDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevLightValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevNoiseValsDao().deleteAll();

	}

	/**
	 * Same tables as cleanData except the user table, so the logged-in user survives.
	 */
	public static void deleteData() {
		BaseApplication.getApplication().getDaoSession().getDeviceDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceNameDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getSensorDatasDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevWindValDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevLightValsDao().deleteAll();
		BaseApplication.getApplication().getDaoSession().getDevNoiseValsDao().deleteAll();

	}

	/**
	 * Saves a forecast tree whose parts all share key 1, so each call replaces the previous one;
	 * location, realtime and forecast must all be non-null, because each is dereferenced or given
	 * an id.
	 */
	public static void InsertYahooData(YahooWeather bean) {

		YahooLocation location = bean.location;
		YahooRealtime realtime = bean.realtime;
		YahooForecast forecast = bean.forecast;
		List<YahooForecasts> forecasts = forecast.forecasts;
		YahooWeatherDao yahooWeatherDao = BaseApplication.getApplication().getDaoSession().getYahooWeatherDao();
		// getYahooData loads key 1, so this id and the ids copied to the parts below must stay the
		// same.
		bean.setId(1L);
		yahooWeatherDao.insertOrReplace(bean);
		YahooLocationDao yahooLocationDao = BaseApplication.getApplication().getDaoSession().getYahooLocationDao();
		location.setId(bean.getId());
		yahooLocationDao.insertOrReplace(location);
		YahooRealtimeDao yahooRealtimeDao = BaseApplication.getApplication().getDaoSession().getYahooRealtimeDao();
		realtime.setId(bean.getId());
		yahooRealtimeDao.insertOrReplace(realtime);
		YahooForecastDao yahooForecastDao = BaseApplication.getApplication().getDaoSession().getYahooForecastDao();
		forecast.setId(bean.getId());
		yahooForecastDao.insertOrReplace(forecast);
		YahooForecastsDao yahooForecastsDao = BaseApplication.getApplication().getDaoSession().getYahooForecastsDao();
		// The day list is deleted and renumbered 0 to n-1 on each save, so the table only ever
		// holds the latest list; a null list leaves the old rows in place.
		if (forecasts != null) {
			yahooForecastsDao.deleteAll();
			for (int i = 0; i < forecasts.size(); i++) {
				forecasts.get(i).setId(i);
				yahooForecastsDao.insertOrReplace(forecasts.get(i));
			}
		}
	}

	/**
	 * Saves a batch of history records: each record gets its time-bucket strings, its readings are
	 * filtered and linked to it, children are written, then readings, and finally all records in
	 * one transaction.
	 */
	public static void insertHistoryWeather(List<DeviceWeather> deviceWeathers) {

		for (int i = 0; i < deviceWeathers.size(); i++) {
			// The hour, day, week, month and year strings are what the day, week and month queries
			// below filter and group on, so these patterns must match the ones those queries
			// format.
			deviceWeathers.get(i).setHour(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "HH:mm"));
			deviceWeathers.get(i).setDay(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyyMMdd"));
			deviceWeathers.get(i).setWeek(TimeUtils.getWeekOfYear(deviceWeathers.get(i).getTime()));
			deviceWeathers.get(i).setMonth(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyy.MM"));
			deviceWeathers.get(i).setYear(TimeUtils.millis2String(deviceWeathers.get(i).getTime(), "yyyy"));
			List<SensorDatas> sensorDatas = deviceWeathers.get(i).getSensorDatas();
			DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
			DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
			DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
			// Readings whose current value is 65535 or 255 are removed from the list that
			// getSensorDatas returned; lowering len and j1 makes the loop re-check the element
			// that slid into the freed slot. With [65535, 12] the first pass removes index 0, j1
			// goes back to 0 and the value 12 is then processed.
			for (int j1 = 0, len = sensorDatas.size(); j1 < len; j1++) {
				if (sensorDatas.get(j1).getCurVal() == 65535 || sensorDatas.get(j1).getCurVal() == 255) {
					sensorDatas.remove(j1);
					len = len - 1;
					j1 = j1 - 1;
				} else {
					// A reading of type 7 with a nonzero value is copied onto the record's atmos
					// field, which getWeekWeather and getMonthWeather later read back from the
					// ATMOS column.
					if (sensorDatas.get(j1).getType() == 7 && sensorDatas.get(j1).getCurVal() != 0) {
						deviceWeathers.get(i).setAtmos(sensorDatas.get(j1).getCurVal());
					}
					if (sensorDatas.size() > 0) {
						// History readings get random UUIDs instead of list positions, so readings
						// from different records never overwrite each other.
						sensorDatas.get(j1).setId(UUID.randomUUID().toString());
						sensorDatas.get(j1).setTime(deviceWeathers.get(i).getTime());
						sensorDatas.get(j1).setDay(deviceWeathers.get(i).getDay());
						// The record's id is read here but never assigned by this method, so the
						// caller must set it before calling, or the readings would link to a null
						// id.
						sensorDatas.get(j1).setDeviceWeatherId(deviceWeathers.get(i).getId());
					}
					// Each child gets its own UUID and points back to its reading through
					// sensorDatasId, which the joins in getHistoryWeatherList follow.
					DevWindVal devWindVal = sensorDatas.get(j1).getDevWindVal();
					if (devWindVal != null) {
						devWindVal.setId(UUID.randomUUID().toString());
						devWindVal.setSensorDatasId(sensorDatas.get(j1).getId());
						devWindValDao.insertOrReplaceInTx(devWindVal);
					}
					DevRainfullVals devRainfullVals = sensorDatas.get(j1).getDevRainfullVals();
					if (devRainfullVals != null) {
						devRainfullVals.setId(UUID.randomUUID().toString());
						devRainfullVals.setSensorDatasId(sensorDatas.get(j1).getId());
						devRainfullValsDao.insertOrReplaceInTx(devRainfullVals);
					}
					DevLightVals devLightVals = sensorDatas.get(j1).getDevLightVals();
					if (devLightVals != null) {
						devLightVals.setId(UUID.randomUUID().toString());
						devLightVals.setSensorDatasId(sensorDatas.get(j1).getId());
						devLightValsDao.insertOrReplaceInTx(devLightVals);
					}
				}
			}
			// Only the readings that passed the filter are saved for this record.
			BaseApplication.getApplication().getDaoSession().getSensorDatasDao().insertOrReplaceInTx(sensorDatas);

		}
		// The records are saved last, after every record's readings are in the database.
		BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().insertOrReplaceInTx(deviceWeathers);
	}

	/**
	 * Rebuilds the tree saved by InsertYahooData, or returns null when nothing has been stored
	 * under key 1.
	 */
	public static YahooWeather getYahooData() {
		YahooWeather yahooWeather = BaseApplication.getApplication().getDaoSession().getYahooWeatherDao().load(1L);
		if (yahooWeather != null) {
			YahooLocationDao yahooLocationDao = BaseApplication.getApplication().getDaoSession().getYahooLocationDao();
			YahooRealtimeDao yahooRealtimeDao = BaseApplication.getApplication().getDaoSession().getYahooRealtimeDao();
			YahooForecastDao yahooForecastDao = BaseApplication.getApplication().getDaoSession().getYahooForecastDao();
			YahooForecastsDao yahooForecastsDao = BaseApplication.getApplication().getDaoSession().getYahooForecastsDao();
			YahooLocation yahooLocation = yahooLocationDao.load(yahooWeather.getId());
			YahooRealtime yahooRealtime = yahooRealtimeDao.load(yahooWeather.getId());
			YahooForecast yahooForecast = yahooForecastDao.load(yahooWeather.getId());
			// All forecast day rows are attached, which works because InsertYahooData keeps only
			// the latest list in that table.
			List<YahooForecasts> forecasts = yahooForecastsDao.loadAll();
			yahooForecast.setForecasts(forecasts);
			yahooWeather.setForecast(yahooForecast);
			yahooWeather.setLocation(yahooLocation);
			yahooWeather.setRealtime(yahooRealtime);
		}
		return yahooWeather;
	}

	/**
	 * The device location is kept under key 1 and is null when it has not been saved.
	 */
	public static DeviceLocation getDeviceLocation() {
		return BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().load(1l);
	}

	public static List<DeviceWeather> getDayWeather(String day) {

		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeathers = new ArrayList<>();
		try {
			// Joins each record of the given day to its readings and groups by update_time, so one
			// row comes back per update time, carrying one reading's time as UnitTime.
			Cursor cursor = deviceWeatherDao.getDatabase().rawQuery("select device_weather.*,sensor_datas.time as UnitTime from device_weather , sensor_datas where device_weather._id = sensor_datas.device_weather_id and device_weather.day = ? group by device_weather.update_time", new String[]{day});
			try {
				while (cursor.moveToNext()) {
					// Offset 0 works because the selected record columns come first, ahead of the
					// UnitTime alias.
					DeviceWeather deviceWeather = deviceWeatherDao.readEntity(cursor, 0);
					deviceWeather.setUnixTime(cursor.getLong(cursor.getColumnIndex("UnitTime")));
					deviceWeathers.add(deviceWeather);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return deviceWeathers;
	}

	/**
	 * Returns every wind row in the table; no day filter is applied.
	 */
	public static List<DevWindVal> getDayDevWindVal() {

		return BaseApplication.getApplication().getDaoSession().getDevWindValDao().queryBuilder().list();
	}

	/**
	 * Matches the eight-digit day string that insertHistoryWeather writes on each reading.
	 */
	public static List<SensorDatas> getDaySensorDatas(String day) {
		return BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder().where(SensorDatasDao.Properties.Day.eq(day)).list();
	}

	/**
	 * Returns every rainfall row; no day filter is applied.
	 */
	public static List<DevRainfullVals> getDayDevRainfullVals() {
		return BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao().queryBuilder().list();
	}

	/**
	 * Returns every light row; no day filter is applied.
	 */
	public static List<DevLightVals> getDayDevLightVals() {
		return BaseApplication.getApplication().getDaoSession().getDevLightValsDao().queryBuilder().list();
	}


	/**
	 * Returns one record per distinct reading time within the inclusive day range, ordered by
	 * update time, with ATMOS copied into avgAtoms.
	 */
	public static List<DeviceWeather> getWeekWeather(long startTime, long endTime, int channel, int type) {
		// The fixed-width, zero-padded yyyyMMdd strings sort in calendar order, so the SQL BETWEEN
		// on text gives an inclusive date range.
		String start = TimeUtils.millis2String(startTime, "yyyyMMdd");
		String end = TimeUtils.millis2String(endTime, "yyyyMMdd");
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeathers = new ArrayList<>();
		try {
			Cursor cursor = deviceWeatherDao.getDatabase().rawQuery("select DEVICE_WEATHER.*,SENSOR_DATAS.time as UnitTime from DEVICE_WEATHER,SENSOR_DATAS  where  DEVICE_WEATHER.day between ? and ? " +
					"and SENSOR_DATAS.DEVICE_WEATHER_ID = DEVICE_WEATHER._id group by SENSOR_DATAS.time order by update_time ", new String[]{start, end});
			try {
				while (cursor.moveToNext()) {
					DeviceWeather deviceWeather = deviceWeatherDao.readEntity(cursor, 0);
					deviceWeather.setUnixTime(cursor.getLong(cursor.getColumnIndex("UnitTime")));
					// Reads the stored ATMOS column by name, so a rename of that column must be
					// matched here.
					deviceWeather.setAvgAtoms(cursor.getFloat(cursor.getColumnIndex("ATMOS")));
					deviceWeathers.add(deviceWeather);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.getMessage();
		}

		return deviceWeathers;
	}

	/**
	 * Only the month string of startTime is used as the filter, so every record whose month field
	 * equals it is returned.
	 */
	public static List<DeviceWeather> getMonthWeather(long startTime, long endTime, int channel, int type) {
		String month = TimeUtils.millis2String(startTime, "yyyy.MM");
		DeviceWeatherDao deviceWeatherDao = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao();
		List<DeviceWeather> deviceWeathers = new ArrayList<>();
		try {
			Cursor cursor = deviceWeatherDao.getDatabase().rawQuery("select DEVICE_WEATHER.*,SENSOR_DATAS.time as UnitTime from DEVICE_WEATHER,SENSOR_DATAS  where  DEVICE_WEATHER.month = ? " +
					"and SENSOR_DATAS.DEVICE_WEATHER_ID = DEVICE_WEATHER._id group by SENSOR_DATAS.time order by update_time", new String[]{month});
			try {
				while (cursor.moveToNext()) {
					DeviceWeather deviceWeather = deviceWeatherDao.readEntity(cursor, 0);
					deviceWeather.setUnixTime(cursor.getLong(cursor.getColumnIndex("UnitTime")));
					deviceWeather.setAvgAtoms(cursor.getFloat(cursor.getColumnIndex("ATMOS")));
					deviceWeathers.add(deviceWeather);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return deviceWeathers;
	}

	/**
	 * Returns the readings of one channel and type in the inclusive day range, with the matching
	 * child attached only for types 3 (wind), 4 (rainfall) and 6 (light); readings of any other
	 * type get no child.
	 */
	public static List<SensorDatas> getMontheather(long startTime, long endTime, int channel, int type) {
		String start = TimeUtils.millis2String(startTime, "yyyyMMdd");
		String end = TimeUtils.millis2String(endTime, "yyyyMMdd");
		List<SensorDatas> sensorDatas = BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder().
				where(SensorDatasDao.Properties.Day.between(start, end),
						SensorDatasDao.Properties.Channel.eq(channel),
						SensorDatasDao.Properties.Type.eq(type)).list();
		DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
		DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
		DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
		for (int i = 0; i < sensorDatas.size(); i++) {
			if (type == 3) {
				// One unique() query per reading; it yields null when the reading has no child of
				// that kind.
				DevWindVal devWindVal = devWindValDao.queryBuilder().where(DevWindValDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();
				sensorDatas.get(i).setDevWindVal(devWindVal);
			}
			if (type == 4) {
				DevRainfullVals devRainfullVals = devRainfullValsDao.queryBuilder().where(DevRainfullValsDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();
				sensorDatas.get(i).setDevRainfullVals(devRainfullVals);
			}
			if (type == 6) {
				DevLightVals devLightVals = devLightValsDao.queryBuilder().where(DevLightValsDao.Properties.SensorDatasId.eq(sensorDatas.get(i).getId())).unique();
				sensorDatas.get(i).setDevLightVals(devLightVals);
			}
		}

		return sensorDatas;
	}


	/**
	 * Sensor Type
	 */
	public static List<String> getClimateType(Context context) {
		// Builds the fixed list "1" to "6" in that order, one entry per loop pass.
		List<String> strings = new ArrayList<>();
		String string = "";
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				string = "1";
			}
			if (i == 1) {
				string = "2";
			}
			if (i == 2) {
				string = "3";
			}
			if (i == 3) {
				string = "4";
			}
			if (i == 4) {
				string = "5";
			}
			if (i == 5) {
				string = "6";
			}

			strings.add(string);
		}

		return strings;
	}

	/**
	 * Equipment Name
	 */
	public static List<DeviceName> getClimateDeviceName(Context context) {
		Gson gson;
		gson = new Gson();
		List<MyDeviceName> deviceNames = null;
		// The names come from a JSON list stored under "device_name" in shared preferences; an
		// empty or missing value leaves every name null so the defaults below apply.
		if (!TextUtils.isEmpty(SharedPreUtils.getString(context, "device_name", ""))) {
			deviceNames = gson.fromJson(SharedPreUtils.getString(context, "device_name", ""), new TypeToken<List<MyDeviceName>>() {
			}.getType());
		}
		String MasterName = null, outdoorNames = null, ch1Name = null, ch2Name = null, ch3Name = null;
		if (deviceNames != null) {
			// A stored list must hold at least five entries in the order master, ch1, ch2, ch3,
			// outdoor, because indexes 0 to 4 are read directly.
			MasterName = deviceNames.get(0).getDeivceName();
			ch1Name = deviceNames.get(1).getDeivceName();
			ch2Name = deviceNames.get(2).getDeivceName();
			ch3Name = deviceNames.get(3).getDeivceName();
			outdoorNames = deviceNames.get(4).getDeivceName();
		}

		List<DeviceName> devices = new ArrayList<>();
		// A missing "bind_serial" reads as -1 and is treated like 1.
		int serial = SharedPreUtils.getInt(context, "bind_serial", -1);
		// For serial 1 or -1 four entries are built with channels 0 to 3; any other value adds an
		// outdoor entry as the second item, giving five.
		if (serial == 1 || serial == -1) {

			for (int i = 0; i < 4; i++) {
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				if (i == 0) {
					deviceName.setChanel(0);
					if (TextUtils.isEmpty(MasterName)) {
						deviceName.setName(context.getString(R.string.Master));
					} else {
						deviceName.setName(MasterName);
					}
				}

				if (i == 1) {
					deviceName.setChanel(1);
					if (TextUtils.isEmpty(ch1Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch1));
					} else {
						deviceName.setName(ch1Name);
					}
				}
				if (i == 2) {
					deviceName.setChanel(2);
					if (TextUtils.isEmpty(ch2Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch2));
					} else {
						deviceName.setName(ch2Name);
					}
				}
				if (i == 3) {
					deviceName.setChanel(3);
					if (TextUtils.isEmpty(ch3Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch3));
					} else {
						deviceName.setName(ch3Name);
					}
				}

				devices.add(deviceName);
			}
		} else {
			// In this layout ids follow the list position 0 to 4 while channels run 0, 99, 1, 2,
			// 3.
			for (int i = 0; i < 5; i++) {
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				if (i == 0) {
					deviceName.setChanel(0);
					if (TextUtils.isEmpty(MasterName)) {
						deviceName.setName(context.getString(R.string.Master));
					} else {
						deviceName.setName(MasterName);
					}
				}

				if (i == 1) {
					// The outdoor entry uses channel 99, the same value getDeviceName stores for
					// outdoor.
					deviceName.setChanel(99);
					if (TextUtils.isEmpty(outdoorNames)) {
						deviceName.setName(context.getString(R.string.defualt_outdoor));
					} else {
						deviceName.setName(outdoorNames);
					}
				}

				if (i == 2) {
					deviceName.setChanel(1);
					if (TextUtils.isEmpty(ch1Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch1));
					} else {
						deviceName.setName(ch1Name);
					}
				}
				if (i == 3) {
					deviceName.setChanel(2);
					if (TextUtils.isEmpty(ch2Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch2));
					} else {
						deviceName.setName(ch2Name);
					}
				}
				if (i == 4) {
					deviceName.setChanel(3);
					if (TextUtils.isEmpty(ch3Name)) {
						deviceName.setName(context.getString(R.string.defualt_ch3));
					} else {
						deviceName.setName(ch3Name);
					}
				}
				devices.add(deviceName);
			}
		}


		return devices;
	}

	/**
	 * Returns the stored names, first filling in defaults when the table holds zero or four rows;
	 * any other count is returned as loaded.
	 */
	public static List<DeviceName> getDeviceName(Context context) {
		DeviceNameDao deviceNameDao = BaseApplication.getApplication().getDaoSession().getDeviceNameDao();
		List<DeviceName> deviceNames = deviceNameDao.loadAll();
		// An empty table gets five defaults; a table of 4 rows (ids 0 to 3, as MainActivity and
		// MineDeviceActivity write them) keeps those names and only gets the outdoor default.
		if ((deviceNames.size() == 0) || (deviceNames.size() == 4)) {
			//生成默认的子设备名称
			for (int i = deviceNames.size(); i < 5; i++) {
				// Id and channel equal the position for the first four defaults; the fifth keeps
				// id 4 but its channel is overwritten with 99. Starting from four stored rows,
				// only i = 4 runs, adding the outdoor entry.
				DeviceName deviceName = new DeviceName();
				deviceName.setId((long) i);
				deviceName.setChanel(i);
				if (i == 0) {
					deviceName.setName(context.getString(R.string.defualt_master_name));
				}
				if (i == 1) {
					deviceName.setName(context.getString(R.string.defualt_ch1));
				}
				if (i == 2) {
					deviceName.setName(context.getString(R.string.defualt_ch2));
				}
				if (i == 3) {
					deviceName.setName(context.getString(R.string.defualt_ch3));
				}
				if (i == 4) {
					deviceName.setChanel(99);
					deviceName.setName(context.getString(R.string.outdoor));
				}
				deviceNames.add(deviceName);
			}
			// Writes back the whole list, including the existing rows, in one transaction, so the
			// next call finds five rows and adds nothing.
			deviceNameDao.insertOrReplaceInTx(deviceNames);
		}
		return deviceNames;
	}

	/**
	 * Called by getHistoryWeatherList after each record is assembled, with a progress value.
	 */
	public interface QueryListener{
		void queryProgress(float pos);
	}

	/**
	 * Loads history between two yyyyMMdd day strings, inclusive, and assembles each record's
	 * readings and children in memory instead of querying per reading.
	 */
	public static List<DeviceWeather> getHistoryWeatherList(String startDay, String endDay,QueryListener listener) {


		// Id 321 is the latest snapshot from insertLastWeather, so it is left out of history.
		List<DeviceWeather> deviceWeathers = BaseApplication.getApplication().getDaoSession().getDeviceWeatherDao().queryBuilder().where(DeviceWeatherDao.Properties.Id.notEq(321), DeviceWeatherDao.Properties.Day.between(startDay, endDay)).list();
		// All readings in the range are loaded at once and later split among the records by their
		// deviceWeatherId.
		List<SensorDatas> sensorDatas = BaseApplication.getApplication().getDaoSession().getSensorDatasDao().queryBuilder().where(SensorDatasDao.Properties.Day.between(startDay, endDay)).list();
		DevWindValDao devWindValDao = BaseApplication.getApplication().getDaoSession().getDevWindValDao();
		List<DevWindVal> devWindVals = new ArrayList<>();
		// Each child table is joined to the readings of the range by SENSOR_DATAS_ID; an exception
		// is printed and leaves that list with the rows read so far.
		try {
			//原生sql
			Cursor cursor = devWindValDao.getDatabase().rawQuery("SELECT DEV_WIND_VAL.* FROM DEV_WIND_VAL,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_WIND_VAL.SENSOR_DATAS_ID = SENSOR_DATAS.id;", new String[]{startDay, endDay});
			try {
				while (cursor.moveToNext()) {
					devWindVals.add(devWindValDao.readEntity(cursor,0));
				}
			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		DevRainfullValsDao devRainfullValsDao = BaseApplication.getApplication().getDaoSession().getDevRainfullValsDao();
		List<DevRainfullVals> devRainfullVals = new ArrayList<>();
		try {
			//原生sql
			Cursor cursor = devRainfullValsDao.getDatabase().rawQuery("SELECT DEV_RAINFULL_VALS.* FROM DEV_RAINFULL_VALS,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_RAINFULL_VALS.SENSOR_DATAS_ID = SENSOR_DATAS.id;", new String[]{startDay, endDay});
			try {
				while (cursor.moveToNext()) {
					devRainfullVals.add(devRainfullValsDao.readEntity(cursor,0));
				}
			} finally {
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		DevLightValsDao devLightValsDao = BaseApplication.getApplication().getDaoSession().getDevLightValsDao();
		List<DevLightVals> devLightVals = new ArrayList<>();
		try {
			//原生sql
			Cursor cursor = devLightValsDao.getDatabase().rawQuery("SELECT DEV_LIGHT_VALS.* FROM DEV_LIGHT_VALS,SENSOR_DATAS WHERE SENSOR_DATAS.day BETWEEN ? AND ? AND DEV_LIGHT_VALS.SENSOR_DATAS_ID = SENSOR_DATAS.id;", new String[]{startDay, endDay});
			try {
				while (cursor.moveToNext()) {
					devLightVals.add(devLightValsDao.readEntity(cursor,0));
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The matching below is nested loops over records, readings and children, so the time
		// grows with the product of their counts.
		if (deviceWeathers != null && deviceWeathers.size() > 0) {
			for (int i = 0; i < deviceWeathers.size(); i++) {
				DeviceWeather deviceWeather = deviceWeathers.get(i);
				List<SensorDatas> datas = new ArrayList<>();
				for (int j = 0; j < sensorDatas.size(); j++) {
					// A reading belongs to the record whose id equals its deviceWeatherId;
					// readings of records outside the result, such as the snapshot, are never
					// attached.
					if (sensorDatas.get(j).getDeviceWeatherId().longValue() == deviceWeather.getId()) {
						for (int k = 0; k < devWindVals.size(); k++) {
							// If several children point to the same reading, the last one in the
							// list wins.
							if (devWindVals.get(k).getSensorDatasId().equals(sensorDatas.get(j).getId())) {
								sensorDatas.get(j).setDevWindVal(devWindVals.get(k));
							}
						}
						for (int k = 0; k < devRainfullVals.size(); k++) {
							if (devRainfullVals.get(k).getSensorDatasId().equals(sensorDatas.get(j).getId())) {
								sensorDatas.get(j).setDevRainfullVals(devRainfullVals.get(k));
							}
						}
						for (int k = 0; k < devLightVals.size(); k++) {
							if (devLightVals.get(k).getSensorDatasId().equals(sensorDatas.get(j).getId())) {
								sensorDatas.get(j).setDevLightVals(devLightVals.get(k));
							}
						}
						datas.add(sensorDatas.get(j));
					}

				}
				deviceWeather.setSensorDatas(datas);
				deviceWeathers.set(i, deviceWeather);
				if (listener != null) {
					// Progress is reported after each record as i divided by the record count;
					// with four records the values are 0, 0.25, 0.5 and 0.75.
					listener.queryProgress((float) ( i * 1.0/ deviceWeathers.size()));
				}
			}
		}else{
			if (listener != null) {
				// With no records in the range the listener gets a single call with the value 100.
				listener.queryProgress(100);
			}
		}
		return deviceWeathers;
	}


}
