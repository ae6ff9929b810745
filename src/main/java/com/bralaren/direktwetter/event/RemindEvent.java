/*
 * Contract for alarm reminder settings: the view supplies the alarm list and is told of success,
 * while the model posts a request body and postSettngSuccess reports that it went through.
 */
package com.bralaren.direktwetter.event;

import android.content.Context;

import com.bralaren.direktwetter.base.MvpConnector;
import com.bralaren.direktwetter.bean.DeviceAlarm;

import java.util.List;

import okhttp3.RequestBody;

public class RemindEvent {
    public interface RemindView extends MvpConnector.View<List<DeviceAlarm>> {
        List<DeviceAlarm> getAlarm();
        Context getContext();

        void settingSuccess();
    }

    public interface RemindModel extends MvpConnector.Model{
        void postRemind(RequestBody body);
    }

    public interface RemindNetListener extends MvpConnector.NetworkListener<List<DeviceAlarm>>{
        void postSettngSuccess();
    }

    public interface RemindPresenter extends MvpConnector.Presenter {
        void settingAlarmPost();
    }
}
