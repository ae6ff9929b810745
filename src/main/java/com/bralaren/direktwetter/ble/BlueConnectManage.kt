/*
 * Drives a Bluetooth LE handshake that sends Wi-Fi settings to a module as a fixed sequence of
 * text commands. bleConnect connects through BlueManager, finds the service with its notify and
 * write characteristics, subscribes to notifications and sends the first command. Each reply is
 * matched against the current mStep, which advances the step and sends the next command. A
 * 3-second interval timer resends the waiting command and gives up after too many ticks without
 * progress. The notify handler, the timer and clearTimeOut share mStep and retryCount under the
 * instance's monitor, and all results go out through mTransmitCallBack.
 */
package com.bralaren.direktwetter.ble

import android.content.Context
import android.net.wifi.ScanResult
import com.bralaren.direktwetter.utils.BytesUtil
import com.inuker.bluetooth.library.connect.response.BleConnectResponse
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.inuker.bluetooth.library.model.BleGattProfile
import com.valletor.kwifi_lib.event.TransmitCallBack
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * mContext is only stored, while the callback given here receives every connect and transfer
 * result.
 */
class BlueConnectManage(mContext: Context?, transmitCallBack: TransmitCallBack) {

    val SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
    val NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"
    val WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"

    val MATCH_NETWORK1 = "+++"      //匹配命令
    val MATCH_NETWORK2 = "a"       //匹配二次命令
    val GET_MAC = "AT+WSMAC"
    val WRITE_SSID = "AT+WSSSID="      //写入WiFi名得GAT命令，要在后面补上wifi名
    val WRITE_PWD = "AT+WSKEY=OPEN,NONE,"   //写入wifi密码，要在后面补上当前wifi的密码
    val WRITE_IP = "AT+NETP=UDP,CLIENT,10000,cloud.weatherhub.example"         //连接服务器的地址
    val WRITE_MODEL = "AT+WMODE=STA"            //配置wifi模式为station模式，路由器连接模式舍
    val RESET = "AT+Z"                  //重启模块

    /**
     * Step numbers serve as the handshake state and are passed to bytesUtil.sendCommand with each
     * command, so a reply is only acted on while mStep holds the step it answers.
     */
    val STEP_MATCH_NETWORK1: Int = 1  //标记匹配网络第一次
    val STEP_MATCH_NETWORK2: Int = 2
    val STEP_GET_MAC: Int = 3
    val STEP_WRITE_SSID: Int = 4
    val STEP_WIRTE_PWD: Int = 5
    val STEP_WRITE_IP: Int = 6
    val STEP_WRITE_MODEL: Int = 7
    val STEP_RESET: Int = 8

    private var bytesUtil: BytesUtil = BytesUtil()

    /**
     * Counts timer ticks since the last reply that advanced a step, and every advance resets it to
     * 0.
     */
    private var retryCount = 0           //超时次数
    /**
     * With 3, ticks 1 to 3 resend the command and tick 4 reports failure, so a stalled step fails
     * after about 12 seconds.
     */
    private var retryMaxCount: Int = 3      //最大超时次数
    private var timeOut: Disposable? = null   //超时检测
    private var mScanResult: ScanResult? = null
    private var mStep: Int = 1
    private var mWifiPwd: String = ""
    private var mBleMac: String = ""
    var mTransmitCallBack: TransmitCallBack? = null

    /**
     * Filled by bleConnect from the discovered GATT profile, and sendData and requestConnect
     * depend on them being set.
     */
    private var serviceUuid: UUID? = null
    private var notifyUuid: UUID? = null
    private var writeUuid: UUID? = null

    var mContext: Context? = null


    init {
        this.mContext = mContext
        this.mTransmitCallBack = transmitCallBack
    }


    /**
     * Moves the handshake one step forward per accepted reply, and each branch sets mStep before
     * calling sendData because the step is encoded with the command.
     */
    private var bleNotifyResponse: BleNotifyResponse = object : BleNotifyResponse {
        // MAC text taken from the GET_MAC reply, kept until the final reset reply passes it to
        // callbackTranDataSuccess.
        var mac: String = ""

        override fun onNotify(service: UUID, character: UUID, value: ByteArray) {
            // Locks the same monitor as the timer's map and clearTimeOut, so a resend never reads
            // a half-updated step or retry count.
            synchronized(this@BlueConnectManage) {
            println(String(value))
            if (mStep == STEP_MATCH_NETWORK1) {
                // The first two steps also accept +ERR, so the handshake goes on even when the
                // module rejects a match command.
                if (MATCH_NETWORK2.equals(String(value)) || "+ERR".equals(String(value))) {
                    retryCount = 0
                    mStep = STEP_MATCH_NETWORK2
                    sendData("$MATCH_NETWORK2")
                }

            } else if (mStep == STEP_MATCH_NETWORK2) {
                if (String(value).startsWith("+ok") || "+ERR".equals(String(value))) {
                    retryCount = 0
                    mStep = STEP_GET_MAC
                    sendData(GET_MAC)
                }
            } else if (mStep == STEP_GET_MAC) {
                if (String(value).startsWith("+ok")) {
                    // Keeps the text after the first '=', so a reply like +ok=ABC yields ABC, and
                    // with no '=' indexOf gives -1 and the whole reply is kept.
                    mac = String(value).substring(String(value).indexOf("=") + 1)
                    retryCount = 0
                    mStep = STEP_WRITE_SSID
                    sendData("$WRITE_SSID${mScanResult!!.SSID}")
                } else if ("+ERR".equals(String(value))) {
                    // From GET_MAC onward, +ERR ends the run, and the timer is stopped so no
                    // resend follows the failure callback.
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_SSID) {
                if (String(value).startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WIRTE_PWD
                    sendData("$WRITE_PWD$mWifiPwd")
                } else if ("+ERR".equals(String(value))) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WIRTE_PWD) {
                if (String(value).startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WRITE_IP
                    sendData("$WRITE_IP")
                } else if ("+ERR".equals(String(value))) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_IP) {
                if (String(value).startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WRITE_MODEL
                    sendData(WRITE_MODEL)
                } else if ("+ERR".equals(String(value))) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_MODEL) {
                if (String(value).startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_RESET
                    sendData(RESET)
                } else if ("+ERR".equals(String(value))) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_RESET) {
                if (String(value).startsWith("+ok")) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataSuccess(mac)
                    // Success clears the timer, hands back the MAC read earlier and then drops the
                    // Bluetooth link.
                    BlueManager.getInstance().disonnect(mBleMac)
                } else if ("+ERR".equals(String(value))) {
                    clearTimeOut()
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            }
            }
        }


        override fun onResponse(code: Int) {
            println("code = $code")
        }
    }

    private var bleWriteResponse: BleWriteResponse = object : BleWriteResponse {
        override fun onResponse(i: Int) {
            println("code $i")
        }
    }

    /**
     * Stores the network and password before connecting because the notify handler reads them at
     * the SSID and password steps.
     */
    fun bleConnect(bleMac: String, scanResult: ScanResult, wifiPwd: String) {
        this.mScanResult = scanResult
        this.mWifiPwd = wifiPwd
        BlueManager.getInstance().connectBlue(bleMac, object : BleConnectResponse {


            override fun onResponse(i: Int, profile: BleGattProfile?) {
                // A code of 0 counts as connected, and any other code reports
                // callbackBleConnectFail and starts no handshake.
                if (i == 0) {
                    //连接成功
                    mTransmitCallBack!!.callbackBleConnectSuccess()
                    mBleMac = bleMac
                    println("连接成功...  bleMac = $bleMac")

                    for (i in 0 until profile!!.services.size) {
                        //查找特征值
                        if (SERVICE_UUID == profile.services[i].uuid.toString()) {
                            serviceUuid = profile.services[i].uuid
                            for (j in 0 until profile.services[i].characters.size) {
                                if (NOTIFY_UUID == profile.services[i].characters[j].uuid.toString()) {
                                    notifyUuid = profile.services[i].characters[j].uuid
                                }
                                if (WRITE_UUID == profile.services[i].characters[j].uuid.toString()) {
                                    writeUuid = profile.services[i].characters[j].uuid
                                }
                            }
                            // Notifications are subscribed before the first command so the reply
                            // to it is not missed, and the timer starts before the send so a lost
                            // first write is retried.
                            BlueManager.getInstance().notifyData(bleMac, serviceUuid, notifyUuid, bleNotifyResponse)
                            mStep = STEP_MATCH_NETWORK1
                            addTimeOut()
                            sendData(MATCH_NETWORK1)

                        }
                    }

                } else {
                    //连接失败
                    println("连接失败...")
                    mTransmitCallBack!!.callbackBleConnectFail()
                }
            }

        })
    }

    /**
     * Disposing any earlier timer first keeps only one running. The timer is not restarted per
     * step, so progress is tracked only through retryCount, which accepted replies reset.
     */
    fun addTimeOut() {
        clearTimeOut()
        timeOut = Observable.interval(3L, TimeUnit.SECONDS).map(object : Function<Long, Boolean> {
            override fun apply(it: Long): Boolean {
                synchronized(this@BlueConnectManage) {
                retryCount++
                if (retryCount > retryMaxCount) {
                    return true
                }
                println("超时")
                println("重试$retryCount 次")

                // Resends the command for the step still waiting, built the same way as in the
                // notify handler.
                if (mStep == STEP_MATCH_NETWORK1) {
                    sendData(MATCH_NETWORK1)
                } else if (mStep == STEP_MATCH_NETWORK2) {
                    sendData(MATCH_NETWORK2)
                } else if (mStep == STEP_GET_MAC) {
                    sendData(GET_MAC)
                } else if (mStep == STEP_WRITE_SSID) {
                    sendData("$WRITE_SSID${mScanResult?.SSID}")
                } else if (mStep == STEP_WIRTE_PWD) {
                    sendData("$WRITE_PWD$mWifiPwd")
                } else if (mStep == STEP_WRITE_IP) {
                    sendData(WRITE_IP)
                } else if (mStep == STEP_WRITE_MODEL) {
                    sendData(WRITE_MODEL)
                } else if (mStep == STEP_RESET) {
                    sendData(RESET)
                }
                return false
                }
            }
        }).subscribe(object : Consumer<Boolean> {
            // Runs outside the lock, and a true value means the retry limit was passed, so the
            // failure is reported and the timer disposed.
            override fun accept(isMaxCount: Boolean) {
                if (isMaxCount) {
                    mTransmitCallBack!!.callbackTranDataFail()
                    clearTimeOut()
                }
            }
        }
        )
    }


    /**
     * Synchronized on the instance, the same monitor the notify handler and the timer's map use,
     * so resetting retryCount cannot interleave with a tick.
     */
    @Synchronized
    fun clearTimeOut() {
        retryCount = 0
        if (timeOut != null) {
            if (!timeOut!!.isDisposed) timeOut!!.dispose()
        }

    }


    /**
     * Encodes the text for the current mStep through bytesUtil and writes each returned array, in
     * order, to the write characteristic of the connected device.
     */
    private fun sendData(data: String) {
        var lists: MutableList<ByteArray> = bytesUtil.sendCommand(data,mStep)
        for (i in 0 until lists.size){
            BlueManager.getInstance().sendData(mBleMac, serviceUuid, writeUuid, lists[i], bleWriteResponse)
        }


    }


    /**
     * Restarts the handshake from the first step on an already open link, and needs mBleMac and
     * the UUIDs set by an earlier successful bleConnect.
     */
    fun requestConnect() {
        mStep = STEP_MATCH_NETWORK1
        addTimeOut()
        sendData(MATCH_NETWORK1)
    }

}
