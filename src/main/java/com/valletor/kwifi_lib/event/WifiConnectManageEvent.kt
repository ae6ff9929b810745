/*
 * Public contract for picking one scan result out of a list, reading the current connection and
 * scan list, and connecting networks.
 */
package com.valletor.kwifi_lib.event

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.valletor.kwifi_lib.WifiBeanInfo

/**
 * Public, like TransmitCallBack, unlike the other event interfaces, which are internal.
 */
interface WifiConnectManageEvent {

    /**
     * The nullable return allows for no match in the list.
     */
    fun getFilterWifi(mSid: String, list: List<ScanResult>): ScanResult?

    val currentConnectWifi: WifiInfo

    /**
     * Nullable, so callers must handle an absent scan list.
     */
    val scanResult: List<ScanResult>?

    fun connectNetWorkWifi()

    fun initConnectDeviceWifi()

    /**
     * Takes a scan result and password, and passes a WifiBeanInfo to the configuration function.
     */
    fun routeConnect(
        result: ScanResult, pwdString: String,
        configuration: (info: WifiBeanInfo) -> Unit
    )

}
