/*
 * Turns incoming Firebase messages into local notifications. A data payload with a
 * "weather_content" key is handed to MyReceiver.alarmInfo and then parsed with Gson as an
 * AlarmEventType, whose channel and type fill the alarm_msg template. Any other message shows the
 * notification body, or a fixed text when the body is empty. Title and body come from the
 * notification part and are null for data-only messages.
 */
package com.bralaren.direktwetter.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bralaren.direktwetter.R;
import com.bralaren.direktwetter.bean.AlarmEventType;
import com.bralaren.direktwetter.bean.EventData;
import com.bralaren.direktwetter.receiver.MyReceiver;
import com.bralaren.direktwetter.utils.HomeUtil;
import com.bralaren.direktwetter.utils.NotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
        // 纯数据消息没有Notification部分
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : null;
        String body = notification != null ? notification.getBody() : null;

        Log.d("MyFirebaseMessaging", "onMessageReceived from: " + from + ",title :" + title + ", body :" + body + ", data :" + data);

        Map<String, String> msg = remoteMessage.getData();
        // msg and data are both the map from getData.
        if (msg.containsKey("weather_content")) {

            String content = msg.get("weather_content");
            Log.d("MyFirebaseMessaging", "onMessageReceived  content:" + content);
            // alarmInfo runs before parsing, so it still receives the raw content when parsing
            // fails.
            MyReceiver.alarmInfo(this, content);
            //发送Notification
            try {
                Gson gson = new Gson();
                // Malformed JSON or a missing eventData throws into the catch below; no
                // notification is shown for that message, though alarmInfo has already run.
                AlarmEventType alarmEventType = gson.fromJson(content, AlarmEventType.class);
                EventData eventData = alarmEventType.getEventData();          //EventData数据

                // The title may be null here when the message had no notification part.
                NotificationUtil.showNotification(MyFirebaseMessagingService.this,R.mipmap.icon_app,title,String.format(getResources().getString(R.string.alarm_msg),
                        HomeUtil.getDeviceName(eventData.getChannel(), MyFirebaseMessagingService.this),
                        HomeUtil.getAlarmMode(eventData.getType(), MyFirebaseMessagingService.this)));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            // TextUtils.isEmpty covers both a null and an empty body.
            NotificationUtil.showNotification(MyFirebaseMessagingService.this,R.mipmap.icon_app,title,TextUtils.isEmpty(body)?"You have an alarm message":body);
        }


    }

    @Override
    public void onNewToken(@NonNull String s) {
        // The new token is neither stored nor sent here.
        super.onNewToken(s);

    }
    
}
