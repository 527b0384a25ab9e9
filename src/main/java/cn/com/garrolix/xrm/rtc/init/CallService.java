/*
 * Runs a foreground Android service that, once created, logs the current user into the shared
 * TRTCMeeting instance. Callers use start, which returns early if the service is already running
 * and otherwise uses startForegroundService on Android O and later, and stop to end it. onCreate
 * calls startForeground before the login so the system keeps the service alive. The login takes
 * its app ID from XrmApplication and the user ID and signature from CurrentUser, and the callback
 * discards the result code and message.
 */
package cn.com.garrolix.xrm.rtc.init;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.rtc.model.TRTCMeeting;
import cn.com.garrolix.xrm.rtc.model.TRTCMeetingCallback;

import com.blankj.utilcode.util.ServiceUtils;

public class CallService extends Service {

    public CallService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound, so use start and stop rather than
        // bindService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // started by startForegroundService: in the foreground within seconds, or Android stops it
        startForeground(1, new androidx.core.app.NotificationCompat.Builder(this, cn.com.garrolix.xrm.util.Utils_Meeting.Constant.NOTIFICATION_MEETING_CHANNEL_CHANNEL_ID).setSmallIcon(getApplicationInfo().icon).build());

        initMeetingData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void start(Context context) {
        // This running check keeps a second call from sending another start intent while the
        // service is still up.
        if (ServiceUtils.isServiceRunning(CallService.class)) {
            return;
        }
        Intent starter = new Intent(context, CallService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(starter);
        } else {
            context.startService(starter);
        }
    }

    public static void stop(Context context) {
        Intent stopIntent = new Intent(context, CallService.class);
        context.stopService(stopIntent);
    }

    private void initMeetingData() {
        int id = XrmApplication.gTrtcSdkAppId;

        Log.d("CallService", "Id:" + CurrentUser.getInstance().getId());
        // 会议用户ID：去掉短横线并转小写
        final String userId = CurrentUser.getInstance().getId().replaceAll("-", "").toLowerCase();
        final String userSig = CurrentUser.getInstance().getUserSig();

        // Example: an ID of AB-12-CD is sent as ab12cd.
        TRTCMeeting.sharedInstance(this).login(id, userId, userSig, new TRTCMeetingCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
            }
        });
    }
}
