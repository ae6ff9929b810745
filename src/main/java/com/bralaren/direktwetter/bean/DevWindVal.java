/*
 * Holds one wind reading, a speed and a direction stored as floats, with its own id and the linked
 * sensor record id; SensorDatas carries it in its devWindVal field.
 */
package com.bralaren.direktwetter.bean;

public class DevWindVal {

    private String id;
    private float currWindSpeed;//当前风速
    /**
     * Stored as a raw float; no range such as 0 to 360 is enforced here.
     */
    private float windDirection;//风向
    private String sensorDatasId;


    public DevWindVal(String id, float currWindSpeed, float windDirection, String sensorDatasId) {
        this.id = id;
        this.currWindSpeed = currWindSpeed;
        this.windDirection = windDirection;
        this.sensorDatasId = sensorDatasId;
    }

    /**
     * Readings start at 0 and ids at null.
     */
    public DevWindVal() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public float getCurrWindSpeed() {
        return this.currWindSpeed;
    }
    public void setCurrWindSpeed(float currWindSpeed) {
        this.currWindSpeed = currWindSpeed;
    }
    public float getWindDirection() {
        return this.windDirection;
    }
    public void setWindDirection(float windDirection) {
        this.windDirection = windDirection;
    }
    public String getSensorDatasId() {
        return this.sensorDatasId;
    }
    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }

}
