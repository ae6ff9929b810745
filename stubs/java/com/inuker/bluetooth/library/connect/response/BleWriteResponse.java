// Replacement for BluetoothKit (not served): answer to BluetoothClient.write.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
