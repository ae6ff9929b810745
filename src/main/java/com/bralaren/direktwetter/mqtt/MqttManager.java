package com.bralaren.direktwetter.mqtt;

import com.ezon.health.utils_lib.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * @Package com.bralaren.direktwetter.mqtt
 * @Description: MQTT 客户端单例
 * One client for the app. creatConnect and subscribe block until the broker answers and report
 * the outcome as a boolean, so the caller can try again later. A lost connection is reported
 * by MqttCallbackBus; subscriptions are logged by SubcribeCallBackHandler.
 */
public class MqttManager {
    private static final int TIMEOUT_MS = 10000;
    private static MqttManager instance;
    private MqttAsyncClient client;

    private MqttManager() {
    }

    public static synchronized MqttManager getInstance() {
        if (instance == null) {
            instance = new MqttManager();
        }
        return instance;
    }

    public boolean isConnect() throws MqttException {
        MqttAsyncClient current = client;
        return current != null && current.isConnected();
    }

    /**
     * Connects a new client (the previous one, if any, is closed) with a clean session and the
     * given credentials.
     */
    public synchronized boolean creatConnect(String url, String userName, String password, String clientId) {
        closeClient();
        try {
            client = new MqttAsyncClient(url, clientId, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setUserName(userName);
            options.setPassword(password.toCharArray());
            options.setConnectionTimeout(TIMEOUT_MS / 1000);
            options.setKeepAliveInterval(20);
            client.setCallback(new MqttCallbackBus());
            client.connect(options).waitForCompletion(TIMEOUT_MS);
            return client.isConnected();
        } catch (MqttException e) {
            LogUtils.e("mqtt connect " + url + ": " + e);
            return false;
        }
    }

    public synchronized boolean subscribe(String topicName, int qos) {
        if (client == null || !client.isConnected()) {
            return false;
        }
        try {
            IMqttToken token = client.subscribe(topicName, qos, null, new SubcribeCallBackHandler());
            token.waitForCompletion(TIMEOUT_MS);
            return token.isComplete() && token.getException() == null;
        } catch (MqttException e) {
            LogUtils.e("mqtt subscribe " + topicName + ": " + e);
            return false;
        }
    }

    private void closeClient() {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion(TIMEOUT_MS);
            }
            client.close();
        } catch (MqttException e) {
            LogUtils.e("mqtt close: " + e);
            try {
                client.disconnectForcibly(0, TIMEOUT_MS);
                client.close();
            } catch (MqttException ex) {
                LogUtils.e("mqtt close: " + ex);
            }
        }
        client = null;
    }
}
