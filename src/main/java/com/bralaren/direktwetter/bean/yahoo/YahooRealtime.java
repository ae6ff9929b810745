package com.bralaren.direktwetter.bean.yahoo;

import android.content.Context;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.PressureUtils;
import com.ezon.health.utils_lib.SharedPreUtils;

/**
 * greenDAO entity for the current conditions of a forecast. Units as the station's readings:
 * tempFeel in °F (HomeUtil converts), atmos in hPa, windSpeed in km/h, windDirection in degrees.
 */
public class YahooRealtime {

    private Long id;
    private float tempFeel;
    private float atmos;
    private float windSpeed;
    private int windDirection;
    private String sunrise;
    private String sunset;

    public YahooRealtime(Long id, float tempFeel, float atmos, float windSpeed, int windDirection, String sunrise, String sunset) {
        this.id = id;
        this.tempFeel = tempFeel;
        this.atmos = atmos;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    public YahooRealtime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getTempFeel() {
        return this.tempFeel;
    }

    public void setTempFeel(float tempFeel) {
        this.tempFeel = tempFeel;
    }

    public float getAtmos() {
        return this.atmos;
    }

    public void setAtmos(float atmos) {
        this.atmos = atmos;
    }

    /**
     * Same unit rules as DeviceWeather.getAtmosValue: "inHg" and "mmHg" convert, anything else
     * gives the hPa value.
     */
    public String getAtmosValue(String atmosUnit) {
        if ("inHg".equals(atmosUnit)) {
            return PressureUtils.hpaToInhg(this.atmos);
        } else if ("mmHg".equals(atmosUnit)) {
            return PressureUtils.hpaToMmhg((int) this.atmos);
        } else {
            return String.valueOf(this.atmos);
        }
    }

    public float getWindSpeed() {
        return this.windSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * The "wind speed" preference true (the default) keeps km/h, false converts to mph, as the
     * station's wind readings are shown.
     */
    public float getWindSpeedValue(Context context) {
        if (SharedPreUtils.getBoolean(context, "wind speed", true)) {
            return this.windSpeed;
        }
        return HomeUtil.kmhToMph(this.windSpeed);
    }

    public String getWindSpeedUnit(Context context) {
        if (SharedPreUtils.getBoolean(context, "wind speed", true)) {
            return context.getString(R.string.KPH);
        }
        return context.getString(R.string.MPH);
    }

    public int getWindDirection() {
        return this.windDirection;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public String getSunrise() {
        return this.sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return this.sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }
}
