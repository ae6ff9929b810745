// Replacement for BluetoothKit (not served): answer to BluetoothClient.connect, code 0 with the discovered GATT profile.
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
