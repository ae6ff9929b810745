/*
 * Handles Paho MQTT client events. A lost connection is logged and then announced on the app's
 * RxBus as an RxBusEvent marked "MTQQ_CONNECT". Arrived messages and delivery confirmations are
 * only logged.
 */
package com.bralaren.direktwetter.mqtt;

import com.bralaren.direktwetter.base.RxBus;
import com.bralaren.direktwetter.bean.RxBusEvent;
import com.ezon.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * @Package com.bralaren.direktwetter.mqtt
 * @Description: mqttCallback
 */
public class MqttCallbackBus implements MqttCallback {
    /**
     * 连接断开的回调方法
     * @param throwable
     */
    @Override
    public void connectionLost(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
//        连接断开重连
        RxBusEvent rxBusEvent = new RxBusEvent();
        // The update field is the only value set on this event, so this exact string, spelling
        // included, is all a receiver of the event can go by.
        rxBusEvent.setUpdateTheData("MTQQ_CONNECT");
        RxBus.getInstance().post(rxBusEvent);
    }

    /**
     * 订阅的topic回调
     * @param s
     * @param mqttMessage
     * @throws Exception
     */
    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
        // Incoming payloads are logged and not passed on, so subscribed topics have no effect
        // beyond the log.
        LogUtils.d(s + "====" + mqttMessage.toString());
    }

    /**
     * 消息成功发送到服务器以后回调
     * @param iMqttDeliveryToken
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        LogUtils.d(iMqttDeliveryToken + "====" + iMqttDeliveryToken.toString());
    }
}
