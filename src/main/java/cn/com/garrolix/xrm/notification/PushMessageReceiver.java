/*
 * Receives JPush callbacks as a JPushMessageReceiver, logging most of them and acting on three:
 * custom messages, opened notifications and alias results. A custom message with an empty
 * contentType and a non-empty extra becomes a local notification that opens X5WebViewActivity at
 * the extra as URI, and is also posted on EventBus as a MessageEvent. This happens only when a
 * last signed-in user exists and their LogOff value is not 1. Opening a notification always starts
 * WelcomeActivity, a successful alias result marks the current user as registered, and error 6002
 * sets the alias again.
 */
package cn.com.garrolix.xrm.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.xrm.app.WelcomeActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.util.MessageEvent;
import cn.com.garrolix.xrm.util.Utils_Meeting;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

public class PushMessageReceiver extends JPushMessageReceiver {
    private final static String TAG = "PushMessageReceiver";

    /**
     * 处理自定义消息
     *
     * @param context       APP的上下文
     * @param customMessage 推送内容
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Serializes the whole CustomMessage, extra included, into the log.
        Log.e(TAG, "JPush [onMessage] " + JsonUtils.toJSONString(customMessage));
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "JPush [onNotifyMessageOpened] " + JsonUtils.toJSONString(notificationMessage));
        // Throwable is caught, so a failed startActivity only prints a stack trace and the
        // callback returns normally.
        try {

            // 打开通知时从欢迎页启动APP
            Intent launchIntent = new Intent(context, WelcomeActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the callback context is not an activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchIntent);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "JPush [onNotifyMessageArrived] " + JsonUtils.toJSONString(notificationMessage));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.d(TAG, "[onNotifyMessageDismiss] " + JsonUtils.toJSONString(message));
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.d(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.d(TAG, "[onConnected] " + isConnected);
    }

    /**
     * Command results are ignored, and the superclass method is not called.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // Logs only the alias of the tag result, not its tags or error code.
        Log.d(TAG, "[onTagOperatorResult] " + jPushMessage.getAlias());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.d(TAG, "[onAliasOperatorResult] " + JsonUtils.toJSONString(jPushMessage));
        // Error code 0 records the signed-in user as registered (the alias is the user id without
        // '-', lower-cased); 6002 sets the same alias again with sequence 10001; every other code
        // is ignored.
        switch (jPushMessage.getErrorCode()) {
            case 0:
                // Uses the CurrentUser id rather than the alias carried in the result.
                SystemUserModel.updateJPushRegistered(CurrentUser.getInstance().getId());
                break;
            case 6002:
                // 设置别名失败时重试
                JPushInterface.setAlias(context, 10001, jPushMessage.getAlias());
                break;
            default:
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        Log.d(TAG, "[onMobileNumberOperatorResult] " + JsonUtils.toJSONString(jPushMessage));
    }


    /**
     * 处理推送的自定义消息
     *
     * @param context       application context
     * @param customMessage custom消息
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // 带有contentType的消息不处理
        if (!TextUtils.isEmpty(customMessage.contentType)) {
            return;
        }
        // 没有外链的消息不处理
        if (TextUtils.isEmpty(customMessage.extra)) {
            return;
        }

        // 已注销的用户不处理 (nor a push before anyone signed in)
        if (SystemUserModel.getLastLoginSystemUser() == null || 1 == SystemUserModel.getLastLoginSystemUser().getLogOff()) {
            return;
        }

        Intent it = new Intent();
        it.setClass(context, X5WebViewActivity.class);
        // The extra string is parsed as a URI and set as the intent data, so X5WebViewActivity
        // reads it through getData().
        it.setData(Uri.parse(customMessage.extra));

        // message_id carries the push's messageId alongside the URI.
        it.putExtra("message_id", customMessage.messageId);
        // FLAG_ACTIVITY_CLEAR_TOP makes an X5WebViewActivity already in the task receive the
        // intent, finishing activities above it, instead of stacking a new one on top.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // Hands the prepared intent to Utils_Meeting.buildMeetingNotification with
        // IMPORTANCE_DEFAULT; this class does not start the activity itself.
        Utils_Meeting.INSTANCE.buildMeetingNotification(context, customMessage,it,NotificationManager.IMPORTANCE_DEFAULT);

        // Posted after the notification is built; EventBus delivers the URI string and messageId
        // to any MessageEvent subscriber.
        EventBus.getDefault().post(new MessageEvent(customMessage.extra, customMessage.messageId));
    }
}
