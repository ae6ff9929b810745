/*
 * Plain data holder for the city, region and country of the place a forecast describes; its
 * getters and setters carry no logic.
 */
package com.bralaren.direktwetter.bean.yahoo;

/**
 * greenDAO entity for the place a forecast is for.
 */
public class YahooLocation {

    /**
     * Boxed so it can be null before the row is stored; YahooWeather keeps this row under the same
     * id as the forecast itself.
     */
    private Long id;
    private String city;
    private String region;
    private String country;

    public YahooLocation(Long id, String city, String region, String country) {
        this.id = id;
        this.city = city;
        this.region = region;
        this.country = country;
    }

    public YahooLocation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
