/*
 * Singleton on the application context that turns chat events into broadcasts inside the app and,
 * for new messages, a status-bar notification. notifyChatMsg always broadcasts first. It counts
 * the message and notifies only when the process is not in the foreground. All notifications share
 * one id, so each new one replaces the previous one. Once more than one message has piled up since
 * resetNotificationCount, the text switches to a count. Broadcast actions come from RTChatManager,
 * and send failures are logged rather than thrown.
 */
package cn.com.garrolix.chat;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.com.garrolix.utils.RTLog;

/**
 * App broadcasts for chat events, and the status-bar notification for new messages
 * while the app is in the background. Broadcasts stay inside the app's package.
 */
class RTNotifier {
    private static final String TAG = "notify";

    /**
     * Used from API 26 on, and created on first use if it does not exist yet.
     */
    private static final String CHANNEL_ID = "chat_message";
    private static final String CHANNEL_NAME = "聊天消息";
    /**
     * One id for every chat notification, also used as the request code of the launch
     * PendingIntent.
     */
    private static final int NOTIFY_ID = 0x5201;

    private static RTNotifier instance;

    private final Context appContext;
    private final NotificationManager notificationManager;
    // new messages since the user last looked
    private int notificationCount = 0;

    private RTNotifier(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static synchronized RTNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new RTNotifier(context);
        }
        return instance;
    }

    /**
     * A new message: broadcast it, and notify when no screen of the app is showing.
     */
    synchronized void notifyChatMsg(RTMessage msg) {
        sendBroadcast(msg);
        if (isAppInForeground()) {
            return;
        }
        // The count increment and the text built from it happen under this method's lock, so
        // concurrent messages each see a consistent count.
        notificationCount++;
        showNotification(msg);
    }

    /**
     * Broadcasts a new or updated message (action from getNewMessageBroadcastAction).
     */
    void sendBroadcast(RTMessage msg) {
        Intent intent = appIntent(RTChatManager.getInstance().getNewMessageBroadcastAction());
        intent.putExtra("msgid", msg.getMsgId());
        // For group messages the group id (to) is sent as from, so from names the conversation in
        // both cases.
        intent.putExtra("from", msg.chatType == RTMessage.ChatType.GroupChat ? msg.getTo() : msg.getFrom());
        intent.putExtra("type", msg.getType() == null ? null : msg.getType().name());
        // The whole message is attached as a Parcelable extra.
        intent.putExtra("message", msg);
        send(intent);
    }

    void sendReadAckMsgBroadcast(String from, String msgId) {
        Intent intent = appIntent(RTChatManager.getInstance().getAckMessageBroadcastAction());
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        send(intent);
    }

    void sendDeliveryAckMsgBroadcast(String from, String msgId) {
        Intent intent = appIntent(RTChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
        intent.putExtra("msgid", msgId);
        intent.putExtra("from", from);
        send(intent);
    }

    void sendIncomingVoiceCallBroadcast(String from) {
        Intent intent = appIntent(RTChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
        intent.putExtra("from", from);
        intent.putExtra("type", "voice");
        send(intent);
    }

    synchronized void resetNotificationCount() {
        // Only the count is reset; the visible notification stays until cancelNotificaton.
        notificationCount = 0;
    }

    void cancelNotificaton() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    private void showNotification(RTMessage msg) {
        if (notificationManager == null) {
            return;
        }
        try {
            // Channels exist only from API 26, where one must exist before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            CharSequence title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager());
            // With a count of 1 the text is the sender followed by the digest; with a count of 3
            // it is the count message built with 3.
            String text = notificationCount > 1
                    ? "您收到" + notificationCount + "条新消息"
                    : msg.getFrom() + ": " + digest(msg);
            // When the app declares no icon (id 0), the system chat icon is used; auto-cancel
            // removes the notification when it is tapped.
            int icon = appContext.getApplicationInfo().icon;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker(text)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            if (launch != null) {
                // FLAG_UPDATE_CURRENT refreshes the existing PendingIntent, and FLAG_IMMUTABLE is
                // added only from API 23, where it exists.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch, flags));
            }
            notificationManager.notify(NOTIFY_ID, builder.build());
        } catch (Exception e) {
            // e.g. notifications not allowed
            RTLog.e(TAG, "notification failed", e);
        }
    }

    /**
     * Media types get a fixed bracketed label; TXT, CMD and any other type show the text body, or
     * an empty string when the body is not text.
     */
    private static String digest(RTMessage msg) {
        if (msg.getType() == null) {
            return "";
        }
        switch (msg.getType()) {
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            default:
                return msg.getBody() instanceof TextMessageBody
                        ? String.valueOf(((TextMessageBody) msg.getBody()).getMessage()) : "";
        }
    }

    private boolean isAppInForeground() {
        // getMyMemoryState fills in importance for this process. Only IMPORTANCE_FOREGROUND counts
        // as showing, so a foreground service alone does not hold back the notification.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private Intent appIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(appContext.getPackageName());
        return intent;
    }

    private void send(Intent intent) {
        try {
            // A failed broadcast is logged so the caller carries on.
            appContext.sendBroadcast(intent);
        } catch (Exception e) {
            RTLog.e(TAG, "broadcast failed", e);
        }
    }
}
