package com.bralaren.direktwetter.bean;

import java.util.List;

/**
 * One page of history records (GET weather/devData/getRecord).
 */
public class HistoryResult {

    private List<DeviceWeather> data;

    public List<DeviceWeather> getData() {
        return data;
    }

    public void setData(List<DeviceWeather> data) {
        this.data = data;
    }
}
