/*
 * Keeps the chat login alive from start requests. Each onStartCommand checks, in order, the logout
 * flag, an existing connection, network, and stored credentials, and calls chatManager.login only
 * when all of them allow it. A successful login joins the groups and schedules the next heartbeat
 * through StartServiceReceiver, so each heartbeat start runs the same checks again. START_STICKY
 * asks the system to restart the service after it is killed. After logout, stopSelf plus
 * START_NOT_STICKY ends it for good.
 */
package cn.com.garrolix.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.garrolix.utils.NetUtils;
import cn.com.garrolix.utils.RTLog;
import cn.com.garrolix.xrm.user.SystemUserModel;

/**
 * Keeps the chat connection: when started and not connected, it signs in again with the
 * credentials of this session, else with those saved for the last login of the app. After a
 * sign-in it joins the user's groups and starts the heartbeat.
 */
public class RTChatService extends Service {
    private static final String TAG = "chatservice";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound, so returning null means no client can bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RTChatManager chatManager = RTChatManager.getInstance(getApplicationContext());
        if (chatManager.stopService) {
            // logged out: do not come back
            stopSelf();
            return START_NOT_STICKY;
        }
        RTChat.getInstance().init(getApplicationContext());
        RTSessionManager session = RTSessionManager.getInstance(getApplicationContext());
        if (session.isConnected()) {
            // Already connected, so there is nothing to do, but the service stays sticky so later
            // restarts keep checking.
            return START_STICKY;
        }
        if (!NetUtils.hasDataConnection(this)) {
            RTLog.d(TAG, "no network, chat login deferred");
            // Without data the login is skipped, not queued, so a later start command has to try
            // it again.
            return START_STICKY;
        }
        String[] credentials = credentials(session);
        if (credentials == null) {
            RTLog.d(TAG, "no saved chat credentials");
            return START_STICKY;
        }
        chatManager.login(credentials[0], credentials[1], new RTCallback() {
            @Override
            public void onSuccess() {
                RTGroupManager.getInstance().joinGroupsAfterLogin();
                // The heartbeat is scheduled only after a successful login; a failed login
                // reschedules nothing from here.
                StartServiceReceiver.schduleNextHeartbeat(getApplicationContext());
            }

            @Override
            public void onError(int code, String error) {
                RTLog.d(TAG, "chat login failed: " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return START_STICKY;
    }

    // {user, password} of this session, else of the app's last login if not logged off
    private static String[] credentials(RTSessionManager session) {
        // The session's values are used only when both are set; a session holding just one of them
        // falls through to the stored user.
        if (session.username != null && session.password != null) {
            return new String[]{session.username, session.password};
        }
        try {
            SystemUserModel user = SystemUserModel.getLastLoginSystemUser();
            // getLogOff() == 0 is taken as still logged in, and an empty password is rejected so
            // no login is tried with it.
            if (user != null && user.getLogOff() == 0 && user.getSystemUserCode() != null
                    && user.getPassword() != null && user.getPassword().length() > 0) {
                return new String[]{user.getSystemUserCode(), user.getPassword()};
            }
        } catch (Exception e) {
            // Any failure while reading the stored user is logged and treated as having no
            // credentials.
            RTLog.e(TAG, "reading the last login failed", e);
        }
        return null;
    }
}
