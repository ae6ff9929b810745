/*
 * Wraps a WifiManager to scan, build WifiConfiguration objects from a scan result or from an SSID,
 * password and Data type, and add, enable, disable or remove saved networks. The secondary
 * constructor must be used so that mWifiManager is set. Created through the no-argument
 * constructor, any method that touches the manager throws UninitializedPropertyAccessException.
 * createWifiInfo first calls removeConnectNetwork, then reuses a configuration found by
 * isWifiConfigurationSaved or builds a new one, which addNetwork then registers, enables, saves
 * and reconnects. The lock methods share mWifiLock, which stays null until creatWifiLock runs, so
 * acquiring or releasing before then does nothing.
 */
package com.valletor.kwifi_lib

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils

import com.valletor.kwifi_lib.event.WifiAdminEvent

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 类描述：wifi管理的实体类
 */
@SuppressLint("MissingPermission")
class WifiAdmin() : WifiAdminEvent {

    /**
     * Tag passed to createWifiLock when creatWifiLock builds mWifiLock.
     */
    val LOCK_NAME: String = "LOCK"
    private lateinit var mWifiManager: WifiManager
    /**
     * Snapshot of saved networks, overwritten by startScan and by every isWifiConfigurationSaved
     * lookup; it is null until one of them runs.
     */
    var mWifiConfiguration: List<WifiConfiguration>? = null
    /**
     * Set only by startScan; getCurrentScanList reads the manager directly instead of this copy.
     */
    var mWifiList: List<ScanResult>? = null

    //wifi锁
    var mWifiLock:  WifiManager.WifiLock? = null
    //构造函数，并在io线程上开始扫描
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(wifiManager: WifiManager, mContext: Context) : this() {
        // Assigned before the scan is scheduled, so startScan finds the lateinit field set.
        mWifiManager = wifiManager
        // observeOn moves the consumer onto an io thread, so the constructor returns without
        // waiting for startScan to finish.
        Observable.just(wifiManager).observeOn(Schedulers.io()).subscribe(object :Consumer<WifiManager>{
            override fun accept(it: WifiManager) {
                startScan()
            }
        })
    }

    /**
     * Security type selector for createWifiConfig; its branches compare the enum constants
     * themselves, not value.
     */
    enum class Data(val value: Int) {

        //未设置加密
        WIFI_CIPHER_NOPASS(0),
        //wep加密
        WIFI_CIPHER_WEP(1),
        //wpa加密
        WIFI_CIPHER_WPA(2),
        //wpa2加密
        WIFI_CIPHER_WPA2(3)
    }

    override fun startScan() {
        // setWifiEnabled is requested only when Wi-Fi is off, and the scan request follows at once
        // without waiting for the radio to come up.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        //也是个异步调用。获取广播主要是底层wifi状态改变，并不不是它主动通知的
        mWifiManager.startScan();
        // Read straight after the request, so this holds whatever results the manager already had,
        // not those of the scan just started.
        mWifiList = mWifiManager.scanResults;
        mWifiConfiguration = mWifiManager.configuredNetworks;
    }

    //====================获取当前wifi的连接状态（连接还是未连接）==============================
    override fun getCurrentConnectionInfo(): WifiInfo = mWifiManager.connectionInfo

    //====================获取扫描到的ap==========================
    override fun getCurrentScanList(): List<ScanResult> = mWifiManager.scanResults

    /**
     * Returns the manager's state constant, such as WIFI_STATE_ENABLED, unchanged.
     */
    override fun getWifiState(): Int {
        return mWifiManager.wifiState;
    }

    //==================将wifi锁住=================================
    override fun creatWifiLock() {
        mWifiLock = mWifiManager.createWifiLock(LOCK_NAME);
        // With reference counting off, a single releaseWifiLock undoes any number of
        // acquireWifiLock calls.
        mWifiLock?.setReferenceCounted(false);
    }

    override fun acquireWifiLock() {
        // The ?. call makes this do nothing until creatWifiLock has set mWifiLock.
        mWifiLock?.acquire();
    }

    override fun releaseWifiLock() {
        // Also called by clearAllNetwork; it does nothing when mWifiLock is null.
        mWifiLock?.release();
    }

    /**
     * 添加networkId
     */
    override fun addNetwork(wifiCfg: WifiConfiguration): Boolean {
        //添加网络的时候必须要断开当前连接的网络
        mWifiManager.disconnect();
        // 这一步会动态地将配置好的AP明文添加至列表
        if (wifiCfg.networkId == -1) {
            // 如果没有，则创建
            val netWorkId = mWifiManager.addNetwork(wifiCfg);
            //将配置好的特定WIFI密码的WIFI AP节点添加到WIFI管理器的列表中
            wifiCfg.networkId = (netWorkId);
        }
        // A networkId of -1 marks a configuration the manager does not know yet; after the branch
        // it holds the id returned by addNetwork. The true argument asks the system to disable
        // other networks while connecting to this one.
        val enableNetwork = mWifiManager.enableNetwork(wifiCfg.networkId, true);
        //保存网络
        mWifiManager.saveConfiguration();
        mWifiManager.reconnect();
        // Only the enableNetwork result is reported; saveConfiguration and reconnect outcomes are
        // not returned.
        return enableNetwork;
    }

    /*
    禁用wifiId对应的wifi
     */
    override fun disconnectWifi(wifiId: Int) {
        // Disabling before disconnecting keeps the manager from rejoining this network
        // automatically.
        mWifiManager.disableNetwork(wifiId);
        mWifiManager.disconnect();
    }

    /**
     * 创建一个wifiConfiguration对象，已保存过则直接返回保存的配置
     */
    override fun createWifiInfo(scanResult: ScanResult, Password: String): WifiConfiguration {
        //断开已有的连接
        removeConnectNetwork(scanResult);
        // Bare SSID; isWifiConfigurationSaved adds the quotes itself before comparing.
        val ssid: String = scanResult.SSID;
        var wifiConfiguration: WifiConfiguration? = isWifiConfigurationSaved(ssid);
        // A saved configuration is returned as is and Password is not applied to it; only a new
        // one gets security settings from the capabilities string.
        if (wifiConfiguration == null) {
            wifiConfiguration = WifiConfiguration();
            //分为三种情况：0没有密码 1用wep加密 2用wpa或wpa2加密
            wifiConfiguration.allowedAuthAlgorithms.clear();
            wifiConfiguration.allowedGroupCiphers.clear();
            wifiConfiguration.allowedKeyManagement.clear();
            wifiConfiguration.allowedPairwiseCiphers.clear();
            wifiConfiguration.allowedProtocols.clear();
            //此处去掉SSID的首尾","，以前的api\"
            wifiConfiguration.BSSID = (scanResult.BSSID);
            // The SSID is stored in quotes on every API level, as createWifiConfig does.
            wifiConfiguration.SSID = ("\"" + scanResult.SSID + "\"");
            val capabilities = scanResult.capabilities;
            // PSK is tested before WEP. For example, capabilities [WPA2-PSK-CCMP][ESS] take this
            // branch, set only the CCMP ciphers and, because the text contains WPA2, the RSN
            // protocol.
            if (capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) {
                wifiConfiguration.preSharedKey = ("\"" + Password + "\"");
                // hiddenSSID true makes the supplicant probe for this SSID directly instead of
                // relying on its broadcast.
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (capabilities.contains("TKIP")) {
                    wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                    wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                }
                if (capabilities.contains("CCMP")) {
                    wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                    wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                }
                // A mixed network advertising both WPA-PSK and WPA2-PSK contains WPA2 and so gets
                // RSN only.
                if (capabilities.contains("WPA2")) {
                    wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else {
                    wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }
                wifiConfiguration.status = (WifiConfiguration.Status.ENABLED);
            } else if (capabilities.contains("WEP")) {
                wifiConfiguration.hiddenSSID = true;
                // Quoting the key makes the system read it as ASCII text rather than hex digits;
                // slot 0 matches wepTxKeyIndex 0 below.
                wifiConfiguration.wepKeys[0] = ("\"" + Password + "\"");
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                //注意此字段
                wifiConfiguration.wepTxKeyIndex = (0);
            } else {
                // Any other capabilities, for example [ESS] alone, end up here as an open network,
                // and Password is not read.
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
        }
        return wifiConfiguration;
    }

    /**
     * 创建一个wifiConfiguration对象
     * @param SSID 连接热点名称
     * @param password 热点密码
     * @param type   热点类型：有密码，无密码，wep类型
     * @return android.net.wifi.WifiConfiguration
     */
    override fun createWifiConfig(SSID: String, password: String, type: Data): WifiConfiguration {
        // Unlike createWifiInfo, this always builds a fresh configuration and neither looks up
        // saved networks nor disconnects anything.
        val wifiCfg = WifiConfiguration();
        wifiCfg.allowedAuthAlgorithms.clear();
        wifiCfg.allowedGroupCiphers.clear();
        wifiCfg.allowedKeyManagement.clear();
        wifiCfg.allowedPairwiseCiphers.clear();
        wifiCfg.allowedProtocols.clear();

        wifiCfg.SSID = ("\"" + SSID + "\"");

        // Open type: KeyMgmt NONE with no key set, plus every protocol and cipher bit; password is
        // not read in this branch.
        if (type == Data.WIFI_CIPHER_NOPASS) {
            wifiCfg.hiddenSSID = true;
            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCfg.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiCfg.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiCfg.allowedAuthAlgorithms.clear();
            wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        } else if (type == Data.WIFI_CIPHER_WEP) {
            wifiCfg.hiddenSSID = true;
            wifiCfg.wepKeys[0] = ("\"" + password + "\"");
            wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCfg.wepTxKeyIndex = (0);
        }//WPA加密
        else if (type == Data.WIFI_CIPHER_WPA) {
            // WPA allows only TKIP ciphers and the WPA protocol, while the WPA2 branch adds CCMP
            // but sets no protocol bit.
            wifiCfg.preSharedKey = ("\"" + password + "\"");
            wifiCfg.hiddenSSID = true;
            wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiCfg.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiCfg.status = (WifiConfiguration.Status.ENABLED);
        } else if (type == Data.WIFI_CIPHER_WPA2) {
            wifiCfg.preSharedKey = ("\"" + password + "\"");
            wifiCfg.hiddenSSID = true;
            wifiCfg.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiCfg.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiCfg.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiCfg.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiCfg.status = (WifiConfiguration.Status.ENABLED);
        }
        // Data has exactly four constants and each has a branch, so every returned configuration
        // carries security settings.
        return wifiCfg;
    }


    /**
     * Applies the same WEP settings as the WEP branch of createWifiInfo to an existing
     * configuration.
     */
    private fun initWep(configuration: WifiConfiguration, cap: String, password: String) {
        configuration.hiddenSSID = true;
        configuration.wepKeys[0] = ("\"" + password + "\"");
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        //注意此字段
        configuration.wepTxKeyIndex = (0);
    }

    /**
     * Applies the same PSK settings as createWifiInfo, choosing ciphers and protocol from cap; for
     * example, cap containing TKIP and CCMP sets both cipher pairs.
     */
    private fun initPsk(configuration: WifiConfiguration, cap: String, password: String) {
        configuration.preSharedKey = ("\"" + password + "\"");
        configuration.hiddenSSID = true;
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        if (cap.contains("TKIP")) {
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        }
        if (cap.contains("CCMP")) {
            configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        }
        if (cap.contains("WPA2")) {
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        } else {
            configuration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        }
        configuration.status = (WifiConfiguration.Status.ENABLED);
    }

    /**
     * 断开指定ssid的连接（仅当恰好有一个保存的配置与之匹配时）
     * @param scanResult
     */
    override fun removeConnectNetwork(scanResult: ScanResult) {
        val configurations = mWifiManager.configuredNetworks;

        var configuration: WifiConfiguration? = null;
        var wifiConfigurations: WifiConfiguration? = null;
        // flag ends true only when exactly one saved SSID matches; a second match resets it and
        // stops the loop. For example, saved A, B and A with scan SSID A remove nothing.
        var flag = false;
        for (mWifiConfiguration in configurations) {
            if (mWifiConfiguration.SSID == "\"" + scanResult.SSID + "\"") {
                if (flag == false) {
                    flag = true;
                    wifiConfigurations = mWifiConfiguration;
                } else {
                    //匹配到多个时不做处理
                    flag = false;
                    break;
                }
            } else {
                continue;
            }
        }
        if (flag) {
            configuration = wifiConfigurations;
        }
        //移除已有连接的网络
        if (null != configuration) {
            // Removes the matched configuration, then also removes whatever network is current,
            // which may be a different one.
            mWifiManager.removeNetwork(configuration.networkId);
            disconnectWifi(configuration.networkId);
            // Read after the disconnect request; when nothing is connected, the reported networkId
            // is -1.
            var currentConnectionInfo = getCurrentConnectionInfo();
            //移除当前连接的网络
            mWifiManager.removeNetwork(currentConnectionInfo.networkId);
            disconnectWifi(currentConnectionInfo.networkId);
        }

    }

    /**
     * 清除己经连接过的网络
     */
    override fun clearAllNetwork() {
        // Releases any held lock; the lock object itself stays for later acquire calls.
        releaseWifiLock();
        //获取以前连接过的ap
        val configuredNetworks = mWifiManager.configuredNetworks;
        // Each saved network is removed and then disabled by id, and disconnectWifi sends a
        // disconnect on every pass.
        for (configuredNetwork in configuredNetworks) {
            //移除配置好的网络连接
            mWifiManager.removeNetwork(configuredNetwork.networkId);
            disconnectWifi(configuredNetwork.networkId);
        }

        val currentConnectionInfo = mWifiManager.connectionInfo;
        //将当前的wifi移除
        if (currentConnectionInfo != null) {
            // The current network's id may already have been removed by the loop above.
            mWifiManager.removeNetwork(currentConnectionInfo.networkId);
            disconnectWifi(currentConnectionInfo.networkId);
        }
    }

    /*
    针对android api23以上的添加wifi连接方案。
     */
    override fun addNetWorkAndConnectOnAndroidM(ssid: String, password: String): Boolean {
        // An empty ssid or password returns false before any lookup, even for an open network
        // saved without a password.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            return false;
        }
        val wifiConfig = isWifiConfigurationSaved(ssid);
        // Only enables a network that is already saved and never adds one. It returns what
        // enableNetwork reports.
        wifiConfig?.let {
            return mWifiManager.enableNetwork(wifiConfig.networkId, true);
        }
        return false;
    }

    /**
     * 确定当前设备是否保存过该指定ssid指定的Data热点
     * @param ssid  指定ssid
     * @return    和指定ssid匹配的wifiConfiguration
     */
    private fun isWifiConfigurationSaved(ssid: String): WifiConfiguration? {
        // Every lookup requests a scan and overwrites the shared mWifiConfiguration, so searching
        // has side effects.
        mWifiManager?.startScan();
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        mWifiConfiguration?.let {
            for (wifiConfig in mWifiConfiguration!!) {
                // Saved SSIDs carry quote characters, so ssid MyNet matches a stored "MyNet" with
                // its quotes. The first match in list order wins, and entries with an empty SSID
                // are skipped.
                if (!TextUtils.isEmpty(wifiConfig.SSID) && wifiConfig.SSID == "\"$ssid\"") {
                    return wifiConfig;
                }
            }
        }
        return null;
    }
}
