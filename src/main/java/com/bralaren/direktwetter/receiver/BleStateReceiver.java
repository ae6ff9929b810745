/*
 * Reacts to Bluetooth adapter broadcasts. When the adapter's state becomes on, it calls the
 * abstract bleScan hook that each subclass supplies; an off state is only logged, and other states
 * are ignored. Only ACTION_STATE_CHANGED is handled, so the receiver has to be registered for that
 * action.
 */
package com.bralaren.direktwetter.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BleStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through and does nothing.
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙状态
                // The default of 0 matches neither STATE_OFF nor STATE_ON, so an intent without
                // the extra changes nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                System.out.println("blueState = " + blueState);
                switch (blueState) {
                    //蓝牙关闭
                    case BluetoothAdapter.STATE_OFF:
                        System.out.println("蓝牙已关闭");
                        break;
                    //蓝牙打开
                    case BluetoothAdapter.STATE_ON:
                        System.out.println("蓝牙已打开");
                        bleScan();
                        break;
                }
                break;
        }
    }

    /**
     * Called each time the adapter turns on; subclasses start scanning here.
     */
    public abstract void bleScan();
}
