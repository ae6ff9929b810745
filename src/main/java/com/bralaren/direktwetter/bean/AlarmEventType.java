package com.bralaren.direktwetter.bean;

/**
 * An alarm push (JPush extras / FCM "weather_content"); one stored entry per eventType.
 */
public class AlarmEventType {

    private int eventType;
    private EventData eventData;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }
}
