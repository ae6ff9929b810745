/*
 * Receives JPush callbacks for messages, notification events, registration, connection state and
 * tag, alias and mobile-number operation results, and turns most of them into log lines. Custom
 * messages are logged and then passed to processCustomMessage. Notification-button clicks are
 * sorted by the action extra carried in the intent. The four operation-result callbacks only
 * delegate to the base receiver, and no state is kept between callbacks.
 */
package com.bralaren.direktwetter.receiver

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class MyJpushReceiver : JPushMessageReceiver() {
    private val TAG = "PushMessageReceiver"
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(TAG, "dev [onMessage] $customMessage")
        processCustomMessage(context, customMessage)
    }

    override fun onNotifyMessageOpened(
        context: Context,
        message: NotificationMessage
    ) {
        Log.e(TAG, "dev [onNotifyMessageOpened] $message")
    }

    override fun onMultiActionClicked(
        context: Context?,
        intent: Intent
    ) {
        Log.e(TAG, "dev [onMultiActionClicked] 用户点击了通知栏按钮")
        // The !! assumes the click intent always carries extras; an intent without them throws a
        // NullPointerException here before any branch runs.
        val nActionExtra = intent.extras!!.getString(JPushInterface.EXTRA_NOTIFICATION_ACTION_EXTRA)
        // A null extra ends the handler after one debug log, so only non-null values reach the
        // exact-string comparisons below, where any value other than the three listed falls to the
        // last branch.
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }

        //开发者根据不同Action携带的extra字段来分配不同的动作。
        if (nActionExtra == "my_extra1") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if (nActionExtra == "my_extra2") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if (nActionExtra == "my_extra3") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    /**
     * Arrival is logged at info level, while most other callbacks here log at error level.
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Log.i(TAG, "dev [onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Log.e(TAG, "dev [onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Log.e(TAG, "dev [onRegister] $registrationId")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Log.e(TAG, "dev [onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Log.e(TAG, "dev [onCommandResult] $cmdMessage")
    }

    /**
     * These four overrides only delegate to the base JPushMessageReceiver, so those results are
     * handled as the library does by default.
     */
    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    private fun processCustomMessage(context: Context, customMessage: CustomMessage) {
    }
}
