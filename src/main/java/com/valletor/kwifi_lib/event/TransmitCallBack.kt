/*
 * Public listener whose methods report connect, network, data-transfer and response outcomes as
 * separate success or failure callbacks.
 */
package com.valletor.kwifi_lib.event

interface TransmitCallBack {

    fun callbackConnectSuccess()

    fun callbackConnectFail()

    fun callbackConNetSuccess()

    fun callbackTranDataSuccess(mac: String)

    fun callbackTranDataFail()

    /**
     * Delivers a state and data, plus a checkAfter function the implementer can invoke with a
     * state.
     */
    fun callbackData(state: Int, data: String, checkAfter: (state: Int) -> Unit)

    fun callbackSuccess()

    fun callbackNotResponse()

    fun performCallbackFail()

    fun callbackBleConnectFail()

    fun callbackBleConnectSuccess()
}
