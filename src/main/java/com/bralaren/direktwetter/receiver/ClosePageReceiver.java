/*
 * Lets a page close itself on a broadcast. Every intent delivered calls onClosePage, so which page
 * closes depends on the action constant the subclass registers with.
 */
package com.bralaren.direktwetter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ClosePageReceiver extends BroadcastReceiver {

    public static final String CLOSE_OPERATE_PAGE_ACTION = "close_operate_page_action";
    public static final String CLOSE_SELECT_DEVICE_PAGE_ACTION = "close_select_device_page_action";
    public static final String CLOSE_BLE_SCAN_PAGE_ACTION = "close_ble_scan_page_action";

    @Override
    public void onReceive(Context context, Intent intent) {
       // The action is not checked here; the IntentFilter used at registration does all the
       // filtering.
       onClosePage();
    }

    public abstract void onClosePage();
}
