package com.bralaren.direktwetter.bean.yahoo;

/**
 * greenDAO entity for one day of the forecast: day is the English three-letter name ("Mon"), low
 * and high are °F, weatherCode picks the "code<N>" icon. The id is the position in the list.
 */
public class YahooForecasts {

    private long id;
    private String day;
    private float low;
    private float high;
    private WeatherCode weatherCode;

    public YahooForecasts(long id, String day, float low, float high, WeatherCode weatherCode) {
        this.id = id;
        this.day = day;
        this.low = low;
        this.high = high;
        this.weatherCode = weatherCode;
    }

    public YahooForecasts() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public float getLow() {
        return this.low;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public float getHigh() {
        return this.high;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public WeatherCode getWeatherCode() {
        return this.weatherCode;
    }

    public void setWeatherCode(WeatherCode weatherCode) {
        this.weatherCode = weatherCode;
    }
}
