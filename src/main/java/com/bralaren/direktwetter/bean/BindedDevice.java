/*
 * Mutable holder for the bound station's MAC, generation number and matching mode, with one getter
 * and setter per field.
 */
package com.bralaren.direktwetter.bean;

/**
 * The station bound to the account (GET weather/getBindedDevice). serial 1 = first generation
 * (no rainfall/outdoor sensors), 2 = second generation.
 */
public class BindedDevice {

    private String mac;
    private int serial;
    private String matchingMode;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getMatchingMode() {
        return matchingMode;
    }

    public void setMatchingMode(String matchingMode) {
        this.matchingMode = matchingMode;
    }

    @Override
    public String toString() {
        // Prints every field, with nulls as "null", for example BindedDevice{mac='null', serial=2,
        // matchingMode='null'}.
        return "BindedDevice{mac='" + mac + "', serial=" + serial + ", matchingMode='" + matchingMode + "'}";
    }
}
