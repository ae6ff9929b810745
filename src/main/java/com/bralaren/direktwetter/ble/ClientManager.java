package com.bralaren.direktwetter.ble;

import com.bralaren.direktwetter.base.BaseApplication;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * Holds the one BluetoothKit client of the app, built on the application at first use.
 */
public class ClientManager {

    private static volatile BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(BaseApplication.getApplication());
                }
            }
        }
        return mClient;
    }
}
