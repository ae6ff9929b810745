/*
 * Process-wide holder for a list of DeviceAlarm objects, created lazily on the first getInstance
 * call through a nested holder class; the list is null until setDeviceAlarms is called and is
 * shared by every caller.
 */
package com.bralaren.direktwetter.bean;

import java.util.List;

public class SingletonAlarm {
    private List<DeviceAlarm> deviceAlarms;

    public List<DeviceAlarm> getDeviceAlarms() {
        return deviceAlarms;
    }

    public void setDeviceAlarms(List<DeviceAlarm> deviceAlarms) {
        this.deviceAlarms = deviceAlarms;
    }

    public static synchronized SingletonAlarm getInstance() {
        return SingletonAlarmHolder.instance;
    }

    private static class SingletonAlarmHolder {
        private static final SingletonAlarm instance = new SingletonAlarm();
    }


}
