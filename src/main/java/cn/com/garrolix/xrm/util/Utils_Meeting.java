/*
 * Builds and cancels system notifications for meeting messages carried as JPush CustomMessage
 * objects. assembleCustomMessage fills a CustomMessage from separate fields,
 * buildMeetingNotification posts it under an id derived from its messageId, and
 * removeMeetingNotification cancels by that id.
 */
package cn.com.garrolix.xrm.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.xrm.R;
import cn.jpush.android.api.CustomMessage;

public enum Utils_Meeting {
    INSTANCE;

    private final String TAG = getClass().getSimpleName();

    /**
     * Copies each argument into the matching public field; no field is checked or defaulted.
     */
    public CustomMessage assembleCustomMessage(String messageId,
                                               String extra,
                                               String message,
                                               String contentType,
                                               String title,
                                               String senderID,
                                               String appId) {
        CustomMessage customMessage = new CustomMessage();
        customMessage.messageId = messageId;
        customMessage.extra = extra;
        customMessage.message = message;
        customMessage.contentType = contentType;
        customMessage.title = title;
        customMessage.senderId = senderID;
        customMessage.appId = appId;
        return customMessage;
    }

    /**
     * messageId must be non-null because its hashCode becomes the notification id; posting again
     * with the same messageId replaces the earlier notification.
     */
    public void buildMeetingNotification(Context context, CustomMessage customMessage, Intent contentIntent, int importance) {
        Log.d(TAG, "[buildMeetingNotification] \n" +
                "customMessage = " + JsonUtils.toJSONString(customMessage));
        Notification.Builder builder;
        // From Android O on, notifications need a channel, so the meeting group and channel are
        // set up through NotificationUtils before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtils notificationUtils = new NotificationUtils(context,
                    importance,
                    Constant.NOTIFICATION_MEETING_CHANNEL_GROUP_ID,
                    context.getString(R.string.string_meeting_notification_group_name),
                    Constant.NOTIFICATION_MEETING_CHANNEL_CHANNEL_ID,
                    context.getString(R.string.string_meeting_notification_channel_name),
                    true);
            builder = notificationUtils
                    .getAndroidChannelNotification(customMessage.title,
                            customMessage.message, R.drawable.ic_launcher);
            builder.setChannelId(Constant.NOTIFICATION_MEETING_CHANNEL_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
            builder.setContentTitle(customMessage.title)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(customMessage.message)
                    .setWhen(System.currentTimeMillis());
        }
        // The notification disappears when tapped and plays no sound.
        builder.setAutoCancel(true);
        builder.setSound(null);
        if (contentIntent != null) {
            // Android 12 and later require an explicit mutability flag on a PendingIntent, so
            // FLAG_IMMUTABLE is set there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setContentIntent(
                        PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE));
            } else {
                builder.setContentIntent(
                        PendingIntent.getActivity(context, 0, contentIntent, 0));
            }
        }
        NotificationManagerCompat.from(context)
                .notify(customMessage.messageId.hashCode(), builder.build());
    }

    /**
     * notificationId must equal the hashCode of the messageId used when posting, or nothing is
     * cancelled.
     */
    public void removeMeetingNotification(Context context, int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    public static final class Constant {
        public static final String NOTIFICATION_MEETING_CHANNEL_GROUP_ID = "cn.com.garrolix.xrm.serviceone.notification.group.meeting";
        public static final String NOTIFICATION_MEETING_CHANNEL_CHANNEL_ID = "cn.com.garrolix.xrm.serviceone.notification.channel.meeting";

        public static final String NOTIFICATION_MEETING_INITIALIZE_MESSAGE_ID = "-1";
        public static final String NOTIFICATION_MEETING_INITIALIZE_MESSAGE_CONTENT_TYPE = "-1";
    }
}
