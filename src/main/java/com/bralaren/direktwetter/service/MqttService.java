/*
 * A started service with no start logic; onBind returns null, so clients cannot bind to it.
 */
package com.bralaren.direktwetter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class MqttService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
