/*
 * Wraps the system WifiManager to switch Wi-Fi on and off, scan, and build, add, enable or remove
 * network configurations by SSID. startScan caches both the scan results and the configured
 * networks. getWifiList, lookUpScan, getConfiguration and connectConfiguration read those caches,
 * so they depend on an earlier startScan. The WifiLock must likewise be created with creatWifiLock
 * before acquireWifiLock or releaseWifiLock. Connecting goes through createWifiInfo, which first
 * removes any saved entry for the SSID and builds a config from the scan capabilities, then
 * addNetwork, which enables it and reconnects on success.
 */
package com.bralaren.direktwetter.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public class WifiAdmin {

    // 定义WifiManager对象
    private WifiManager mWifiManager;
    //tag position
    private int indexOfWPA2_PSK = 6;
    // 扫描出的网络连接列表
    private List<ScanResult> mWifiList;
    // 网络连接列表
    private List<WifiConfiguration> mWifiConfiguration;
    // 定义一个WifiLock
    WifiManager.WifiLock mWifiLock;


    public WifiAdmin(Context context) {
        // 取得WifiManager对象
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // 获得Wi-Fi连接的信息
    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanResults(){
        return mWifiManager.getScanResults();
    }

    public boolean isWifiEnabled(){
        return mWifiManager.isWifiEnabled();
    }

    // 打开Wi-Fi
    public boolean openWifi() {
        // Returns true only when Wi-Fi was off and the enable request was accepted; if Wi-Fi is
        // already on, it returns false.
        boolean needOpen = false;
        if (!mWifiManager.isWifiEnabled()) {
            needOpen = mWifiManager.setWifiEnabled(true);
        }
        return needOpen;
    }

    // 关闭Wi-Fi
    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    // 检查Wi-Fi状态
    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    // 锁定Wi-Fi
    public void acquireWifiLock() {
        // Requires creatWifiLock to have run first; otherwise mWifiLock is null.
        mWifiLock.acquire();
    }

    // 解锁Wi-Fi
    public void releaseWifiLock() {
        // Checking isHeld first avoids calling release on a lock that isn't held, which throws for
        // a reference-counted lock.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    // 创建一个WifiLock
    public void creatWifiLock() {
        mWifiLock = mWifiManager.createWifiLock("LOCK");
    }

    // 返回Wi-Fi连接列表
    public List<WifiConfiguration> getConfiguration() {
        return mWifiConfiguration;
    }

    // 连接指定网络
    public void connectConfiguration(int index) {
        // 索引超出配置列表返回
        if (index >= mWifiConfiguration.size()) {
            return;
        }
        // 连接指定的网络
        mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId, true);
    }

    //扫描
    public void startScan() {
        //find index
        for(int i=0;i<WifiConfiguration.KeyMgmt.strings.length;i++){
            if(WifiConfiguration.KeyMgmt.strings[i].equals("WPA2_PSK")){
                indexOfWPA2_PSK = i;
                break;
            }
        }
        // startScan only requests a scan, so results read right after may come from an earlier
        // scan.
        mWifiManager.startScan();
        //得到扫描结果
        mWifiList = mWifiManager.getScanResults();
        // 得到配置好的列表
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
    }

    // 得到网络列表
    public List<ScanResult> getWifiList() {
        return mWifiList;
    }

    // 查看扫描结果
    public StringBuilder lookUpScan() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mWifiList.size(); i++) {
            // Entries are numbered from 1, each followed by ScanResult.toString() and a newline.
            stringBuilder.append("Index_" + new Integer(i + 1).toString() + ":");
            // 将ScanResult信息转换成一个字符串包扫描到的Wi-Fi
            stringBuilder.append((mWifiList.get(i)).toString());
            stringBuilder.append("\n");
        }
        return stringBuilder;
    }

    //添加一个网络并连接
    public boolean addNetwork(WifiConfiguration conf) {
        // A failed add returns -1, which enableNetwork can't enable, so the method then returns
        // false.
        int networkId = mWifiManager.addNetwork(conf);

        boolean enabled = mWifiManager.enableNetwork(networkId, true);
        System.out.println("a--" + networkId);
        System.out.println("b--" + enabled);
        if(enabled){
            // The configuration is saved and a reconnect is triggered only if the network was
            // enabled.
            mWifiManager.saveConfiguration();
            mWifiManager.reconnect();
        }
        return enabled;
    }

    /**
     * 断开Wifi
     */
    public void disconnectWifi(int netId) {
        // Disables the given network so it won't be rejoined, then drops the current connection.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    /**
     * 删除指定的SSID
     */
    public void removeNetwork(ScanResult scanResult) {
        if(scanResult==null){
            return;
        }
        // Looks up the saved entry by its quoted SSID and, if found, removes and disconnects it.
        WifiConfiguration wifiConfig = isExsits(scanResult.SSID);
        if (wifiConfig != null) {
            mWifiManager.removeNetwork(wifiConfig.networkId);
            disconnectWifi(wifiConfig.networkId);
        }
        // The network currently connected is also removed and disconnected, even when it has a
        // different SSID; with no connection its id is -1.
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if(connectionInfo != null){
            mWifiManager.removeNetwork(connectionInfo.getNetworkId());
            disconnectWifi(connectionInfo.getNetworkId());
        }
    }

    /**
     * 删除所有SSID
     */
    public void clearAllNetwork() {
        // Removes and disconnects each saved network in turn, then does the same for the current
        // connection.
        List<WifiConfiguration> wifiConfigList = mWifiManager.getConfiguredNetworks();
        for (int i = 0; i < wifiConfigList.size(); i++) {
            mWifiManager.removeNetwork(wifiConfigList.get(i).networkId);
            disconnectWifi(wifiConfigList.get(i).networkId);
        }
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if(connectionInfo != null){
            mWifiManager.removeNetwork(connectionInfo.getNetworkId());
            disconnectWifi(connectionInfo.getNetworkId());
        }
    }

    /**
     * 创建Wifi配置
     *
     * @return 配置信息
     */
    public WifiConfiguration createWifiInfo(ScanResult scanResult, String wifiPwd) {

        // Removing the saved entry first means the config returned here doesn't sit alongside an
        // old one for the same SSID.
        removeNetwork(scanResult);
        WifiConfiguration wifiCong = new WifiConfiguration();
        // All allowed-sets are cleared so only the bits set below apply.
        wifiCong.allowedAuthAlgorithms.clear();
        wifiCong.allowedGroupCiphers.clear();
        wifiCong.allowedKeyManagement.clear();
        wifiCong.allowedPairwiseCiphers.clear();
        wifiCong.allowedProtocols.clear();
        wifiCong.BSSID = scanResult.BSSID;
        // The SSID is wrapped in quotes on every version so it is read as a UTF-8 string.
        wifiCong.SSID = "\"" + scanResult.SSID + "\"";
        String capabilities = scanResult.capabilities;
        // Branch order matters: WPA or WPA2 PSK is tried first, then WEP, and anything else is
        // treated as an open network.
        if (capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) {
            // A quoted preSharedKey is read as an ASCII passphrase rather than a hex key.
            wifiCong.preSharedKey = "\"" + wifiPwd + "\"";
            wifiCong.hiddenSSID = true;
            wifiCong.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiCong.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (capabilities.contains("TKIP")) {
                wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiCong.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            }
            if (capabilities.contains("CCMP")) {
                wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiCong.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            }
            // RSN is used when the capabilities mention WPA2, and plain WPA otherwise.
            if (capabilities.contains("WPA2")) {
                wifiCong.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            } else {
                wifiCong.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            }
            wifiCong.status = WifiConfiguration.Status.ENABLED;
        } else if (capabilities.contains("WEP")) {
            wifiCong.hiddenSSID = true;
            // The quoted key goes in slot 0, and wepTxKeyIndex 0 selects that slot for
            // transmission.
            wifiCong.wepKeys[0] = "\"" + wifiPwd + "\"";
            wifiCong.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiCong.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiCong.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCong.wepTxKeyIndex = 0;
        } else {
            // Open networks get no key management and no password.
            wifiCong.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return wifiCong;
    }

    /**
     * Returns the first saved config whose SSID equals the quoted form of ssid, skipping entries
     * with empty SSIDs; it returns null when none matches.
     */
    private WifiConfiguration isExsits(String ssid) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration existingConfig : existingConfigs) {
            if(TextUtils.isEmpty(existingConfig.SSID)){
                continue;
            }
            if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }
}
