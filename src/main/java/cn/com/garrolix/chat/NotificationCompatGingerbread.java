/*
 * Holds one static helper that returns the notification it is given, unchanged, without reading
 * the context, texts or intents passed with it.
 */
package cn.com.garrolix.chat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

class NotificationCompatGingerbread
{
    public static Notification add(Notification notification, Context context, CharSequence contentTitle,
        CharSequence contentText, PendingIntent contentIntent, PendingIntent fullScreenIntent)
    {
        return notification;
    }
}
