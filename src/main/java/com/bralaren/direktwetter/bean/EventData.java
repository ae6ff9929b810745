package com.bralaren.direktwetter.bean;

/**
 * What an alarm is about: channel (0 master, 1-3 CH1-3, 99 outdoor), type (1 temperature,
 * 2 humidity, 3 wind, 4 rain) and alarmTime ("yyyy-MM-dd'T'HH:mm:ss.SSSZ").
 */
public class EventData {

    private int channel;
    private int type;
    private String alarmTime;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
