/*
 * Holds noise figures for one sensor record: the maximum and average over an hour and over a day,
 * with its own id and the id of the linked sensor record. SensorDatas keeps an instance in its
 * devNoiseVals field, and this class only stores values and computes nothing.
 */
package com.bralaren.direktwetter.bean;

public class DevNoiseVals {

    private String id;
    /**
     * Hour and day figures are independent fields; nothing here checks that an average stays at or
     * below its maximum.
     */
    private float hourNoiseMax;
    private float hourNoiseAvg;
    private float dayNoiseMax;
    private float dayNoiseAvg;

    private String sensorDatasId;

    public DevNoiseVals(String id, float hourNoiseMax, float hourNoiseAvg, float dayNoiseMax, float dayNoiseAvg, String sensorDatasId) {
        this.id = id;
        this.hourNoiseMax = hourNoiseMax;
        this.hourNoiseAvg = hourNoiseAvg;
        this.dayNoiseMax = dayNoiseMax;
        this.dayNoiseAvg = dayNoiseAvg;
        this.sensorDatasId = sensorDatasId;
    }

    /**
     * All four noise values start at 0 and both ids at null.
     */
    public DevNoiseVals() {
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public float getHourNoiseMax() {
        return this.hourNoiseMax;
    }
    public void setHourNoiseMax(float hourNoiseMax) {
        this.hourNoiseMax = hourNoiseMax;
    }
    public float getHourNoiseAvg() {
        return this.hourNoiseAvg;
    }
    public void setHourNoiseAvg(float hourNoiseAvg) {
        this.hourNoiseAvg = hourNoiseAvg;
    }
    public float getDayNoiseMax() {
        return this.dayNoiseMax;
    }
    public void setDayNoiseMax(float dayNoiseMax) {
        this.dayNoiseMax = dayNoiseMax;
    }
    public float getDayNoiseAvg() {
        return this.dayNoiseAvg;
    }
    public void setDayNoiseAvg(float dayNoiseAvg) {
        this.dayNoiseAvg = dayNoiseAvg;
    }
    public String getSensorDatasId() {
        return this.sensorDatasId;
    }
    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }


}
