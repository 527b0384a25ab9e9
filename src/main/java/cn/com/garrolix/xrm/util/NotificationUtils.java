package cn.com.garrolix.xrm.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Log;

import cn.com.garrolix.xrm.R;

import com.blankj.utilcode.util.AppUtils;

/**
 * 通知工具类：<br/>
 * 创建时即创建通知通道（channel）和通道组（channel group），
 * 并提供基于默认通道的通知构建者。
 */
public class NotificationUtils extends ContextWrapper {

    private final String TAG = this.getClass().getSimpleName();


    /**
     * 默认通道ID
     */
    public static final String DEFAULT_ANDROID_CHANNEL_ID = AppUtils.getAppPackageName();
    /**
     * 默认通道名称
     */
    public static final String DEFAULT_ANDROID_CHANNEL_NAME = AppUtils.getAppName();
    /**
     * 通知管理者
     */
    private NotificationManager mManager;
    /**
     * 本实例创建的通道ID
     */
    private String mChannelId;

    public NotificationUtils(Context context) {
        this(context, NotificationManager.IMPORTANCE_DEFAULT, DEFAULT_ANDROID_CHANNEL_ID, DEFAULT_ANDROID_CHANNEL_NAME);
    }

    /**
     * 多group和channel的构造函数
     *
     * @param context
     * @param importance
     * @param channelGroupId
     * @param channelGroupName
     * @param channelId
     * @param channelName
     * @param silent
     */
    public NotificationUtils(Context context, int importance, String channelGroupId, String channelGroupName, String channelId, String channelName, boolean silent) {
        super(context);
        mChannelId = channelId;
        // 创建通道和分组
        createChannels(importance, channelId, channelName, channelGroupId, channelGroupName, silent);
    }

    /**
     * 单group和channel的构造函数
     *
     * @param context
     * @param importance
     * @param channelId
     * @param channelName
     */
    public NotificationUtils(Context context, int importance, String channelId, String channelName) {
        // The shorter constructors always create a silent channel, so notifications on the default
        // channel make no sound.
        this(context, importance, "", "", channelId, channelName, true);
    }

    /**
     * @param importance       : 通道等级
     * @param channelId        : 通道ID
     * @param channelName      : 通道名称
     * @param channelGroupId   : 通知分组ID
     * @param channelGroupName : 通知分组名称
     * @param silent           : 静音
     */
    public void createChannels(int importance, String channelId, String channelName, String channelGroupId, String channelGroupName, boolean silent) {
        Log.d(TAG, "[createChannels] = \n" +
                "channelId = " + channelId + "\nchannelName = " + channelName +
                "\nchannelGroupId = " + channelGroupId + "\nchannelGroupName = " + channelGroupName +
                "\nsilent = " + silent);
        final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        // 开启指示灯
        notificationChannel.enableLights(true);
        // 开启震动
        notificationChannel.enableVibration(true);
        // 设置指示灯颜色
        notificationChannel.setLightColor(Color.GREEN);
        // 在锁屏界面显示通知，隐藏敏感内容
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // The group is always created, even with the empty id and name passed by the four-argument
        // constructor, and the channel is linked to it by id.
        notificationChannel.setGroup(createChannelGroup(channelGroupId, channelGroupName).getId());
        if (silent) {
            // A channel's sound is fixed once it is created, so silent must be decided before
            // createNotificationChannel; passing null for the sound turns it off.
            notificationChannel.setSound(null, null);
        }
        getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * 创建通道组
     *
     * @param channelGroupId
     * @param channelGroupName
     */
    private NotificationChannelGroup createChannelGroup(String channelGroupId, String channelGroupName) {
        final NotificationChannelGroup group = new NotificationChannelGroup(channelGroupId, channelGroupName);
        getManager().createNotificationChannelGroup(group);
        return group;
    }

    /**
     * 获取管理者
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            // The manager is looked up lazily because the constructor calls createChannels before
            // any field could be filled in.
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        return getAndroidChannelNotification(title, content, R.drawable.ic_launcher);
    }

    /**
     * 获取通知构建者
     *
     * @param title     : 标题
     * @param body      : 内容
     * @param smallIcon : 小图标
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body, int smallIcon) {
        // The builder targets the channel id this instance created, so the notification is shown
        // on that channel.
        return new Notification.Builder(getApplicationContext(), mChannelId)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true);
    }
}
