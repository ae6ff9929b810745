package com.bralaren.direktwetter.bean.yahoo;

import java.util.List;

/**
 * greenDAO entity holding the day forecasts. Only the id is a column; the list is stored in the
 * YahooForecasts table and loaded back by DaoHadle.getYahooData.
 */
public class YahooForecast {

    private Long id;
    public List<YahooForecasts> forecasts;

    public YahooForecast(Long id) {
        this.id = id;
    }

    public YahooForecast() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<YahooForecasts> getForecasts() {
        return this.forecasts;
    }

    public void setForecasts(List<YahooForecasts> forecasts) {
        this.forecasts = forecasts;
    }
}
