/*
 * Runs a sequence of UDP command strings against a device. start binds a broadcast-enabled socket
 * on currentPort, starts a background receive loop and sends the cmdMap entry for currentState
 * after a short delay. Each reply cancels the 10-second timeout and goes to
 * tsCallBack.callbackData, whose returned code resends, advances or restarts the sequence. Send
 * errors and timeouts go through callbackFail, which resends up to maxRetry times before closing
 * the socket and reporting no response on the main thread. currentState, retry, loop and the
 * socket are shared between the receive thread, IO timer threads and the timeout timer.
 */
package com.valletor.kwifi_lib

import com.valletor.kwifi_lib.event.ConnectorTransmitEvent
import com.valletor.kwifi_lib.event.TransmitCallBack
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.net.SocketException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class ConnectorTransmit:ConnectorTransmitEvent{
    override var cmdMap: Map<Int, String> = mapOf()
    /**
     * Destination host, used whenever stationHost is null.
     */
    override var serverId: String? = "10.10.100.254"
    /**
     * Resends callbackFail allows for one command; retry resets when the sequence advances or
     * restarts.
     */
    private var maxRetry = 3
    /**
     * Milliseconds sendData waits before each datagram goes out.
     */
    private var delay = 200L
    override var currentPort: Int = 0

    override var tsCallBack: TransmitCallBack? = null

    /**
     * Index looked up in cmdMap; moving past cmdMap.size - 1 ends the sequence as a success.
     */
    private var currentState = 0
    private var retry = 0

    companion object{
        /**
         * Codes the callbackData continuation returns: 0 restarts from the first command, 1 moves
         * to the next, -1 resends the current one.
         */
        val RESTART_SEND_CMD = 0 //重新开始发送新的指令
        var CURRENT_SEND_CMD = 1 //继续指令发送
            private set
        var SEND_ERROR_COMD = -1 //重发本条指令
            private set
        // Setting: when set, datagrams go to this host/port instead of serverId:currentPort (runs point it at this machine).
        @JvmField var stationHost: String? = null
        /**
         * Used as the destination port only when above 0; otherwise currentPort is used.
         */
        @JvmField var stationPort: Int = 0
    }

    private var mSocket: DatagramSocket? = null
    private var getTransmit: Disposable? = null
    /**
     * Keeps the receive loop running and gates sendData; closeSocket clears it.
     */
    private var loop = false

    /**
     * Resets retry but not currentState, so a run starts from whatever index the last one left;
     * success and give-up both set it back to 0.
     */
    override fun start(){
        retry = 0
        val current = Thread.currentThread()
        println("当前线程："+current.name)
        initSocket()
        sendCmd()
    }

    private fun initSocket(){
        try {
            // Builds a socket only when none is open, so a repeated start reuses the open socket
            // and its receive loop.
            if(mSocket == null){
                loop = true
                // Created unbound so reuseAddress can take effect before bind is called.
                mSocket = DatagramSocket(null as SocketAddress?)
                mSocket?.reuseAddress = true
                mSocket?.broadcast = true
                mSocket?.bind( InetSocketAddress(currentPort))
                startRevise()
            }
        }catch (e: SocketException){
            // A bind error enters the same retry path as a send failure.
            callbackFail()
        }

    }

    private fun closeSocket(){
        println("关闭mSocket："+ "\n")
        loop = false
        mSocket?.close()
        mSocket = null
        getTransmit?.dispose()
        getTransmit = null
    }

    private fun startRevise() {
        if(getTransmit == null){
            // After 200 ms, a new thread blocks in the receive loop until loop is cleared.
            getTransmit = Flowable.timer(200,TimeUnit.MILLISECONDS)
                //设置获取数据在以下线程
                .observeOn(Schedulers.newThread())
                //订阅接受者Subscriberr
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        while (loop) {
                            // Fresh 1024-byte buffer per packet; a longer datagram is cut to this
                            // size by receive.
                            val bufs = ByteArray(1024)
                            val packet = DatagramPacket(bufs, bufs.size)
                            try {
                                mSocket?.receive(packet)
                            } catch (e: SocketException) {
                                // closeSocket clears loop before closing, so the exception from
                                // closing the socket does not start a retry.
                                if (loop) callbackFail()
                                continue
                            }
                            val receiveDataStr = String(bufs,packet.offset,packet.length, Charset.defaultCharset())
                            println("接到了数据包："+ "\n")
                            // Any reply cancels the pending timeout before the callback decides
                            // the next step.
                            cleanTimeOut()
                            responseData(receiveDataStr)
                        }
                    }
                })
        }
    }



    override fun sendData(data:String) {
        if (!loop) return
        Flowable.timer(delay,TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(
                object: Consumer<Long> {
                    override fun accept(t: Long) {
                        val sendBuf = data.toByteArray(Charset.defaultCharset())
                        // Resolution runs on the IO thread after the delay; a lookup error reaches
                        // the error consumer and counts as a failed attempt.
                        val address = InetAddress.getByName(stationHost ?: serverId)
                        val packet = DatagramPacket(sendBuf,sendBuf.size, address, if (stationPort > 0) stationPort else currentPort)
                        println("发送数据包："+"\n")
                        try {
                            mSocket?.send(packet)
                            // Sending the literal +ok advances to the next command without waiting
                            // for a reply.
                            if(data == "+ok"){
                                unicastData()
                            }
                        }catch (e: SocketException){
                            //停止timeOutTimer
                            callbackFail()
                        }
                    }
                },
                object: Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        println("发送数据包发生错误：错误详情 ${t.printStackTrace()} " + " \n")
                        callbackFail()
                    }
                })
    }

    /**
     * Arms the timeout first, so an attempt with no reply fails after 10 seconds.
     */
    private  fun sendCmd() {
        addTimeOut()
        println("当前指令数：$currentState-------当前指令值：${cmdMap[currentState]}")
        sendData(cmdMap[currentState].toString())
    }

    @Synchronized
    private fun callbackFail(){
        cleanTimeOut()
        if(retry < maxRetry){
            cleanTimeOut()
            println("重试中${retry}")
            retry ++
            sendCmd()
        }else{
            callbackNotResponse()
        }
    }

    /**
     * Closes the socket, resets the index and posts callbackNotResponse to the Android main
     * thread.
     */
    private fun callbackNotResponse() {
        closeSocket()
        currentState = 0
        loop = false
        Observable.just(tsCallBack)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { it ->
                tsCallBack?.callbackNotResponse()
            })
    }

    private fun callbackSuccess(){
        closeSocket()
        currentState=0
        loop = false
        Observable.just(tsCallBack)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { it ->
                tsCallBack?.callbackSuccess()
            })
    }

    //常规指令接受数据包 自动往下发
    private fun unicastData() {
        currentState ++
        if(currentState>cmdMap.size-1){
            callbackSuccess()
        }else{
            retry = 0
            sendCmd()
        }
    }


    //接收数据并处理
    @Synchronized
    private fun responseData(receiveDataStr: String) {
        println("处理回调的数据：$receiveDataStr \n")
        // Any other code takes no action, and since the timeout was already cleared, nothing more
        // is sent until another packet arrives.
        tsCallBack?.callbackData(currentState,receiveDataStr){ state ->
            when(state){
                // retry is not incremented here, so error replies are not counted against
                // maxRetry.
                SEND_ERROR_COMD -> sendCmd()
                CURRENT_SEND_CMD -> {
                    currentState ++
                    if(currentState>cmdMap.size-1){
                        callbackSuccess()
                    }else{
                        retry = 0
                        sendCmd()
                    }
                }
                // Starts the whole sequence again from index 0 with a fresh retry budget.
                RESTART_SEND_CMD -> {
                    currentState = 0
                    retry = 0
                    sendCmd()
                }
            }
        }
    }

    /**
     * Pending 10-second timeout; null while none is armed.
     */
    private var addTimeOut: Disposable? = null
    @Synchronized
    private fun addTimeOut(){
        // Only one timeout is pending at a time; a sendCmd while one is armed keeps the earlier
        // deadline.
        if(addTimeOut == null){
            addTimeOut = Flowable.timer(10,TimeUnit.SECONDS)
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        println("超时")
                        callbackFail()
                    }
                })
        }
    }
    @Synchronized
    private fun cleanTimeOut(){
        addTimeOut?.dispose()
        addTimeOut = null
    }


}
