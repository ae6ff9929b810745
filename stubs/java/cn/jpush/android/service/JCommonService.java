// Replacement for the JPush Android SDK: JCommonService, the service an app subclasses so the SDK
// can bind to it. With no push server to bind, it offers no binder.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
