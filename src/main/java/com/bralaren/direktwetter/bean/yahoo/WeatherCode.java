package com.bralaren.direktwetter.bean.yahoo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The condition code of a forecast day (JSON {"code": 32}); the icon resource is "code" + code.
 * Stored in YahooForecasts' WEATHER_CODE column through Converter.
 */
public class WeatherCode {

    private int code;

    public WeatherCode(int code) {
        this.code = code;
    }

    public WeatherCode() {
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class Converter implements PropertyConverter<WeatherCode, Integer> {
        @Override
        public WeatherCode convertToEntityProperty(Integer databaseValue) {
            return databaseValue == null ? null : new WeatherCode(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(WeatherCode entityProperty) {
            return entityProperty == null ? null : entityProperty.getCode();
        }
    }
}
