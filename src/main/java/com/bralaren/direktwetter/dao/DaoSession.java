/*
 * Builds the per-session set of DAOs from the configs that DaoMaster registered. For each entity,
 * it clones the shared DaoConfig and gives the clone its own identity scope of the requested type.
 * It then builds the DAO on that clone and registers the DAO under its entity class. The inherited
 * generic session operations can then find the right DAO from an entity's class alone. The getters
 * hand out the same DAO instances for the whole life of the session, and clear empties every
 * entity cache at once.
 */
package com.bralaren.direktwetter.dao;

import com.bralaren.direktwetter.bean.DevLightVals;
import com.bralaren.direktwetter.bean.DevNoiseVals;
import com.bralaren.direktwetter.bean.DevRainfullVals;
import com.bralaren.direktwetter.bean.DevWindVal;
import com.bralaren.direktwetter.bean.Device;
import com.bralaren.direktwetter.bean.DeviceLocation;
import com.bralaren.direktwetter.bean.DeviceName;
import com.bralaren.direktwetter.bean.DeviceWeather;
import com.bralaren.direktwetter.bean.SensorDatas;
import com.bralaren.direktwetter.bean.User;
import com.bralaren.direktwetter.bean.yahoo.YahooForecast;
import com.bralaren.direktwetter.bean.yahoo.YahooForecasts;
import com.bralaren.direktwetter.bean.yahoo.YahooLocation;
import com.bralaren.direktwetter.bean.yahoo.YahooRealtime;
import com.bralaren.direktwetter.bean.yahoo.YahooWeather;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per table; each clone carries this session's identity scope, separate from
     * other sessions.
     */
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig deviceLocationDaoConfig;
    private final DaoConfig deviceNameDaoConfig;
    private final DaoConfig deviceWeatherDaoConfig;
    private final DaoConfig devLightValsDaoConfig;
    private final DaoConfig devNoiseValsDaoConfig;
    private final DaoConfig devRainfullValsDaoConfig;
    private final DaoConfig devWindValDaoConfig;
    private final DaoConfig sensorDatasDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig yahooForecastDaoConfig;
    private final DaoConfig yahooForecastsDaoConfig;
    private final DaoConfig yahooLocationDaoConfig;
    private final DaoConfig yahooRealtimeDaoConfig;
    private final DaoConfig yahooWeatherDaoConfig;

    /**
     * Built once in the constructor and then only returned by the getters, so every caller of one
     * session shares these DAO instances.
     */
    private final DeviceDao deviceDao;
    private final DeviceLocationDao deviceLocationDao;
    private final DeviceNameDao deviceNameDao;
    private final DeviceWeatherDao deviceWeatherDao;
    private final DevLightValsDao devLightValsDao;
    private final DevNoiseValsDao devNoiseValsDao;
    private final DevRainfullValsDao devRainfullValsDao;
    private final DevWindValDao devWindValDao;
    private final SensorDatasDao sensorDatasDao;
    private final UserDao userDao;
    private final YahooForecastDao yahooForecastDao;
    private final YahooForecastsDao yahooForecastsDao;
    private final YahooLocationDao yahooLocationDao;
    private final YahooRealtimeDao yahooRealtimeDao;
    private final YahooWeatherDao yahooWeatherDao;

    /**
     * daoConfigMap must contain an entry for every DAO class used below; each entry is looked up
     * by class and cloned.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the master's config untouched, so the identity scope set on the next line
        // belongs to this session alone.
        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        // The type decides the caching: with Session, loads of one key return the cached object;
        // with None, nothing is cached.
        deviceDaoConfig.initIdentityScope(type);

        deviceLocationDaoConfig = daoConfigMap.get(DeviceLocationDao.class).clone();
        deviceLocationDaoConfig.initIdentityScope(type);

        deviceNameDaoConfig = daoConfigMap.get(DeviceNameDao.class).clone();
        deviceNameDaoConfig.initIdentityScope(type);

        deviceWeatherDaoConfig = daoConfigMap.get(DeviceWeatherDao.class).clone();
        deviceWeatherDaoConfig.initIdentityScope(type);

        devLightValsDaoConfig = daoConfigMap.get(DevLightValsDao.class).clone();
        devLightValsDaoConfig.initIdentityScope(type);

        devNoiseValsDaoConfig = daoConfigMap.get(DevNoiseValsDao.class).clone();
        devNoiseValsDaoConfig.initIdentityScope(type);

        devRainfullValsDaoConfig = daoConfigMap.get(DevRainfullValsDao.class).clone();
        devRainfullValsDaoConfig.initIdentityScope(type);

        devWindValDaoConfig = daoConfigMap.get(DevWindValDao.class).clone();
        devWindValDaoConfig.initIdentityScope(type);

        sensorDatasDaoConfig = daoConfigMap.get(SensorDatasDao.class).clone();
        sensorDatasDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        yahooForecastDaoConfig = daoConfigMap.get(YahooForecastDao.class).clone();
        yahooForecastDaoConfig.initIdentityScope(type);

        yahooForecastsDaoConfig = daoConfigMap.get(YahooForecastsDao.class).clone();
        yahooForecastsDaoConfig.initIdentityScope(type);

        yahooLocationDaoConfig = daoConfigMap.get(YahooLocationDao.class).clone();
        yahooLocationDaoConfig.initIdentityScope(type);

        yahooRealtimeDaoConfig = daoConfigMap.get(YahooRealtimeDao.class).clone();
        yahooRealtimeDaoConfig.initIdentityScope(type);

        yahooWeatherDaoConfig = daoConfigMap.get(YahooWeatherDao.class).clone();
        yahooWeatherDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs are ready; passing this session lets each DAO
        // reach the session it belongs to.
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        deviceLocationDao = new DeviceLocationDao(deviceLocationDaoConfig, this);
        deviceNameDao = new DeviceNameDao(deviceNameDaoConfig, this);
        deviceWeatherDao = new DeviceWeatherDao(deviceWeatherDaoConfig, this);
        devLightValsDao = new DevLightValsDao(devLightValsDaoConfig, this);
        devNoiseValsDao = new DevNoiseValsDao(devNoiseValsDaoConfig, this);
        devRainfullValsDao = new DevRainfullValsDao(devRainfullValsDaoConfig, this);
        devWindValDao = new DevWindValDao(devWindValDaoConfig, this);
        sensorDatasDao = new SensorDatasDao(sensorDatasDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        yahooForecastDao = new YahooForecastDao(yahooForecastDaoConfig, this);
        yahooForecastsDao = new YahooForecastsDao(yahooForecastsDaoConfig, this);
        yahooLocationDao = new YahooLocationDao(yahooLocationDaoConfig, this);
        yahooRealtimeDao = new YahooRealtimeDao(yahooRealtimeDaoConfig, this);
        yahooWeatherDao = new YahooWeatherDao(yahooWeatherDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert or delete
        // with an entity object are routed to the right table; an unregistered entity class cannot
        // use those calls.
        registerDao(Device.class, deviceDao);
        registerDao(DeviceLocation.class, deviceLocationDao);
        registerDao(DeviceName.class, deviceNameDao);
        registerDao(DeviceWeather.class, deviceWeatherDao);
        registerDao(DevLightVals.class, devLightValsDao);
        registerDao(DevNoiseVals.class, devNoiseValsDao);
        registerDao(DevRainfullVals.class, devRainfullValsDao);
        registerDao(DevWindVal.class, devWindValDao);
        registerDao(SensorDatas.class, sensorDatasDao);
        registerDao(User.class, userDao);
        registerDao(YahooForecast.class, yahooForecastDao);
        registerDao(YahooForecasts.class, yahooForecastsDao);
        registerDao(YahooLocation.class, yahooLocationDao);
        registerDao(YahooRealtime.class, yahooRealtimeDao);
        registerDao(YahooWeather.class, yahooWeatherDao);
    }
    
    /**
     * Empties every identity scope, so the next load of any key reads the row from the database
     * again, for example after rows were changed outside this session; objects already handed out
     * are not changed.
     */
    public void clear() {
        deviceDaoConfig.clearIdentityScope();
        deviceLocationDaoConfig.clearIdentityScope();
        deviceNameDaoConfig.clearIdentityScope();
        deviceWeatherDaoConfig.clearIdentityScope();
        devLightValsDaoConfig.clearIdentityScope();
        devNoiseValsDaoConfig.clearIdentityScope();
        devRainfullValsDaoConfig.clearIdentityScope();
        devWindValDaoConfig.clearIdentityScope();
        sensorDatasDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        yahooForecastDaoConfig.clearIdentityScope();
        yahooForecastsDaoConfig.clearIdentityScope();
        yahooLocationDaoConfig.clearIdentityScope();
        yahooRealtimeDaoConfig.clearIdentityScope();
        yahooWeatherDaoConfig.clearIdentityScope();
    }

    /**
     * This getter and the ones below return the instances created in the constructor, never new
     * ones.
     */
    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DeviceLocationDao getDeviceLocationDao() {
        return deviceLocationDao;
    }

    public DeviceNameDao getDeviceNameDao() {
        return deviceNameDao;
    }

    public DeviceWeatherDao getDeviceWeatherDao() {
        return deviceWeatherDao;
    }

    public DevLightValsDao getDevLightValsDao() {
        return devLightValsDao;
    }

    public DevNoiseValsDao getDevNoiseValsDao() {
        return devNoiseValsDao;
    }

    public DevRainfullValsDao getDevRainfullValsDao() {
        return devRainfullValsDao;
    }

    public DevWindValDao getDevWindValDao() {
        return devWindValDao;
    }

    public SensorDatasDao getSensorDatasDao() {
        return sensorDatasDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public YahooForecastDao getYahooForecastDao() {
        return yahooForecastDao;
    }

    public YahooForecastsDao getYahooForecastsDao() {
        return yahooForecastsDao;
    }

    public YahooLocationDao getYahooLocationDao() {
        return yahooLocationDao;
    }

    public YahooRealtimeDao getYahooRealtimeDao() {
        return yahooRealtimeDao;
    }

    public YahooWeatherDao getYahooWeatherDao() {
        return yahooWeatherDao;
    }

}
