/*
 * Defines the contract between a device-setup screen and its presenter. The view supplies the
 * module type, Wi-Fi password, chosen network and context, and receives the outcome callbacks for
 * connecting, sending data, binding and getting back onto a network.
 */
package com.bralaren.direktwetter.event

import android.content.Context
import android.net.wifi.ScanResult

import com.bralaren.direktwetter.base.MvpConnector
import com.valletor.kwifi_lib.event.TransmitCallBack

class APconnectEvent {
    interface APconnectView : MvpConnector.View<List<ScanResult>> {
        val modelType: String
        val wifiPwd: String
        val currentWifiResult: ScanResult
        val currentContext: Context

        fun connectSuccess()
        fun connectFail()

        fun bindSuccess()
        fun bindFail()

        fun allSuccess(bindDevice: String)

        fun connectNetSuccess()

        /** 配置成功的回调 */
        fun cfgSuccess(msg: String)

        fun refreshTranDataFail()

        fun refreshTranDataSuccess(mac: String)

        fun refreshConnectBlueFail()
    }

    /**
     * Extends TransmitCallBack so the presenter itself can be handed to the Wi-Fi and Bluetooth
     * managers as their callback target.
     */
    interface APconnectPresenter : MvpConnector.Presenter, TransmitCallBack {
        fun requestBleConnect()

        fun requestConnect()

        fun checkCloseAp()

        /** 开始连接数据 */
        fun beginConnect()

        /** 蓝牙连接开始连接 */
        fun beginBleConnect(bleMac:String)
    }
}
