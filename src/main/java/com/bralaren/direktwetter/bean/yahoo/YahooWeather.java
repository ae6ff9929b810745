package com.bralaren.direktwetter.bean.yahoo;

/**
 * greenDAO entity for the cached forecast, also the content of weather/netData/getForecast and the
 * JSON kept in YahooData.txt. Only the id is a column: location, realtime and forecast are rows of
 * their own tables under the same id (see DaoHadle.InsertYahooData / getYahooData).
 */
public class YahooWeather {

    private Long id;
    public YahooLocation location;
    public YahooRealtime realtime;
    public YahooForecast forecast;

    public YahooWeather(Long id) {
        this.id = id;
    }

    public YahooWeather() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public YahooLocation getLocation() {
        return this.location;
    }

    public void setLocation(YahooLocation location) {
        this.location = location;
    }

    public YahooRealtime getRealtime() {
        return this.realtime;
    }

    public void setRealtime(YahooRealtime realtime) {
        this.realtime = realtime;
    }

    public YahooForecast getForecast() {
        return this.forecast;
    }

    public void setForecast(YahooForecast forecast) {
        this.forecast = forecast;
    }
}
