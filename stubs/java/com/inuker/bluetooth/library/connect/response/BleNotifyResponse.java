// Replacement for BluetoothKit (not served): onResponse tells whether notifications were enabled, onNotify brings each value.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
