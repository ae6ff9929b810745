/*
 * Sorts DeviceInfo objects by signal, strongest first, because d1's value is subtracted from d2's;
 * any other element type throws ClassCastException.
 */
package com.bralaren.direktwetter.utils;

import com.bralaren.direktwetter.bean.DeviceInfo;

import java.util.Comparator;

public class SortComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        DeviceInfo d1 = (DeviceInfo) o1;
        DeviceInfo d2 = (DeviceInfo) o2;
        return d2.getSignal() - d1.getSignal();
    }
}
