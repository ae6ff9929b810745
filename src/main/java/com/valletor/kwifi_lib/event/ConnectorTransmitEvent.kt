/*
 * Internal contract: start a connector, send string data, report through an optional
 * TransmitCallBack.
 */
package com.valletor.kwifi_lib.event

internal interface ConnectorTransmitEvent {

    fun start()

    fun sendData(data: String)

    var tsCallBack : TransmitCallBack?

    var serverId : String?

    var cmdMap: Map<Int, String>

    var currentPort: Int

}
