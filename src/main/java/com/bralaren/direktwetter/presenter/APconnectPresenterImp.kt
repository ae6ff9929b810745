/*
 * Drives setting up a Wi-Fi module and binding it to the user's account. The constructor copies
 * the view's module type and builds a Wi-Fi manager and a Bluetooth manager, and both report back
 * through this presenter's callback methods. requestConnect or beginConnect builds the SSID and
 * password command strings, picks the port, server address and device SSID by module type, and
 * hands them to the Wi-Fi manager. Replies arrive in callbackData, which parses the MAC and tells
 * the manager whether to advance, resend or stop. callbackSuccess then moves back to a normal
 * network, checkCloseAp decides whether setup is finished, and bind posts the stored MAC to the
 * server.
 */
package com.bralaren.direktwetter.presenter

import android.net.wifi.ScanResult

import com.bralaren.direktwetter.R
import com.bralaren.direktwetter.base.BaseApplication
import com.bralaren.direktwetter.base.BasePresenter
import com.bralaren.direktwetter.bean.CmdConstant
import com.bralaren.direktwetter.bean.Device
import com.bralaren.direktwetter.bean.db.DaoHadle
import com.bralaren.direktwetter.ble.BlueConnectManage
import com.bralaren.direktwetter.event.APconnectEvent
import com.bralaren.direktwetter.net.ApiException
import com.bralaren.direktwetter.net.CodeHandledSubscriber
import com.bralaren.direktwetter.net.ResponseData
import com.bralaren.direktwetter.net.RetrofitUtil
import com.ezon.health.utils_lib.SharedPreUtils
import com.valletor.kwifi_lib.ConnectorTransmit
import com.valletor.kwifi_lib.WifiConnectManage

import java.util.UUID

import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class APconnectPresenterImp() : BasePresenter<APconnectEvent.APconnectView>(), APconnectEvent.APconnectPresenter {

    /**
     * Encryption labels put in front of the password field of the device command: AES when the
     * target network uses a password, NONE otherwise.
     */
    val ENCRY_NONE = "NONE"
    val ENCRY_AES = "AES"

    private var view: APconnectEvent.APconnectView? = null
    /**
     * Overwritten from the view in the secondary constructor. Only "W001" and "W002" change the
     * command map and endpoint; any other value leaves the defaults below in place.
     */
    private var modelType: String  ="W001" //模组类型
    private var currentServerId = "10.10.100.254"
    private var currentPort = 48899//连接的内网端口
    private var currentSsid = "HF-LPT220"//连接设备的SSId
    private var selectSsid: String? = null
    private var results: List<ScanResult>? = null
    private var wifiConnectManage: WifiConnectManage? = null
    private var blueConnectManager: BlueConnectManage? = null
    private var currentWifiResult: ScanResult? = null
    /**
     * Filled from the module's reply in currentModelId or by setDeviceMac. It stays null until
     * then, and toString() on it then yields the text "null".
     */
    private var deviceMac : String? = null

    /**
     * With a null view no managers are created, so the methods guarded by ?. do nothing.
     */
    constructor(view: APconnectEvent.APconnectView?) : this() {
        this.view = view
        view?.let {
            modelType = it.modelType
            wifiConnectManage = WifiConnectManage(it.currentContext, this, errorCallback())
            blueConnectManager = BlueConnectManage(it.currentContext,this)
        }
    }

    /**
     * Pushes the Wi-Fi manager's latest scan list to the view; nothing is shown while no scan
     * result exists.
     */
    override fun requestData() {
        wifiConnectManage?.let {
            it.scanResult?.let {
                view?.refreshContentView(it)
            }
        }
    }

    // 服务的uuid
    private var serviceUuid: UUID? = null
    // 写数据uuid
    private var writeUuid: UUID? = null
    // 接收数据返回uuid
    private var notifyUuid: UUID? = null

    //连接设备
    override fun beginConnect() {
        // Loading is shown here and dismissed later by errorCallback, performCallbackFail,
        // callbackNotResponse or callbackSuccess.
        this.view?.let {
            it.showLoadingViews()
            val pwd = it.wifiPwd
            val currentWifiResult1 = it.currentWifiResult
            wifiConnectManage?.let { manage ->
                /**开始进行配置的过程 */
                println("wifiScan")
                manage.wifiScan()
                // Scans, then joins the router with the chosen network and password; the lambda
                // receives the router details and builds the device commands from them.
                manage.routeConnect(currentWifiResult1, pwd) {
                    selectSsid = it.ssidString
                    // Example: SSID "Home" with a password, "secret", and encryption mode E gives
                    // "Home\r" and "E,AES,secret\r"; without a password the middle field is NONE.
                    val deviceSSID = it.ssidString + "\r"
                    val deviceWifiPwd = (if (it.hasPassword) ENCRY_AES else ENCRY_NONE) + "," + it.pwdString
                    val devicePWD = it.encryMode + "," + deviceWifiPwd + "\r"
                    // Each module type needs its own command set and its own local port, address
                    // and access-point SSID, which are copied onto the manager after the branch.
                    if (modelType == "W001") {
                        manage.currentCmdMap = CmdConstant.initWCmp(deviceSSID, devicePWD)
                        currentPort = 8800
                        currentServerId = "11.11.11.254"
                        currentSsid = "LivingSmart"
                    } else if (modelType == "W002") {
                        manage.currentCmdMap = CmdConstant.initCmp(view!!.currentContext, deviceSSID, devicePWD)
                        currentPort = 48899
                        currentServerId = "10.10.100.254"
                        currentSsid = "LivingSmart"
                    }
                    // Runs even when neither branch matched, so an unknown module type keeps the
                    // earlier endpoint values.
                    manage.mPort = currentPort
                    manage.mServerId = currentServerId
                    manage.mDeiviceSsid = currentSsid
                }
            }
        }
    }

    //蓝牙连接开始连接
    override fun beginBleConnect(bleMac: String) {
        // Bluetooth path: the results come back through callbackBleConnectSuccess/Fail and
        // callbackTranDataSuccess/Fail.
        blueConnectManager?.let {
            val currentWifiResult1 = view!!.currentWifiResult
            it.bleConnect(bleMac, currentWifiResult1, view!!.wifiPwd)
        }
    }

    //收到蓝牙连接成功的回调
    override fun callbackBleConnectSuccess() {
        view!!.connectSuccess()
    }

    //发送数据失败
    override fun callbackTranDataFail() {
        view!!.refreshTranDataFail()
    }

    //发送数据成功
    override fun callbackTranDataSuccess(mac: String) {
       view!!.refreshTranDataSuccess(mac)
    }

    /**
     * Uppercases on entry; MACs parsed in currentModelId are stored as received and only
     * uppercased later in bind.
     */
    fun setDeviceMac(mac : String){
        this.deviceMac = mac.uppercase()
    }

    //蓝牙连接失败
    override fun callbackBleConnectFail() {
        view!!.refreshConnectBlueFail()
    }

    /**
     * Builds the same command strings as beginConnect, but from the scan result directly.
     * encryptionType1 picks AES or NONE, and encryptionType2 supplies the leading encryption
     * field. It also records the network to return to and starts the command exchange itself.
     */
    override fun requestConnect() {
        this.view?.let { currentView ->
            val currentWifiResult1 = currentView.currentWifiResult
            wifiConnectManage?.let {
                val deviceSSID = "${currentWifiResult1.SSID}\r"
                val ivalue = if (it.encryptionType1(currentWifiResult1)) ENCRY_AES else ENCRY_NONE
                val deviceWifiPwd = "$ivalue,${this.view?.wifiPwd}"
                val devicePWD = it.encryptionType2(currentWifiResult1) + "," + deviceWifiPwd + "\r"
                if (modelType == "W001") {
                    it.currentCmdMap = CmdConstant.initWCmp(deviceSSID, devicePWD)
                    currentPort = 8800
                    currentServerId = "11.11.11.254"
                    currentSsid = "LivingSmart"
                } else if (modelType == "W002") {
                    it.currentCmdMap = CmdConstant.initCmp(currentView.currentContext, deviceSSID, devicePWD)
                    currentPort = 48899
                    currentServerId = "10.10.100.254"
                    currentSsid = "LivingSmart"
                }
                it.mPort = currentPort
                it.mServerId = currentServerId
                it.mDeiviceSsid = currentSsid
                it.connectNetWorkWifi = currentWifiResult1
                it.startRequestConnect()
            }
        }
    }

    /**
     * Requires that the presenter was built with a view; otherwise the manager is null and !!
     * throws.
     */
    override fun requestBleConnect() {
        blueConnectManager!!.requestConnect()
    }

    /**
     * Same precondition as requestBleConnect, on the Wi-Fi manager.
     */
    fun destory() {
        wifiConnectManage!!.destory()
    }

    fun closeConnect(){
        wifiConnectManage!!.closeDisposable()
    }

    /**
     * Maps manager error codes to toasts after dismissing loading. A password error and a general
     * connection failure both show the invalid-password message, and unknown codes only dismiss
     * loading.
     */
    private fun errorCallback(): (Int) -> Unit {
        return { code ->
            this.view?.let {
                it.dismissLoadingViews()
                if (WifiConnectManage.PWD_ERROR == code) {
                    println("密码错误");
                    it.showToastMessage(R.string.invalid_pwd);
                } else if (WifiConnectManage.CONNECT_TIME_OUT == code) {
                    println("连接超时");
                    it.showToastMessage(R.string.wifi_unable_connect);
                } else if (WifiConnectManage.NOT_FOUND_DEVICE == code) {
                    println("没有找到设备");
                    it.showToastMessage(R.string.no_device);
                } else if (WifiConnectManage.CONNECT_FAIL == code) {
                    println("连接失败");
                    it.showToastMessage(R.string.invalid_pwd);
                }
            }
        }
    }

    /**
     * Setting failure and no response both end loading and show a toast; neither calls connectFail
     * on the view.
     */
    override fun performCallbackFail() {
        this.view?.let {
            it.dismissLoadingViews()
            it.showToastMessage(R.string.setting_failure)
        }
    }

    override fun callbackNotResponse() {
        this.view?.let {
            it.dismissLoadingViews()
            it.showToastMessage(R.string.not_response)
        }
    }

    /**
     * Decides how the manager goes on. A reply in the connect state is parsed for the MAC; any
     * other reply containing +ok advances to the next command. Without +ok, W001 resends the
     * command and W002 reports an error; for other module types checkAfter is never called.
     */
    override fun callbackData(state: Int, data: String, checkAfter: (Int) -> Unit) {
        if (state == CmdConstant.STATE_CONNECT) {
            currentModelId(data, checkAfter);
        } else {
            if (data.contains("+ok")) {
                //收到+ok，开始发送下一条命令
                checkAfter(ConnectorTransmit.CURRENT_SEND_CMD)
            } else {
                //未收到+ok，按模组类型处理
                if (modelType=="W001") {
                    checkAfter(ConnectorTransmit.RESTART_SEND_CMD)
                } else if ("W002" == modelType) {
                    checkAfter(ConnectorTransmit.SEND_ERROR_COMD)
                }
            }
        }
    }
    /**
     * W001 replies must have exactly two comma-separated fields with the MAC first, so "AABBCC,x"
     * gives AABBCC. W002 replies need at least three fields with the MAC second, as in
     * "ok,AABBCC,y". Anything else signals an error, and other module types get no answer.
     */
    private fun currentModelId(data: String, checkAfter: (Int) -> Unit) {
        when (modelType) {
            "W001" -> {
                var macIds = data.split(",");
                if (macIds.size == 2) {
                    var msg = "当前macId是" + macIds[0];
                    println(msg);
                    checkAfter(ConnectorTransmit.CURRENT_SEND_CMD)
                    deviceMac = macIds[0]
                } else {
                    checkAfter(ConnectorTransmit.SEND_ERROR_COMD)
                }
            }
            "W002" -> {
                var singleString = data.split(",");
                if (singleString.size >= 3) {
                    var msg = "当前macId是" + singleString[1];
                    println(msg);
                    deviceMac = singleString[1]
                    checkAfter(ConnectorTransmit.CURRENT_SEND_CMD)
                } else {
                    checkAfter(ConnectorTransmit.SEND_ERROR_COMD)
                }
            }
        }
    }

    /**
     * Stops the Wi-Fi manager before moving back to the normal network. W002 reports the bind
     * message; every other type reports the restart message.
     */
    override fun callbackSuccess() {

        this.view?.dismissLoadingViews()
        wifiConnectManage?.destory()
        if (modelType=="W002") {
            view?.cfgSuccess(view?.currentContext?.getString(R.string.Bind_successful).toString())
        } else {
            view?.cfgSuccess(view?.currentContext?.getString(R.string.msg_restart).toString())
        }
        println("连接可用网络中...")
        connectNetWorkWifi();
    }

    //连接网络
    fun connectNetWorkWifi() {
        wifiConnectManage?.connectNetWorkWifi()
    }

    //检查当前连接的是否是设备的SSID
    override  fun checkCloseAp(){
        wifiConnectManage?.let {
            //当前连接网络的WIfi名称
           if(it.currentConnectWifi.ssid.replace("\"", "") ==  it.mDeiviceSsid){
               callbackSuccess()
           }
            else{
               this.view?.let {
                   it.dismissLoadingViews()
               }
               SharedPreUtils.putString(this.view?.currentContext,"mac_device",deviceMac)
               BaseApplication.getApplication().isBind = true
               this.view?.let {
                  it.allSuccess(deviceMac.toString())
               }
           }
        }
    }

    /**
     * Bluetooth success in callbackBleConnectSuccess reaches the same view method.
     */
    override fun callbackConnectSuccess() {
        this.view?.connectSuccess()
    }

    override fun callbackConNetSuccess() {
      this.view?.connectNetSuccess()
    }

    /**
     * Returns the text "null" when no MAC has been captured.
     */
    fun getDeviceMac() : String{
        return deviceMac.toString()
    }

    /**
     * Posts mac and matchingMode as JSON with the user's token. On success with content, the MAC
     * is saved and the device is written with id 1, so each bind replaces the same single row. A
     * response without content counts as failure, as does any ApiException.
     */
    fun bind(matchingMode: String) {
        println("执行绑定接口bind申请绑定")
        val user = DaoHadle.getUser()
        val accessToken = user.token
        val jsonObjectfa = JSONObject()
        var macValue = deviceMac.toString().uppercase()

        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put.
        try {
            jsonObjectfa.put("mac", macValue)
            jsonObjectfa.put("matchingMode", matchingMode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val body = RequestBody.create(MEDIA_STREM, jsonObjectfa.toString())
        RetrofitUtil.getHttpService().bind(accessToken, body)
            .compose(RetrofitUtil.CommonOptions<ResponseData<Device>>())
            .subscribe(object : CodeHandledSubscriber<ResponseData<Device>>(view?.currentContext) {
                override fun onError(responeThrowable: ApiException) {
                    this@APconnectPresenterImp.view?.let {
                        it.bindFail()
                    }
                }

                override fun onBusinessNext(data: ResponseData<Device>) {
                    val device = data.content
                    if (device != null) {
                        SharedPreUtils.putString(this@APconnectPresenterImp.view!!.currentContext,"mac_device", deviceMac.toString().uppercase())
                            // 成功绑定后直接保存数据库
                            val application = BaseApplication.getApplication()
                            val daoSession = application.daoSession
                            val deviceDao = daoSession.deviceDao
                            device.id = 1L
                            deviceDao.insertOrReplace(device)
                            this@APconnectPresenterImp.view?.let {
                                it.bindSuccess()
                            }
                        } else {
                            this@APconnectPresenterImp.view?.let {
                                it.bindFail()
                            }
                        }
                    }
                })
    }

    override fun callbackConnectFail() {
        this.view?.connectFail()
    }
}
