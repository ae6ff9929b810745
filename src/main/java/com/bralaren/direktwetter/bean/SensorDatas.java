/*
 * Holds one sensor reading for a channel: a type, current, high and low values, a power level, a
 * day string and a long time, plus optional wind, rainfall, light or noise detail objects. It is a
 * greenDAO entity whose delete, refresh and update go through a SensorDatasDao set by
 * __setDaoSession, and without a session they throw DaoException. The detail objects are plain
 * fields, so the get and peak accessors return the same reference and nothing is loaded on access.
 */
package com.bralaren.direktwetter.bean;

import com.bralaren.direktwetter.dao.DaoSession;
import com.bralaren.direktwetter.dao.SensorDatasDao;

import org.greenrobot.greendao.DaoException;

public class SensorDatas {
    private String id;
    private int type;
    /**
     * channel and deviceWeatherId are boxed Longs and so can be null, while DeviceWeather's own id
     * is a primitive long.
     */
    private Long channel;
    private float curVal;
    private float hihgVal;
    /**
     * No ordering between curVal, hihgVal and lowVal is checked.
     */
    private float lowVal;
    private Long deviceWeatherId;
    private int power;
    private String day;
    /**
     * A primitive long that defaults to 0, separate from the day string; nothing here keeps the
     * two consistent.
     */
    private long time;

    /**
     * The four detail fields are not constructor parameters; they start null and are filled only
     * through their setters.
     */
    private DevWindVal devWindVal;

    private DevRainfullVals devRainfullVals;

    private DevLightVals devLightVals;

    private DevNoiseVals devNoiseVals;

    /**
     * Builds a record without any detail objects and without a DAO; attach it with __setDaoSession
     * before using delete, refresh or update.
     */
    public SensorDatas(String id, int type, Long channel, float curVal, float hihgVal, float lowVal, Long deviceWeatherId, int power, String day, long time) {
        this.id = id;
        this.type = type;
        this.channel = channel;
        this.curVal = curVal;
        this.hihgVal = hihgVal;
        this.lowVal = lowVal;
        this.deviceWeatherId = deviceWeatherId;
        this.power = power;
        this.day = day;
        this.time = time;
    }

    public SensorDatas() {

    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getPower() {
        return this.power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getChannel() {
        return this.channel;
    }

    public void setChannel(Long channel) {
        this.channel = channel;
    }

    public Long getDeviceWeatherId() {
        return this.deviceWeatherId;
    }

    public void setDeviceWeatherId(Long deviceWeatherId) {
        this.deviceWeatherId = deviceWeatherId;
    }

    public float getCurVal() {
        return this.curVal;
    }

    public void setCurVal(float curVal) {
        this.curVal = curVal;
    }

    public float getHihgVal() {
        return this.hihgVal;
    }

    public void setHihgVal(float hihgVal) {
        this.hihgVal = hihgVal;
    }

    public float getLowVal() {
        return this.lowVal;
    }

    public void setLowVal(float lowVal) {
        this.lowVal = lowVal;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Set by __setDaoSession together with myDao.
     */
    private transient DaoSession daoSession;

    public DevWindVal getDevWindVal() {
        return this.devWindVal;
    }

    public void setDevWindVal(DevWindVal devWindVal) {
        this.devWindVal = devWindVal;
    }

    public DevRainfullVals getDevRainfullVals() {
        return this.devRainfullVals;
    }

    public void setDevRainfullVals(DevRainfullVals devRainfullVals) {
        this.devRainfullVals = devRainfullVals;
    }

    public DevLightVals getDevLightVals() {
        return this.devLightVals;
    }

    public void setDevLightVals(DevLightVals devLightVals) {
        this.devLightVals = devLightVals;
    }

    public DevNoiseVals getDevNoiseVals() {
        return this.devNoiseVals;
    }

    public void setDevNoiseVals(DevNoiseVals devNoiseVals) {
        this.devNoiseVals = devNoiseVals;
    }

    private transient boolean devWindVal__refreshed;

    private transient boolean devRainfullVals__refreshed;

    private transient boolean devLightVals__refreshed;

    private transient boolean devNoiseVals__refreshed;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null on a freshly constructed record and after __setDaoSession(null), so
        // delete, refresh and update each check it first and throw DaoException instead of a
        // NullPointerException.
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

    /**
     * Returns the field as held, with no lookup; a detail never set yields null, same as
     * getDevWindVal.
     */
    public DevWindVal peakDevWindVal() {
        return devWindVal;
    }

    /**
     * Like peakDevWindVal, this and the light and noise variants just return the current field.
     */
    public DevRainfullVals peakDevRainfullVals() {
        return devRainfullVals;
    }

    public DevLightVals peakDevLightVals() {
        return devLightVals;
    }

    public DevNoiseVals peakDevNoiseVals() {
        return devNoiseVals;
    }

    /**
     * Used for active entity operations.
     */
    private transient SensorDatasDao myDao;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which returns the record to the detached state that makes
        // delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getSensorDatasDao() : null;
    }
}
