/*
 * An immutable scan result that can travel through a Bundle or Intent as a Parcelable.
 * writeToParcel writes the name, the MAC and then the signal. The Parcel constructor reads them
 * back in that order through the main constructor.
 */
package com.bralaren.direktwetter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A station found by a BLE scan: its name, MAC and signal strength (RSSI, dBm).
 */
public class DeviceInfo implements Parcelable {

    private final String name;
    private final String mac;
    private final int signal;

    public DeviceInfo(String name, String mac, int signal) {
        this.name = name;
        this.mac = mac;
        this.signal = signal;
    }

    protected DeviceInfo(Parcel in) {
        // The read order must match writeToParcel: string, string, int. Reordering either side
        // swaps the name and the MAC.
        this(in.readString(), in.readString(), in.readInt());
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getSignal() {
        return signal;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(signal);
    }
}
