/*
 * Holds one reading of light intensity and ultraviolet level, plus its own id and the id of a
 * sensor record; SensorDatas carries an instance of it in its devLightVals field.
 */
package com.bralaren.direktwetter.bean;

public class DevLightVals {

    private String id;
    private float currLightIntensity;
    private float currUltraviolet;
    /**
     * A String, the same type as SensorDatas ids, and never checked against any record here.
     */
    private String sensorDatasId;

    public DevLightVals(String id, float currLightIntensity, float currUltraviolet, String sensorDatasId) {
        this.id = id;
        this.currLightIntensity = currLightIntensity;
        this.currUltraviolet = currUltraviolet;
        this.sensorDatasId = sensorDatasId;
    }

    /**
     * Leaves both readings at 0 and both ids null until the setters fill them.
     */
    public DevLightVals() {
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public float getCurrLightIntensity() {
        return this.currLightIntensity;
    }
    public void setCurrLightIntensity(float currLightIntensity) {
        this.currLightIntensity = currLightIntensity;
    }
    public float getCurrUltraviolet() {
        return this.currUltraviolet;
    }
    public void setCurrUltraviolet(float currUltraviolet) {
        this.currUltraviolet = currUltraviolet;
    }
    public String getSensorDatasId() {
        return this.sensorDatasId;
    }
    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }

}
