/*
 * Mutable holder for the station's place: country and city names, coordinates, the zone name and
 * its whole-hour offset, keyed by id. The no-argument constructor leaves the strings and id null
 * and the numbers 0.
 */
package com.bralaren.direktwetter.bean;

/**
 * greenDAO entity for the station's place, also the content of weather/getLocation. One row is
 * kept, with key 1. itimezone is the offset in whole hours.
 */
public class DeviceLocation {

    private Long id;
    private String country;
    private String city;
    /**
     * lat and lng are primitive doubles, so an unset location reads as 0.0, 0.0, never as null.
     */
    private double lat;
    private double lng;
    private String timezone;
    /**
     * A whole-hour int: a zone eight hours ahead of UTC is stored as 8, one five hours behind as
     * -5. Half-hour offsets cannot be held.
     */
    private int itimezone;

    public DeviceLocation(Long id, String country, String city, double lat, double lng, String timezone, int itimezone) {
        this.id = id;
        this.country = country;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.timezone = timezone;
        this.itimezone = itimezone;
    }

    public DeviceLocation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return this.lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getItimezone() {
        return this.itimezone;
    }

    public void setItimezone(int itimezone) {
        this.itimezone = itimezone;
    }
}
