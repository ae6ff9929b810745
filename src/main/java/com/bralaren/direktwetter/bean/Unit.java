package com.bralaren.direktwetter.bean;

/**
 * Unit settings of the account (GET weather/getUnit). All fields are boxed and null when the
 * server has none. temp 0 = °C; atmo 0 = hPa, 1 = inHg, 2 = mmHg; wind 0 = km/h, 1 = mph;
 * rainfall 0 = inch, 1 = mm.
 */
public class Unit {

    private Integer timeFormat;
    private Integer dateFormat;
    private Integer tempUnit;
    private Integer atmoUnit;
    private Integer windSpeedUnit;
    private Integer rainfallUnit;

    public Integer getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(Integer timeFormat) {
        this.timeFormat = timeFormat;
    }

    public Integer getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Integer dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Integer getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Integer getAtmoUnit() {
        return atmoUnit;
    }

    public void setAtmoUnit(Integer atmoUnit) {
        this.atmoUnit = atmoUnit;
    }

    public Integer getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public void setWindSpeedUnit(Integer windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public Integer getRainfallUnit() {
        return rainfallUnit;
    }

    public void setRainfallUnit(Integer rainfallUnit) {
        this.rainfallUnit = rainfallUnit;
    }
}
