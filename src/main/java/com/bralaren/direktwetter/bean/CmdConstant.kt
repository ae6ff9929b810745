/*
 * Builds the command strings for configuring a Wi-Fi module, each keyed by its step number.
 * initCmp keys AT-style commands by the STATE_* values 0 through 6 and takes the NETP target from
 * a stored preference. initWCmp keys a shorter LSD_WIFI sequence by START_SEND, SEND_SSID and
 * SEND_KEY. Both insert entries in key order through mutableMapOf, which keeps insertion order
 * when iterated.
 */
package com.bralaren.direktwetter.bean

import android.content.Context

import com.ezon.health.utils_lib.SharedPreUtils

class CmdConstant {

    companion object {
        const val W_0 = "W001"
        const val W_1 = "W002"
        const val W_2 = "W003"
       val STATE_CONNECT = 0
        val STATE_SET_OK = 1
        val STATE_SET_NETP = 2
        val STATE_SET_SSSID = 3
        val STATE_SET_SSKEY = 4
        val STATE_SET_STA = 5
        val STATE_SET_Z = 6

        val CMD_CONNECT = "HF-A11ASSISTHREAD"
        val CMD_SET_OK = "+ok"
        val CMD_SET_NETP = "AT+NETP=UDP,CLIENT,10000,station.example\r\n"
        val CMD_SET_NETP_TEST = "AT+NETP=UDP,CLIENT,10000,station-test.example\r\n"
        val CMD_SET_SSSID = "AT+WSSSID="
        val CMD_SET_SSKEY = "AT+WSKEY="
        val CMD_SET_STA = "AT+WMODE=STA\r\n"
        val CMD_SET_Z = "AT+Z\r\n"


        /**
         * SEND_NETP shares the value 1 with SEND_SSID, and SEND_WALK shares 0 with START_SEND, so
         * a single map cannot hold both commands of either pair.
         */
        val SEND_SSID = 1
        val SEND_KEY = 2
        val SEND_IP = 3
        val SEND_NETP = 1
        val SEND_WALK = 0
        val START_SEND = 0
        val CMD_SEND = "LSD_WIFI"
        val CMD_SSID = "LSD_WIFI:AT+WSSSID="
        val CMD_KEY = "LSD_WIFI:AT+WSKEY="
        val CMD_IP = "LSD_WIFI:AT+RELD"
        val CMD_WALK = "LSD_WIFI:AT+WALK"
        val CMD_NETP = "LSD_WIFI:AT+NETP=TCP,SERVER,8899,10.10.100.254\r\n"
        val CMD_WSMAC = "LSD_WIFI:AT+WSMAC"

        fun initCmp(context: Context, ssid: String, pwd: String): Map<Int, String> {
            return mutableMapOf<Int, String>().also {
                // Only a stored factory_url of exactly 0 selects CMD_SET_NETP; the default of -1
                // when the key is unset, or any other value, selects CMD_SET_NETP_TEST.
                val netp = if (SharedPreUtils.getInt(context, "factory_url", -1) ==0)
                    CmdConstant.CMD_SET_NETP else CmdConstant.CMD_SET_NETP_TEST
                it[STATE_CONNECT] = CmdConstant.CMD_CONNECT
                it[STATE_SET_OK] = CmdConstant.CMD_SET_OK
                it[STATE_SET_NETP] = netp
                it[STATE_SET_SSSID] = CmdConstant.CMD_SET_SSSID + ssid
                it[STATE_SET_SSKEY] = CmdConstant.CMD_SET_SSKEY + pwd
                it[STATE_SET_STA] = CmdConstant.CMD_SET_STA
                it[STATE_SET_Z] = CmdConstant.CMD_SET_Z
            }

        }

        fun initWCmp(ssid: String, pwd: String): Map<Int, String> {
            return mutableMapOf<Int, String>().also {
                it[START_SEND] = CmdConstant.CMD_SEND
                // For ssid "Home" this entry becomes "LSD_WIFI:AT+WSSSID=Home".
                it[SEND_SSID] = CmdConstant.CMD_SSID + ssid
                it[SEND_KEY] = CmdConstant.CMD_KEY + pwd
            }

        }



    }
}
