/*
 * Pairs the device's own location with a list of nearby entries; both start null and are only
 * stored and returned as given.
 */
package com.bralaren.direktwetter.bean;

import java.util.List;

public class DeviceNearby {

    private SelfDeivceLocation self;
    private List<Nearbys> nearbys;
    public SelfDeivceLocation getSelf() {
        return self;
    }

    public void setSelf(SelfDeivceLocation self) {
        this.self = self;
    }

    public List<Nearbys> getNearbys() {
        return nearbys;
    }

    public void setNearbys(List<Nearbys> nearbys) {
        this.nearbys = nearbys;
    }
}
