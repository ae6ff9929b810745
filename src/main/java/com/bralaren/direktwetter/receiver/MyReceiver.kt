/*
 * Handles JPush broadcast intents by action: it records the registration id and logs the other
 * events. For an arriving notification, it shows a local notification and hands the extra JSON to
 * alarmInfo. alarmInfo either posts the parsed alarm to RxBus with a sound while the app is in the
 * foreground, or merges it into a JSON list in shared preferences under "alarm_info", replacing
 * any entry with the same eventType. Both methods print and swallow exceptions.
 */
package com.bralaren.direktwetter.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.text.TextUtils
import android.util.Log

import com.bralaren.direktwetter.R
import com.bralaren.direktwetter.base.BaseApplication
import com.bralaren.direktwetter.base.RxBus
import com.bralaren.direktwetter.bean.AlarmEventType
import com.bralaren.direktwetter.utils.NotificationUtil
import com.bralaren.direktwetter.utils.StringUtil
import com.ezon.health.utils_lib.SharedPreUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MyReceiver : BroadcastReceiver() {

    /**
     * Set only by the registration branch of onReceive or by setRegId, and stays null until then.
     */
    private var regId: String? = null
    private val TAG = "JIGUANG"

    fun getRegId(): String? {
        return regId
    }

    fun setRegId(regId: String?) {
        this.regId = regId
    }

    /**
     * The action is compared with each JPush constant in turn and unknown actions are only logged;
     * the try/catch keeps any Exception from escaping onReceive.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        try {
            val bundle = intent.extras
            if (cn.jpush.android.api.JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                regId = bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_REGISTRATION_ID)
                Log.d(TAG, "dev [MyReceiver] 接收Registration Id : $regId")
            } else if (cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                Log.d(
                    TAG,
                    "dev [MyReceiver] 接收到推送下来的自定义消息(内容为): " + bundle?.getString(
                        cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE
                    )
                )
            } else if (cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                Log.d(TAG, "dev [MyReceiver] 接收到推送下来的通知")
                println("bundle.getString( JPushInterface.EXTRA_ALERT) = " + bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_ALERT))
                // strTitle is read from the alert field and strContent from the notification-title
                // field; only strContent reaches showNotification, together with a fixed message
                // text.
                val strTitle = bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_ALERT)
                val strContent = bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE)
                Log.d(TAG, "strTitle" + strTitle)
                Log.d(TAG, "strContent" + strContent)
                val extra = bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA)
                // TextUtils.isEmpty treats null and empty alike, so the extra is logged only when
                // present, but it is passed to alarmInfo either way.
                if (!TextUtils.isEmpty(extra)) {
                    Log.d(
                        TAG,
                        "[MyReceiver] 接收到推送下来的通知附加字段" + StringUtil.replace(extra)
                    )

                }

                println("BaseApplication.isAppForeground(context) = " + BaseApplication.isAppForeground(context, "com.bralaren.direktwetter"))
                NotificationUtil.showNotification(
                        context,
                        R.drawable.app_logo,
                        strContent,
                        "You have an alarm message")
                // The local notification is shown before alarmInfo runs, so it appears whether or
                // not the extra parses.
                alarmInfo(context, extra)
            } else if (cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                Log.d(TAG, "dev [MyReceiver] 用户点击打开了通知")
            } else if (cn.jpush.android.api.JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action) {
                Log.d(
                    TAG,
                    "dev [MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle?.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA)
                )
            } else if (cn.jpush.android.api.JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                val connected = intent.getBooleanExtra(cn.jpush.android.api.JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                Log.w(TAG, "dev [MyReceiver]" + intent.action + " connected state change to " + connected)
            } else {
                Log.d(TAG, "dev [MyReceiver] Unhandled intent - " + intent.action)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    companion object {

        @JvmStatic
        fun alarmInfo(context: Context?, extra_json: String?) {
            try {
                // Foreground status is checked against the app's package name; both branches parse
                // the same JSON, but only one posts it live and the other persists it.
                if (BaseApplication.isAppForeground(context, "com.bralaren.direktwetter")) {
                    val alarmInfo = Gson().fromJson(extra_json, AlarmEventType::class.java)
                    //刷新ui
                    RxBus.getInstance().post(alarmInfo)
                    //通知提示音
                    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    RingtoneManager.getRingtone(BaseApplication.getApplication().applicationContext, uri).play()
                } else {
                    val alarmInfo = Gson().fromJson(extra_json, AlarmEventType::class.java)
                    val alarmInfoStr = SharedPreUtils.getString(context, "alarm_info")
                    // A missing or empty stored value, or JSON that Gson decodes to null, starts
                    // from a fresh empty list.
                    val alarmInfoList: MutableList<AlarmEventType> = if (!TextUtils.isEmpty(alarmInfoStr))
                        Gson().fromJson<MutableList<AlarmEventType>>(alarmInfoStr, object : TypeToken<List<AlarmEventType>>() {}.type) ?: mutableListOf()
                    else
                        mutableListOf()
                    val alarmInfoSize = alarmInfoList.size
                    var isReplace = -1
                    // The scan does not stop at the first hit, so the last matching entry is
                    // replaced. Example: stored [A(type 1), B(type 2)] plus incoming type 2 gives
                    // [A, new], size 2; incoming type 3 gives [A, B, new], size 3.
                    for (i in 0 until alarmInfoSize) {
                        val alarmInfoId = alarmInfoList[i].eventType
                        if (alarmInfoId == alarmInfo.eventType) {
                            isReplace = i
                        }
                    }
                    if (isReplace != -1) {
                        alarmInfoList[isReplace] = alarmInfo
                    } else {
                        alarmInfoList.add(alarmInfo)
                    }
                    // Writing back is the last step, so any exception earlier in this branch, such
                    // as malformed JSON, leaves the stored list unchanged.
                    SharedPreUtils.putString(context, "alarm_info", Gson().toJson(alarmInfoList))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
