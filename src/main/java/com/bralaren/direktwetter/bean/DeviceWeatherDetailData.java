/*
 * Pairs two SensorDatas records, one held as temperature data and one as humidity data; both start
 * null and are stored without any check on their type field.
 */
package com.bralaren.direktwetter.bean;

public class DeviceWeatherDetailData {

    private SensorDatas temperatureData;
    private SensorDatas humidityData;

    public SensorDatas getTemperatureData() {
        return temperatureData;
    }

    public void setTemperatureData(SensorDatas temperatureData) {
        this.temperatureData = temperatureData;
    }

    public SensorDatas getHumidityData() {
        return humidityData;
    }

    public void setHumidityData(SensorDatas humidityData) {
        this.humidityData = humidityData;
    }
}
