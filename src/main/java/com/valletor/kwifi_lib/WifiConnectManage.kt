/*
 * Drives a two-stage Wi-Fi connection flow: it first joins a router network chosen by the caller,
 * then joins a device network named mDeiviceSsid or "LPT220" and hands off to a ConnectorTransmit
 * that uses currentCmdMap, mServerId and mPort. Each stage zips a one-shot add-network Flowable
 * with a 200 ms poll of isConnect, which receiver sets when the system reports a connected
 * network. A 10-second timer guards each stage and restarts it until retryCount passes
 * retryMaxCount. Failures reach the caller as the companion codes through errorDispose. scanResult
 * must be read before initConnectDeviceWifi runs, because that method throws while listScanResult
 * is null.
 */
package com.valletor.kwifi_lib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Parcelable

import com.valletor.kwifi_lib.event.ConnectorTransmitEvent
import com.valletor.kwifi_lib.event.TransmitCallBack
import com.valletor.kwifi_lib.event.WifiAdminEvent
import com.valletor.kwifi_lib.event.WifiConnectManageEvent

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The no-argument constructor leaves the context, manager, admin and transmitter unset; the
 * secondary constructor below is the one that sets them.
 */
class WifiConnectManage() : WifiConnectManageEvent {

    /**
     * Subscription of the router-stage zip in routeConnect; each call disposes and replaces it.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription of the device-stage zip in initConnectDeviceWifi.
     */
    private var disposable1: Disposable? = null

    /**
     * Registered only by connectNetWorkWifi. On COMPLETED it reports success when the joined SSID,
     * with its quotes removed, equals the target's SSID, so "\"Home\"" compares as "Home". It
     * unregisters itself on any COMPLETED, matched or not, so each registration handles one
     * completion.
     */
    private val wifiReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                val state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE) as SupplicantState?
                if (state != null) {
                    when (state) {
                        SupplicantState.COMPLETED -> {
                            println("已成功连接到可用网络，执行绑定接口...")

                            val connectSuccessInfo = wifiManager?.connectionInfo
                            println("连接可用网络 connectSuccessInfo?.ssid = " + connectSuccessInfo?.ssid)
                            val ssid = connectSuccessInfo?.ssid?.replace("\"", "")
                            if (ssid == connectNetWorkWifi?.SSID) {
                                transmitCallBack?.callbackConNetSuccess()
                            }
                            mContext?.unregisterReceiver(this)
                        }
                        SupplicantState.ASSOCIATED -> println("连接可用网络 ASSOCIATED  正在关联")
                        SupplicantState.AUTHENTICATING -> println("连接可用网络 AUTHENTICATING  正在验证")
                        SupplicantState.DISCONNECTED -> println("连接可用网络 DISCONNECTED  断开连接")

                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode labels written into WifiBeanInfo.encryMode by encryptionType and returned by
     * encryptionType2.
     */
    val AUTH_OPEN = "OPEN"
    val AUTH_WPAPSK = "WPAPSK"
    val AUTH_WPA2PSK = "WPA2PSK"

    internal var mContext: Context? = null
    private lateinit var wifiManager: WifiManager
    private var mWifiAdmin: WifiAdminEvent? = null
    private var connectorTransmit: ConnectorTransmitEvent? = null
    private var transmitCallBack: TransmitCallBack? = null
    /**
     * Handed to the transmitter in startRequestConnect; while mServerId is null that method does
     * nothing.
     */
    var mServerId: String? = null
    var mPort: Int = 8800

    /**
     * Copied into the transmitter's cmdMap by startRequestConnect, so it must be set before the
     * device stage succeeds.
     */
    var currentCmdMap: Map<Int, String> = emptyMap()
    //厂商名字
    private val brandNames = arrayOf("samsung")

    //默认retry次数 为2
    var retryMaxCount = 2
    /**
     * Device network name; getFilterWifi and startRequestConnect also accept "LPT220".
     */
    var mDeiviceSsid: String = "LivingSmart"
    var password: String = ""

    /**
     * Router network targeted by routeConnect and connectNetWorkWifi; wifiReceiver compares the
     * joined SSID with it.
     */
    var connectNetWorkWifi: ScanResult? = null
    /**
     * Filled only by the scanResult getter.
     */
    var listScanResult: List<ScanResult>? = null
    /**
     * Handle of the one pending timeout timer; non-null means a timer is armed and has not yet
     * fired.
     */
    private var addTimeOut: Disposable? = null
    /**
     * Resolves WifiManager from the application context and builds the admin and transmitter from
     * it; errorDispose receives the companion error codes.
     */
    constructor(mContext: Context, callBack: TransmitCallBack, errorDispose: (Int) -> Unit) : this() {
        this.mContext = mContext
        this.errorDispose = errorDispose
        wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        mWifiAdmin = WifiAdmin(wifiManager, mContext)
        connectorTransmit = ConnectorTransmit()
        transmitCallBack = callBack
    }


    override val currentConnectWifi: WifiInfo get() {
        return mWifiAdmin?.getCurrentConnectionInfo() ?: throw NullPointerException()
    }

    /**
     * Storing the list in listScanResult is what lets the device stage search it later.
     */
    override val scanResult: List<ScanResult> get() {
        listScanResult = mWifiAdmin?.getCurrentScanList()
        return listScanResult?: throw NullPointerException()
    }

    /**
     * Calls clearAllNetwork, then adds a config built from connectNetWorkWifi and password and
     * starts listening for supplicant changes; with no target set it only clears.
     */
    override fun connectNetWorkWifi() {
        mWifiAdmin?.also { admin ->
            admin.clearAllNetwork()
            connectNetWorkWifi?.also {
                admin.addNetwork(admin.createWifiInfo(it, password))
                mContext?.registerReceiver(wifiReceiver, IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION))
            }
        }
    }

    /**
     * Ignores mSid and matches on mDeiviceSsid or "LPT220", searching the passed list first and a
     * fresh admin scan list second; returns the first match or null. The fresh list is fetched
     * before either loop, so a null from the admin throws even when the passed list would match.
     */
    override fun getFilterWifi(mSid: String, list: List<ScanResult>): ScanResult? {
        val mScanResultList = mWifiAdmin?.getCurrentScanList() ?: throw NullPointerException()
        for (scanResult in list) {
            if (scanResult.SSID == mDeiviceSsid || scanResult.SSID == "LPT220") {
                return scanResult
            }
        }
        for (scanResult in mScanResultList) {
            if (scanResult.SSID == mDeiviceSsid || scanResult.SSID == "LPT220") {
                return scanResult
            }
        }
        return null
    }

    /**
     * Sets link so failed adds are reported, arms the router-stage timeout, then replaces any
     * running zip. The zip emits once the add succeeded and isConnect turned true. If the add
     * fails, that stream completes empty, so the zip completes without emitting and only the timer
     * can retry.
     */
    override fun routeConnect(result: ScanResult, pwdString: String,configurationData:(WifiBeanInfo)->Unit) {
        link = true
        this.connectNetWorkWifi = result
        addTimeOut(result,pwdString,configurationData)
        disposable?.dispose()
        disposable = Flowable.zip(
            getConnectAddNetWork(result, pwdString),
            getConnectStatus(),
            BiFunction<Boolean, Boolean, WifiBeanInfo> { t1, t2 ->
                val encryptionType = encryptionType(result)
                // The ssid and password are copied into the result only when an admin is present.
                mWifiAdmin?.apply {
                    isConnect = false
                    encryptionType.ssidString = result.SSID
                    encryptionType.pwdString = pwdString
                }
                return@BiFunction encryptionType

            }
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                this.password = it.pwdString.toString()
                cleanTimeOut()
                configurationData(it)
                initConnectDeviceWifi()
            }
    }

    /**
     * Stops both stages and the timer; clearing link stops a later failed add from reporting
     * CONNECT_FAIL.
     */
    fun closeDisposable() {
        disposable?.apply {
            if (!isDisposed) dispose()
        }
        disposable1?.apply {
            if (!isDisposed) dispose()
        }
        link = false
        cleanTimeOut()
    }

    /**
     * One-item Flowable that, on subscription, builds and adds a network config and passes the
     * item on only when the add returns true. On success it registers receiver for supplicant and
     * network-state broadcasts, which later set isConnect or report errors.
     */
    private fun getConnectAddNetWork(result: ScanResult, wifiPwd: String = ""): Flowable<Boolean> {
        println("连接wifi ssid:" + result.SSID)
        val flowable = Flowable.just(result).map {
            val thread = Thread.currentThread()
            println("当前线程getConnectAddNetWork：" + thread.name)
            // On brands matched by isSpecified, the "LivingSmart" network is added with no
            // password whatever wifiPwd holds; every other case uses createWifiInfo, with an empty
            // password in the device stage.
            val addNetworkInfo: WifiConfiguration = if (isSpecified()&& result.SSID == "LivingSmart") {
                mWifiAdmin?.createWifiConfig(result.SSID, "", WifiAdmin.Data.WIFI_CIPHER_NOPASS) ?: throw NullPointerException()
            } else {
                mWifiAdmin?.createWifiInfo(result, wifiPwd) ?: throw NullPointerException()
            }
            println(result.SSID)
            return@map mWifiAdmin?.addNetwork(addNetworkInfo) ?: throw NullPointerException()
        }.filter { b: Boolean ->
            if (b) {
                val filter = IntentFilter()
                filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                mContext?.registerReceiver(receiver, filter)
            } else if (link){
                // The failure code is posted to the main thread, as the timeout path does.
                Observable.just(errorDispose).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        errorDispose( CONNECT_FAIL)
                    }
            }
            return@filter b
        }

        return flowable
    }

    /**
     * Case-sensitive substring test, so a brand of "Samsung" would not match "samsung".
     */
    fun isSpecified():Boolean {
        println("Build.BRAND = " + Build.BRAND)
        for(name in brandNames) {
            if (Build.BRAND.contains(name)) {
                return true
            }
        }
        return false;
    }

    /**
     * Emits only while isConnect is true and never completes by itself; it ends when the zip using
     * it completes or is disposed.
     */
    private fun getConnectStatus(): Flowable<Boolean> {
        return Flowable.interval(200, TimeUnit.MILLISECONDS).map {
            return@map isConnect
        }.filter { b: Boolean -> b }
    }


    /**
     * Finds the device in the cached scan list, arms the device-stage timeout and zips an add with
     * an empty password against the isConnect poll. After a further 3 s delay on a new thread it
     * takes the wifi lock and starts the transmitter. When no device is found it reports
     * NOT_FOUND_DEVICE on the main thread.
     */
    override fun initConnectDeviceWifi() {
        val thread = Thread.currentThread()
        println("当前线程initConnectDeviceWifi：  " + thread.name + "\n")
        val device = getFilterWifi(mDeiviceSsid, listScanResult ?: throw NullPointerException())
        if (device != null) {
            addTimeOut()
            disposable1?.dispose()
            disposable1 = Flowable.zip(
                getConnectAddNetWork(device),
                getConnectStatus(),
                BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> return@BiFunction (t1 && t2) }
            ).delay(3, TimeUnit.SECONDS).observeOn(Schedulers.newThread())
                .subscribe {
                    println("当前线程：  " + Thread.currentThread().name + "\n")
                    if (it) {
                        // A null handle means the timer already fired and began a retry, or the
                        // session was closed, so this late result is dropped.
                        if (addTimeOut != null) {
                            cleanTimeOut()
                            mWifiAdmin?.also { admin ->
                                admin.creatWifiLock()
                                admin.acquireWifiLock()
                                startRequestConnect()
                            }
                        }
                    }
                }
        } else {
            Observable.just(errorDispose).observeOn(AndroidSchedulers.mainThread())
                .subscribe { errorDispose(NOT_FOUND_DEVICE) }
        }
    }

    /**
     * Starts the transmitter only if the phone is still on the device network, otherwise calls
     * callbackConnectFail. Without mServerId nothing happens, not even a callback.
     */
    fun startRequestConnect() {
        if (mServerId != null) {
            connectorTransmit?.apply {
                cmdMap = currentCmdMap
                println(connectorTransmit?.cmdMap.toString())
                currentPort = mPort
                serverId = mServerId!!
                tsCallBack = transmitCallBack
                val info = mWifiAdmin?.getCurrentConnectionInfo()
                println("info.ssid = " + info?.ssid)
                // The connection must be to the device's network, as getFilterWifi matches it
                // (mDeiviceSsid or "LPT220"), before the transmitter is started.
                if ((info?.ssid ?: throw java.lang.NullPointerException()).replace("\"", "").let { it == mDeiviceSsid || it == "LPT220" }) {
                    transmitCallBack?.callbackConnectSuccess()
                    connectorTransmit?.start()
                } else {
                    transmitCallBack?.callbackConnectFail()
                }
            }

        }
    }


    /**
     * WPA2 is tested before WPA because any "WPA2" text also contains "WPA". So
     * "[WPA2-PSK-CCMP][ESS]" gives WPA2PSK with a password, "[WPA-PSK-TKIP][ESS]" gives WPAPSK,
     * and "[ESS]" or "[WEP][ESS]" gives OPEN with hasPassword false.
     */
    private fun encryptionType(result: ScanResult): WifiBeanInfo {
        val temp = result.capabilities
        println("result.capabilities = " + result.capabilities)
        val wifiBeanInfo = WifiBeanInfo()
        if (temp.contains("WPA2") || temp.contains("wpa2")) {
            wifiBeanInfo.run {
                hasPassword = true
                encryMode = AUTH_WPA2PSK
            }

        } else if (temp.contains("WPA") || temp.contains("wpa")) {
            wifiBeanInfo.run {
                hasPassword = true
                encryMode = AUTH_WPAPSK
            }
        } else {
            wifiBeanInfo.run {
                hasPassword = false
                encryMode = AUTH_OPEN
            }
        }
        return wifiBeanInfo;
    }

    /**
     * Returns the same value encryptionType puts in hasPassword.
     */
    fun encryptionType1(result: ScanResult): Boolean {
        val temp = result.capabilities
        println("result.capabilities = " + result.capabilities)
        return if (temp.contains("WPA2") || temp.contains("wpa2")) {
            true
        } else if (temp.contains("WPA") || temp.contains("wpa")) {
            true
        } else {
            false
        }
    }

    /**
     * Returns the same label encryptionType puts in encryMode.
     */
    fun encryptionType2(result: ScanResult): String {
        val temp = result.capabilities
        println("result.capabilities = " + result.capabilities)
        return when {
            temp.contains("WPA2") || temp.contains("wpa2") -> {
                AUTH_WPA2PSK
            }
            temp.contains("WPA") || temp.contains("wpa") -> {
                AUTH_WPAPSK
            }
            else -> {
                AUTH_OPEN
            }
        }
    }



    /**
     * Device-stage timeout. With the default retryMaxCount of 2, the first two expiries (counts 1
     * and 2) rerun initConnectDeviceWifi and the third (count 3) reports CONNECT_TIME_OUT, giving
     * three 10 s windows in all.
     */
    fun addTimeOut() {
        // Arms a timer only when none is held, so repeated calls do not stack timers. The
        // field is cleared by cleanTimeOut or when the timer fires.
        if (addTimeOut == null) {
            addTimeOut = Observable.timer(10, TimeUnit.SECONDS)
                .map {
                    // Cleared before the retry so the retry's own addTimeOut call can arm a new
                    // timer.
                    addTimeOut = null
                    retryCount += 1
                    if (retryCount > retryMaxCount) true else {
                        initConnectDeviceWifi()
                        false
                    }
                }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Logged on every expiry; only a true value reports the error.
                    print("连接超时")
                    if (it) errorDispose(CONNECT_TIME_OUT)
                }
        }
    }

    /**
     * Router-stage timeout with the same count and limit, but it reruns routeConnect with the same
     * arguments; retryCount is shared by both timers.
     */
    private fun addTimeOut(result: ScanResult?, pwdString: String, configurationData:(WifiBeanInfo)->Unit) {
        if (addTimeOut == null) {
            addTimeOut = Observable.timer(10, TimeUnit.SECONDS)
                .map {
                    addTimeOut = null
                    retryCount += 1
                    if (retryCount > retryMaxCount) true else {
                        result?.also { routeConnect(it,pwdString,configurationData) }
                        false
                    }
                }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    print("连接超时")
                    if (it) errorDispose(CONNECT_TIME_OUT)
                }
        }
    }


    /**
     * Resetting retryCount gives the next stage a fresh retry budget once the previous stage
     * succeeds.
     */
    private fun cleanTimeOut() {
        addTimeOut?.dispose()
        addTimeOut = null
        retryCount = 0
    }

    /**
     * Unregisters both receivers, ignoring the IllegalArgumentException Android throws for a
     * receiver that is not registered, then clears the timer; the zip subscriptions are left to
     * closeDisposable.
     */
    fun destory() {
        try { mContext?.unregisterReceiver(receiver) } catch (e: IllegalArgumentException) { }
        try { mContext?.unregisterReceiver(wifiReceiver) } catch (e: IllegalArgumentException) { }
        cleanTimeOut()
    }


    private var retryCount = 0
    /**
     * Set true by receiver on a CONNECTED network state and read by the poll in getConnectStatus;
     * receiver sets it false only on an authentication error.
     */
    internal var isConnect = false
    /**
     * No-op until the secondary constructor replaces it.
     */
    internal var errorDispose: (Int) -> Unit = {}
    /**
     * True while a routeConnect session is active; gates the CONNECT_FAIL report for a failed add.
     */
    internal var link = true
    companion object {
        val PWD_ERROR = 0X00//密码错误
        val NOT_FOUND_WIFI = 0X01//未找到热点
        val NOT_FOUND_DEVICE = 0X02//未找到设备
        val CONNECT_TIME_OUT = 0X03//连接超时
        val CONNECT_FAIL = 0X04 //连接失败
    }
    /**
     * Registered by getConnectAddNetWork after each successful add and unregistered only in
     * destory. An authentication error reports PWD_ERROR; FAILED or DISCONNECTING reports
     * CONNECT_FAIL; a CONNECTED network state sets isConnect, which releases the waiting zip.
     */
    internal val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                println("wifi连接广播\n")
                val state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE) as SupplicantState?
                var linkWifiResult = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if(linkWifiResult == WifiManager.ERROR_AUTHENTICATING){//WifiManager.ERROR_AUTHENTICATING=1
                    isConnect = false
                    println("密码错误\n")
                    errorDispose(PWD_ERROR)
                }

                val linkRficResult = WifiInfo.getDetailedStateOf(state)
                if (linkRficResult == NetworkInfo.DetailedState.CONNECTING) {
                    println("正在连接\n")
                } else if (linkRficResult == NetworkInfo.DetailedState.FAILED || linkRficResult == NetworkInfo.DetailedState.DISCONNECTING) {
                    println("连接失败\n")
                    errorDispose(CONNECT_FAIL)
                } else if (linkRficResult == NetworkInfo.DetailedState.CONNECTED) {
                    println("连接成功\n")
                } else if (linkRficResult == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    println("正在获取ip地址\n")
                }
            } else if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val info = intent
                    .getParcelableExtra<Parcelable>(WifiManager.EXTRA_NETWORK_INFO) as NetworkInfo
                if (info.state == NetworkInfo.State.CONNECTED) {
                    println("已经连接到wifi")
                    isConnect = true
                }
            }
        }
    }

    fun bind() {

    }

    /**
     * Does nothing when no admin is set.
     */
    fun wifiScan() {
        mWifiAdmin?.apply {
            startScan()
        }
    }
}
