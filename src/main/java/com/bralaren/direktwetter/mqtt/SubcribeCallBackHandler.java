/*
 * Action listener for MQTT subscribe calls that only logs success or failure. It does not inspect
 * the token or the failure's throwable.
 */
package com.bralaren.direktwetter.mqtt;

import com.ezon.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * @Package com.bralaren.direktwetter.mqtt
 * @Description: 订阅回调
 */
public class SubcribeCallBackHandler implements IMqttActionListener {
    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        //订阅成功
        LogUtils.d("订阅成功");
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        //订阅失败
        LogUtils.d("订阅失败");
    }
}
