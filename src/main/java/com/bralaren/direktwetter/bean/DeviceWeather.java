/*
 * Holds one weather record for a device as a greenDAO entity: calendar fields, device address and
 * time zone, pressure readings, status codes, an update timestamp string and a list of
 * SensorDatas. Pressure can be read back as text in three unit forms through PressureUtils, and
 * getTime turns updateTime into epoch milliseconds. The delete, refresh and update methods work
 * through a DeviceWeatherDao that exists only after __setDaoSession has been called with a
 * non-null session; until then they throw DaoException.
 */
package com.bralaren.direktwetter.bean;

import com.bralaren.direktwetter.dao.DaoSession;
import com.bralaren.direktwetter.dao.DeviceWeatherDao;
import com.bralaren.direktwetter.utils.PressureUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DeviceWeather {

    private long id;
    private String day;
    private int week;
    private String year;
    private String month;

    private String hour;

    private String deviceMac;

    private int devTimezone;

    private String devTime;
    /**
     * Current pressure; the unit readers pass it to PressureUtils conversions named for hPa input.
     */
    private float atmos;
    /**
     * Average pressure, set only through its setter; the full constructor leaves it at 0, as it
     * does unixTime.
     */
    private float avgAtoms;
    public float getAvgAtoms() {
        return avgAtoms;
    }
    public void setAvgAtoms(float avgAtoms) {
        this.avgAtoms = avgAtoms;
    }
    private long unixTime;

    private int wirelessStatus;
    private int powerStatus;
    private int weatherStatus;

    private String updateTime;

    /**
     * Not filled by either constructor; stays null until setSensorDatas, and resetSensorDatas puts
     * it back to null.
     */
    private List<SensorDatas> sensorDatas;

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public DeviceWeatherDao getMyDao() {
        return myDao;
    }

    public void setMyDao(DeviceWeatherDao myDao) {
        this.myDao = myDao;
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DeviceWeatherDao myDao;

    /**
     * The hour parameter comes before month while the fields are declared month then hour; callers
     * must follow the parameter order.
     */
    public DeviceWeather(long id, String day, int week, String year, String hour, String month,
                         String deviceMac, int devTimezone, String devTime, float atmos, int wirelessStatus,
                         int powerStatus, int weatherStatus, String updateTime) {
        this.id = id;
        this.day = day;
        this.week = week;
        this.year = year;
        this.hour = hour;
        this.month = month;
        this.deviceMac = deviceMac;
        this.devTimezone = devTimezone;
        this.devTime = devTime;
        this.atmos = atmos;
        this.wirelessStatus = wirelessStatus;
        this.powerStatus = powerStatus;
        this.weatherStatus = weatherStatus;
        this.updateTime = updateTime;
    }

    public DeviceWeather() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDevTimezone() {
        return this.devTimezone;
    }

    public void setDevTimezone(int devTimezone) {
        this.devTimezone = devTimezone;
    }

    public String getDevTime() {
        return this.devTime;
    }

    public void setDevTime(String devTime) {
        this.devTime = devTime;
    }

    public float getAtmos() {
        return this.atmos;
    }

    /**
     * atmosUnit must be non-null, since equals is called on it. "inHg" passes the float to
     * hpaToInhg, "mmHg" first truncates to int so 1013.7 becomes 1013, and any other string
     * returns the raw float as text such as "1013.7".
     */
    public String getAtmosValue(String atmosUnit) {

        if (atmosUnit.equals("inHg")){
            return PressureUtils.hpaToInhg(this.atmos);
        }else if (atmosUnit.equals("mmHg")){
            return PressureUtils.hpaToMmhg((int) this.atmos);
        }else{
            return String.valueOf(this.atmos);
        }
    }

    /**
     * Same unit rules as getAtmosValue, applied to avgAtoms.
     */
    public String getAtmosAvgValue(String atmosUnit) {

        if (atmosUnit.equals("inHg")){
            return PressureUtils.hpaToInhg(avgAtoms);
        }else if (atmosUnit.equals("mmHg")){
            return PressureUtils.hpaToMmhg((int) avgAtoms);
        }else{
            return String.valueOf(avgAtoms);
        }
    }

    public void setAtmos(float atmos) {
        this.atmos = atmos;
    }

    public String getHour() {
        return this.hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getWirelessStatus() {
        return this.wirelessStatus;
    }

    public void setWirelessStatus(int wirelessStatus) {
        this.wirelessStatus = wirelessStatus;
    }

    public int getPowerStatus() {
        return this.powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getWeatherStatus() {
        return this.weatherStatus;
    }

    public void setWeatherStatus(int weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getWeek() {
        return this.week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Parses updateTime with a pattern that expects milliseconds and a numeric zone such as +0800
     * after the seconds, then returns Date.getTime in epoch milliseconds. A string that does not
     * match is caught as ParseException, its stack trace printed, and 0 returned; a null
     * updateTime is not caught, since only ParseException is handled. A new SimpleDateFormat is
     * built on each call, so no formatter is shared between threads.
     */
    public Long getTime(){
        Long time = 0L;
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date data = sdf.parse(this.updateTime);
            sdf.format(data);
            time = data.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<SensorDatas> getSensorDatas() {
        return this.sensorDatas;
    }

    public void setSensorDatas(List<SensorDatas> sensorDatas) {
        this.sensorDatas = sensorDatas;
    }

    /**
     * Clears the cached sensor data list.
     */
    public synchronized void resetSensorDatas() {
        // After this, getSensorDatas returns null until a new list is set.
        sensorDatas = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a non-null session, so a record built with
        // new must be attached before delete, refresh or update.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the record: both the session and myDao become null, and later
        // delete, refresh or update calls throw DaoException.
        myDao = daoSession != null ? daoSession.getDeviceWeatherDao() : null;
    }
}
