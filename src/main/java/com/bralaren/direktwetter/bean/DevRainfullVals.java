/*
 * Holds current, hourly and daily rainfall amounts for one sensor record, along with its own id
 * and the linked sensor record id, and is attached to SensorDatas through its devRainfullVals
 * field. No totals are derived; each amount is stored as given.
 */
package com.bralaren.direktwetter.bean;

public class DevRainfullVals {

    private String id;
    private float currRainfall;
    private float hourRainfall;
    private float dayRainfall;
    private String sensorDatasId;

    /**
     * Argument order is current, hour, day; swapping two floats still compiles, so callers must
     * keep this order.
     */
    public DevRainfullVals(String id, float currRainfall, float hourRainfall, float dayRainfall, String sensorDatasId) {
        this.id = id;
        this.currRainfall = currRainfall;
        this.hourRainfall = hourRainfall;
        this.dayRainfall = dayRainfall;
        this.sensorDatasId = sensorDatasId;
    }

    /**
     * Amounts default to 0 and ids to null.
     */
    public DevRainfullVals() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCurrRainfall() {
        return this.currRainfall;
    }

    public void setCurrRainfall(float currRainfall) {
        this.currRainfall = currRainfall;
    }

    public String getSensorDatasId() {
        return this.sensorDatasId;
    }

    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }

    public float getHourRainfall() {
        return this.hourRainfall;
    }

    public void setHourRainfall(float hourRainfall) {
        this.hourRainfall = hourRainfall;
    }

    public float getDayRainfall() {
        return this.dayRainfall;
    }

    public void setDayRainfall(float dayRainfall) {
        this.dayRainfall = dayRainfall;
    }
}
