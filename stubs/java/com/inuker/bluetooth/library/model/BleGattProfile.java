// Replacement for BluetoothKit (not served): the services a connected device offers, copied from BluetoothGatt.getServices().
package com.inuker.bluetooth.library.model;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

public class BleGattProfile {
    private final List<BleGattService> services = new ArrayList<>();

    public BleGattProfile(List<BluetoothGattService> gattServices) {
        for (BluetoothGattService s : gattServices) {
            List<BleGattCharacter> characters = new ArrayList<>();
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                // Keeps only each characteristic's UUID; BluetoothKit's BleGattCharacter also
                // holds its properties and permissions.
                characters.add(new BleGattCharacter(c.getUuid()));
            }
            services.add(new BleGattService(s.getUuid(), characters));
        }
    }

    public List<BleGattService> getServices() {
        return services;
    }
}
