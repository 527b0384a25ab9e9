/*
 * Singleton that runs the login sequence. It opens the user's database, loads conversations,
 * replaces any earlier XMPP connection with a new one, connects, then initialises the contact,
 * group and chat managers and starts the chat service. The loginOngoing flag keeps login from
 * starting twice and is cleared when loginSync finishes or fails, and by logout. Login and logout
 * each run on their own new thread. It also schedules exact wake-up heartbeat alarms, which
 * broadcast to a receiver that is registered once and then reused.
 */
package cn.com.garrolix.chat;

import android.app.AlarmManager;
import cn.com.garrolix.chat.core.HeartBeatReceiver;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.com.garrolix.chat.exceptions.AuthenticationException;
import cn.com.garrolix.utils.NetUtils;
import cn.com.garrolix.utils.PathUtil;

class RTSessionManager {

    private final static String TAG = "Session";
    private Context appContext;

    /**
     * Copies of the credentials from the most recent loginSync that got past the connection check.
     */
    String username;
    String password;

    /**
     * 保存XMPP连接的引用
     */
    private XmppConnectionManager xmppConnectionManager = null;

    /**
     * 是否已经正在登录
     */
    private boolean loginOngoing = false;
    public RTContact currentUser = null;

    private static RTSessionManager instance;

    private RTSessionManager(Context context) {
        appContext = context;
    }

    /**
     * Only the application context is kept, so the singleton does not hold an activity. The
     * context passed on later calls is ignored.
     */
    public static synchronized RTSessionManager getInstance(Context context) {
        if (instance == null)
            instance = new RTSessionManager(context.getApplicationContext());

        return instance;
    }

    public synchronized void login(final String username, final String password, final boolean reconnect,
                                   final RTCallback callback) {
        // A call made while a login is running returns without ever invoking its callback.
        if (loginOngoing) {
            return;
        }
        loginOngoing = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // loginSync clears loginOngoing on every path itself. Any failure reaches the
                    // callback as code -1 with the exception's message.
                    loginSync(username, password, reconnect);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }

                    return;
                }

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }.start();
    }

    private HeartBeatReceiver heartbeatReceiver = null;
    private PendingIntent heartbeatIntent = null;

    public void logout() {

        new Thread() {
            @Override
            public void run() {

                xmppConnectionManager.disconnect();

                // 关闭数据库
                if(RTChatDB.getInstance()!=null)
                    RTChatDB.getInstance().closeDatabase();
                RTChatConfig.getInstance().AccessToken = null;
                RTChatConfig.getInstance().AccessTokeSavedTime = 0;
                // Clearing the flag here lets a new login start after logout, even one made while
                // an earlier login was still running.
                loginOngoing = false;
            }
        }.start();
    }

    public void loginSync(String username, String password, boolean reconnect) throws Exception {
        String eid = RTContactManager.getBareEidFromUserName(username);
        // An already connected and authenticated session is kept as is. login still reports
        // onSuccess in this case.
        if (isConnected()) {
            loginOngoing = false;
            return;
        }

        //完善用户信息
        this.currentUser = new RTContact(eid, username);
        this.username = username;
        this.password = password;
        // The database must exist before conversations are loaded from it. initXmppConnection may
        // read cached contacts, so it comes last.
        try {
            RTChatDB.initDB(appContext, username);
            // conversations and unread counts of this user, as kept in the database
            RTChatManager.getInstance().loadConversations();
            this.initXmppConnection(eid, password);
        } catch (Exception e) {
            loginOngoing = false;
            throw e;
        }

        try {
            PathUtil.getInstance().initDirs(null, username, appContext);

            // 连接xmpp server
            xmppConnectionManager.connectSync(reconnect);
            RTContactManager.getInstance().init(appContext, xmppConnectionManager);
            RTGroupManager.getInstance().init(appContext, xmppConnectionManager);
            RTChatManager.getInstance().init(appContext, xmppConnectionManager);
            RTChatManager.getInstance().doStartService();
        } catch (AuthenticationException e) {
            loginOngoing = false;
            // Authentication failure is rethrown with a fixed message meaning incorrect username
            // or password. The original exception is dropped.
            throw new Exception("用户名或密码错误");
        } catch (Exception e) {
            loginOngoing = false;
            throw e;
        }

        loginOngoing = false;
    }

    /**
     * The username parameter actually receives the bare eid from loginSync. Errors while
     * disconnecting an old connection are printed, and the connection is still replaced.
     */
    private void initXmppConnection(String username, String password) {
        if (xmppConnectionManager != null) {
            try {
                xmppConnectionManager.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            XmppConnectionManager.resetInstance();
            xmppConnectionManager = null;
        }

        xmppConnectionManager = new XmppConnectionManager(username,
                password, RTChatConfig.CHATSERVER, RTChatConfig.CHATPORT,
                appContext);
        // With roster versioning on, contacts cached in roster storage are loaded before any
        // network connection.
        if (RTContactManager.getInstance().enableRosterVersion) {
            RTContactManager.getInstance().getRosterStorage(appContext); // Smack 3.2.1 has no XMPPConnection.setRosterStorage: the storage only feeds loadContacts
            RTContactManager.getInstance().loadContacts();
        }

        // Packet listeners are attached to the new connection before connectSync, so early packets
        // are not missed.
        RTChatManager.getInstance().addPacketListeners(xmppConnectionManager.getConnection());
    }

    void resetDbToken() {
    }


    public boolean isConnected() {
        if (xmppConnectionManager == null)
            return false;

        // The non-short-circuit & calls both checks. The result is true only when the connection
        // is both connected and authenticated.
        return xmppConnectionManager.isConnected() & xmppConnectionManager.isAuthentificated();
    }

    void scheduleNextHeartBeat() {
        try {
            AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            // The PendingIntent and receiver are created lazily and reused, so repeated calls
            // register the receiver only once.
            if (heartbeatIntent == null) {
                Intent beatIntent = new Intent("garrolix.chat.heatbeat");
                heartbeatIntent = PendingIntent.getBroadcast(appContext, 0, beatIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            }

            if (heartbeatReceiver == null) {
                heartbeatReceiver = new HeartBeatReceiver();
                IntentFilter filter = new IntentFilter("garrolix.chat.heatbeat");
                // From Android 14 a runtime receiver must declare whether it is exported. Not
                // exporting it still lets it receive the app's own broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    appContext.registerReceiver(heartbeatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    appContext.registerReceiver(heartbeatReceiver, filter);
                }
            }

            // On Wi-Fi the next beat is 120 s away, otherwise 180 s. For example, 180 * 1000 adds
            // 180000 ms to the current time.
            int seconds = NetUtils.isWifiConnection(appContext) ? 120 : 180;
            long triggerAtTime = System.currentTimeMillis() + seconds * 1000;
            // Each call sets one exact alarm, so something must call this again for the next beat.
            // Any exception is printed, and no alarm is set.
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime,
                    heartbeatIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
