package com.bralaren.direktwetter.bean;

/**
 * greenDAO entity for the bound station, also the content of the bind response. One row is kept,
 * with key 1.
 */
public class Device {

    private Long id;
    private String mac;
    private String matchingMode;

    public Device(Long id, String mac, String matchingMode) {
        this.id = id;
        this.mac = mac;
        this.matchingMode = matchingMode;
    }

    public Device() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMatchingMode() {
        return this.matchingMode;
    }

    public void setMatchingMode(String matchingMode) {
        this.matchingMode = matchingMode;
    }
}
