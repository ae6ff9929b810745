/*
 * Internal contract over Android Wi-Fi types, covering scanning, reading the Wi-Fi state and
 * connection info, adding, removing and disconnecting networks, building WifiConfiguration
 * objects, and handling a Wi-Fi lock.
 */
package com.valletor.kwifi_lib.event

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import com.valletor.kwifi_lib.WifiAdmin

internal interface WifiAdminEvent {

    fun getCurrentScanList(): List<ScanResult>

    fun getWifiState() : Int

    fun startScan()

    fun removeConnectNetwork(scanResult: ScanResult)

    fun disconnectWifi(wifiId: Int)

    fun clearAllNetwork()

    fun getCurrentConnectionInfo(): WifiInfo

    fun addNetwork(wifiCfg: WifiConfiguration): Boolean

    /**
     * Returns a Boolean outcome from adding a network by SSID and key.
     */
    fun addNetWorkAndConnectOnAndroidM(ssid: String, key: String) : Boolean

    fun createWifiInfo(scanResult: ScanResult, password: String) : WifiConfiguration

    /**
     * Needs a WifiAdmin.Data value besides the SSID and key to build the configuration.
     */
    fun createWifiConfig(ssid: String, key: String, type: WifiAdmin.Data): WifiConfiguration

    /**
     * The lock is handled through three distinct calls: create, acquire and release.
     */
    fun creatWifiLock()

    fun releaseWifiLock()

    fun acquireWifiLock()

}
