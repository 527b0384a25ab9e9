/*
 * Stand-in for the JPush SDK (JPushMessageReceiver), written for this project; not the vendor's
 * code. A BroadcastReceiver whose callbacks have empty bodies; onReceive reads a broadcast with
 * action "cn.jpush.android.intent.RECEIVE_MESSAGE" and calls the matching callback.
 * The broadcast carries two extras: "jpush_stand_in_kind" (one of message, notification_arrived,
 * notification_opened, notification_dismiss, register, connected, command, tag, check_tag,
 * alias, mobile_number) and "jpush_stand_in_payload" (CustomMessage, NotificationMessage,
 * CmdMessage, JPushMessage, the registration id String or a Boolean, according to the kind).
 * JPushInterface sends the register and alias kinds; anything else may be sent the same way.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.io.Serializable;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushMessageReceiver";

    /** Same strings as in cn.jpush.android.api.JPushInterface. */
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String EXTRA_KIND = "jpush_stand_in_kind";
    private static final String EXTRA_PAYLOAD = "jpush_stand_in_payload";

    /**
     * Dispatches a delivered result or message to the callback for its kind.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (kind == null) {
            return;
        }
        // Only these kinds reach a callback here, while the JPush SDK's receiver also has
        // callbacks that this class lacks, such as onMultiActionClicked and
        // onNotificationSettingsCheck.
        switch (kind) {
            case "message":
                onMessage(context, (CustomMessage) payload);
                break;
            case "notification_arrived":
                onNotifyMessageArrived(context, (NotificationMessage) payload);
                break;
            case "notification_opened":
                onNotifyMessageOpened(context, (NotificationMessage) payload);
                break;
            case "notification_dismiss":
                onNotifyMessageDismiss(context, (NotificationMessage) payload);
                break;
            case "register":
                onRegister(context, (String) payload);
                break;
            case "connected":
                onConnected(context, Boolean.TRUE.equals(payload));
                break;
            case "command":
                onCommandResult(context, (CmdMessage) payload);
                break;
            case "tag":
                onTagOperatorResult(context, (JPushMessage) payload);
                break;
            case "check_tag":
                onCheckTagOperatorResult(context, (JPushMessage) payload);
                break;
            case "alias":
                onAliasOperatorResult(context, (JPushMessage) payload);
                break;
            case "mobile_number":
                onMobileNumberOperatorResult(context, (JPushMessage) payload);
                break;
            default:
                Log.w(TAG, "unknown kind " + kind);
        }
    }

    /** A custom message has arrived. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** The user has opened a notification. */
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /** A notification has been shown. */
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    /** A notification has been dismissed. */
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    /** The device has been registered under this id. */
    public void onRegister(Context context, String registrationId) {
    }

    /** The connection to the push service has changed. */
    public void onConnected(Context context, boolean isConnected) {
    }

    /** The result of an SDK command. */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    /** The result of a tag operation. */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** The result of a tag check. */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** The result of an alias operation. */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** The result of a mobile number operation. */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
