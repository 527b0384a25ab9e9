/*
 * Reacts to JPush broadcasts by action: a received notification or message is re-sent as a bare
 * MESSAGE_RECEIVED_ACTION broadcast with no extras, and an opened notification launches the app.
 * isAppRunning decides the target, MainActivity on tab index 1 when a task from this package
 * exists, otherwise WelcomeActivity. Other actions are ignored, and any exception is shown as a
 * long toast instead of escaping onReceive.
 */
package cn.com.garrolix.xrm.notification;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.app.MainActivity;
import cn.com.garrolix.xrm.app.WelcomeActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    public static final int ACTION_URL = 1;
    /**
     * Local action string for the re-sent broadcast; receivers registered for it learn only that
     * something arrived, since the intent has no payload.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "jpush.message.action";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();

            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                processNotification(context);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                processMessage(context);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                processNotificationAction(context, bundle);
            }
        } catch (Exception e) {
            // The toast text is e.getMessage(), which can be null for some exceptions.
            ToastUtils.longToast(context, e.getMessage());
        }
    }

    private void processNotification(Context context) {
        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_ACTION));
    }

    private void processMessage(Context context) {
        context.sendBroadcast(new Intent(MESSAGE_RECEIVED_ACTION));
    }

    // Opens the main screen if the app is already running, otherwise starts it from the welcome screen
    private void processNotificationAction(Context context, Bundle bundle) {

        if (isAppRunning(context, context.getPackageName())) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(MainActivity.EXTRA_SELECTED_TABINDEX,1);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // Checks whether any running task has a base activity from the given package
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads at most 100 tasks; on newer Android releases this call returns only the caller's
        // own tasks, which is enough when packageName is this app's own.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(100);
        if (taskInfos.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : taskInfos) {
                if (info.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
