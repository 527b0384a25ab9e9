/*
 * Manages one XMPP client session to a chat server through Smack: it opens the stream, signs in,
 * announces availability and keeps trying to restore the session after failures. The constructor
 * registers packet parsers, builds the configuration and an unopened connection, and publishes
 * itself as the shared instance. connectSync is the entry point: connect opens the socket,
 * initConnection attaches listeners and discovery features, and login authenticates and sends
 * presence. After an error close other than a conflict, or a failed connectSync with
 * needReconnect, a daemon thread retries every 5, later 15, seconds until authenticated or until
 * disconnect sets isDone.
 */
package cn.com.garrolix.chat;

import android.content.Context;
import android.os.PowerManager;

import cn.com.garrolix.chat.exceptions.AuthenticationException;
import cn.com.garrolix.chat.exceptions.EaseMobException;
import cn.com.garrolix.chat.exceptions.NetworkUnconnectedException;
import cn.com.garrolix.utils.RTLog;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.VCardProvider;

/**
 * Connection Manager
 *
 */
public class XmppConnectionManager {

    /**
     * Log tag passed to RTLog in onDisconnected.
     */
    private static final String TAG = XmppConnectionManager.class
            .getSimpleName();

    /**
     * Last manager built; each constructor call replaces it, and resetInstance clears it.
     */
    private static XmppConnectionManager instance;
    /**
     * Only when true does login take a partial wake lock after signing in; it starts false.
     */
    boolean enableWakeLock = false;
    /**
     * Held from a successful login until disconnect or onDisconnected releases it.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Set when the connection is closed on purpose.
     */
    private boolean isForcedDisconnect = false;
    /**
     * Once true, connectSync, reconnectSync and the reconnection loop stop working; only
     * disconnect sets it, so a disconnected manager cannot be reconnected.
     */
    boolean isDone = false;
    /**
     * Re-Connection attempt count.
     */
    private int attempts = 0;
    /**
     * Background retry loop; startReconnectionThread keeps at most one live instance.
     */
    private Thread reconnectionThread = null;
    boolean autoreconnect = false;
    /**
     * The default xmpp port
     */
    private static final int DEFAULT_XMPP_PORT = 5222;
    /**
     * Tag given to the wake lock so it can be identified in system diagnostics.
     */
    private static final String LOCK = "garrolix.lock";
    /**
     * jid
     */
    private final String jid;
    /**
     * password
     */
    private final String password;
    /**
     * host
     */
    private final String host;

    /**
     * port
     */
    private final int port;
    /**
     * Connection configuration
     */
    private ConnectionConfiguration connectionConfig;
    /**
     * Context used for system services
     */
    private Context context;
    /**
     * Connection instance
     */
    private XMPPConnection connection;

    /**
     * Internal listener that drives reconnection and wake-lock release; attached in
     * initConnection.
     */
    private final XmppConnectionListener connectionListener = new XmppConnectionListener();

    /**
     * Caller-supplied listener; it is attached in setChatConnectionListener and again in
     * initConnection.
     */
    private ConnectionListener chatConnectionListener = null;

    /**
     * Fixed resource part of the full JID used at login.
     */
    private static final String RESOURCE = "Xmobile";

    public XmppConnectionManager(String jid, String password, String host,
                                 Context context) {
        // Delegates with port 5222, the standard XMPP client port.
        this(jid, password, host, DEFAULT_XMPP_PORT, context);
    }

    public XmppConnectionManager(String jid, String password, String host,
                                 int port, Context context) {
        this.jid = jid;
        this.password = password;
        this.host = host;
        this.port = port;
        this.context = context;

        // The configuration must exist before the XMPPConnection, which is built from it; the
        // connection is created here but not opened.
        initConnectionConfig();

        connection = new XMPPConnection(connectionConfig);
        // A second manager replaces the first for every getInstance caller.
        instance = this;

    }

    public static XmppConnectionManager getInstance() {
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * init connection config.
     */
    private void initConnectionConfig() {

        // Parsers are registered on the process-wide ProviderManager each time a manager is built,
        // before any stream exists.
        configure(ProviderManager.getInstance());

        // The configuration is still null here on construction, so these global Smack settings are
        // applied once per manager.
        if (connectionConfig == null) {
            // Incoming subscription requests are left to the application instead of being accepted
            // or rejected automatically.
            Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);

            SASLAuthentication.supportSASLMechanism("PLAIN");

            // 60000 ms, so a request waits up to one minute for the server's reply.
            SmackConfiguration.setPacketReplyTimeout(60000);
            // The service domain comes from RTChatConfig; host and port only say where the socket
            // is opened.
            connectionConfig = new ConnectionConfiguration(host, port,
                    RTChatConfig.getInstance().getDomain());
            connectionConfig.setDebuggerEnabled(RTChatConfig.debugMode);
            // The stream must be encrypted (STARTTLS): sign-in and chat never travel in the clear

            connectionConfig
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required);

            // With SASL disabled, Smack signs in through the older non-SASL iq:auth exchange.
            connectionConfig.setSASLAuthenticationEnabled(false);

            // Neither the roster nor initial presence is sent by Smack at login; login sends
            // presence itself once authentication succeeds.
            connectionConfig.setRosterLoadedAtLogin(false);
            connectionConfig.setSendPresence(false);

            // Smack's own reconnection starts enabled; setAutoReconnect later turns it off in this
            // shared configuration.
            connectionConfig.setReconnectionAllowed(true);
            autoreconnect = true;
        }
    }

    /**
     * Connect to server.
     */
    public synchronized void connectSync(boolean needReconnect)
            throws EaseMobException {

        // A disconnected manager ignores late calls, including those from the retry loop.
        if (isDone) {
            return;
        }
        // Clears the flag so this session counts as wanted again.
        isForcedDisconnect = false;

        try {
            // A failure to open the socket is rethrown without starting reconnection; only
            // failures after the socket is open reach the needReconnect branch.
            if (!connection.isConnected()) {
                connect(); // this may throw a exception
            }
        } catch (EaseMobException e1) {
            throw e1;
        }

        try {
            // initConnection throws if the socket dropped between opening it and this step.
            initConnection();
            // Skipped when already signed in, so a repeated call only reports success again.
            if (!connection.isAuthenticated()) {
                login();
            }

            // Success is reported to RTChatManager only after both the socket and the login are
            // up.
            RTChatManager.getInstance().onconnectionSuccessful();

        } catch (EaseMobException e) {
            // The socket is dropped and the loop started before the error is passed on;
            // reconnectSync passes false so the loop never starts itself recursively.
            if (needReconnect) {
                reConnect();
            }
            throw e;

        }
    }

    /**
     * login to server.
     */
    private synchronized void login() throws EaseMobException {
        // set up the connection if it has not been created yet
        if (connection == null) {
            // Rebuilds the connection from the stored configuration if it is missing.
            setupConnection();
        }
        try {
            // Returning here also skips sending presence, which is only sent after a fresh login.
            if (connection.isAuthenticated()) {
                return;
            }

            if (!connection.isConnected()) {
                throw new NetworkUnconnectedException(
                        "Connection is not connected as expected");
            }

            // Authenticates with the stored JID and password under the fixed resource.
            connection.login(jid, password, getXmppResource(context));
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // The wake lock is taken at most once and keeps the CPU running while signed in.
            if (wakeLock == null && enableWakeLock) {
                wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, LOCK);
                wakeLock.acquire();
            }
        } catch (IllegalStateException e) {
            // A repeated login surfaces as IllegalStateException; that case is treated as success
            // and falls through to sending presence, any other is wrapped.
            if (e.toString().indexOf(" Already logged in to server") < 0) {
                throw new EaseMobException(e.toString());
            }
        } catch (Exception e) {
            // Server rejections are sorted by message text, e.g. a message containing
            // "not-authorized" becomes AuthenticationException("not-authorized"), so callers can
            // tell bad credentials from other errors; any other text, or a null message, becomes a
            // plain EaseMobException.
            String errorMsg;
            errorMsg = e.getMessage();
            if (errorMsg != null && errorMsg.contains("401"))
            {
                throw new AuthenticationException("401");
            }
            if (errorMsg != null && errorMsg.contains("not-authorized")) {
                throw new AuthenticationException("not-authorized");
            }
            if (errorMsg != null
                    && errorMsg
                    .contains("SASL authentication failed using mechanism PLAIN")) {
                throw new AuthenticationException(
                        "SASL authentication failed using mechanism PLAIN");
            }
            throw new EaseMobException(errorMsg);
        }

        // Set the state to Online
        Presence availability = new Presence(Presence.Type.available);
        // Needed because setSendPresence(false) stops Smack from announcing availability itself.
        connection.sendPacket(availability);
    }

    /**
     * Drops the connection and starts the reconnection thread.
     */
    private synchronized void reConnect() {
        // Closing first means the loop starts from a closed stream and connect reopens it.
        connection.disconnect();
        if (!isDone) {
            startReconnectionThread();
        }
    }

    /**
     * reset attempts.
     */
    private void resetAttempts() {
        attempts = 0;
    }

    /**
     * get connection instance.
     *
     * @return the connection
     */
    public XMPPConnection getConnection() {
        return this.connection;
    }

    /**
     * start the reconnection thread.
     */
    private synchronized void startReconnectionThread() {

        // No loop is started once the manager has been disconnected.
        if (isDone) {
            return;
        }

        /*
         * If the reconnectionThread is already created and alive, return.
		 */
        if (reconnectionThread != null && reconnectionThread.isAlive()) {
            // A live loop is reused; resetting the count drops its waits back to 5 seconds.
            resetAttempts();
            return;
        }

        resetAttempts();

        // create a new thread to monitor the connection. return, if the
        // connection is re-connected and logged in.
        reconnectionThread = new Thread() {
            @Override
            public void run() {
                // Each round tries a full connectSync(false), then waits timeDelay seconds in
                // one-second steps so that sign-in or disconnect ends the wait early.
                int waiting;
                while (!isAuthentificated() && !isDone) {
                    // disconnect interrupts the thread; this check ends it between rounds.
                    if (Thread.interrupted()) {
                        return;
                    }

                    /* Try to connect to the server */
                    try {

                        reconnectSync();
                    } catch (EaseMobException e) {
                        // Failures are only printed; the loop waits and tries again.
                        e.printStackTrace();
                    }

                    waiting = timeDelay();
					
					/*
					 * Wait for some seconds, it will automatically break out
					 * if the connection has re-establish or interrupted.
					 */

                    while (!isAuthentificated() && !isDone && waiting > 0) {
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt during the wait, as sent by disconnect, ends the
                            // thread.
                            return;
                        }
                        waiting--;
                    }

                }

            }
        };

        reconnectionThread.setName("GARROLIX Reconnection Thread");
        // Daemon, so the loop never keeps the process alive on its own.
        reconnectionThread.setDaemon(true);
        reconnectionThread.start();
    }

    /**
     * re-connect.
     *
     * @throws EaseMobException
     */
    public void reconnectSync() throws EaseMobException {

        if (isDone) {
            return;
        }

        // needReconnect is false here because this is already called from the retry loop.
        connectSync(false);

    }

    /**
     * @return seconds to wait before the next attempt
     */
    private int timeDelay() {

        // Attempts 1 to 9 wait 5 seconds each, 45 seconds in total; the tenth and later wait 15.
        ++attempts;

        // After 9 attempts wait 15s
        if (attempts > 9) {
            return 15;
        }

        // Otherwise wait 5s
        return 5;
    }

    /**
     * @param autoreconnect
     */
    public void setAutoReconnect(boolean autoreconnect) {

        this.autoreconnect = autoreconnect;
        // Turns off Smack's own reconnection in the shared configuration.
        connectionConfig.setReconnectionAllowed(false);

    }

    public boolean isAuthentificated() {
        // Safe to call before a connection exists; reports false.
        if (connection == null) {
            return false;
        }
        return this.connection.isAuthenticated();
    }

    public boolean isConnected() {
        if (connection == null) {
            return false;
        }
        return connection.isConnected();
    }

    /**
     * @return false if closing the connection failed
     */
    public boolean disconnect() {

        // Marks the manager done first so connectSync and the loop stop, then interrupts the
        // thread, turns reconnection off, closes the stream and releases the wake lock; any
        // exception along the way gives false.
        boolean ret = true;

        try {
            isDone = true;

            if (reconnectionThread != null) {
                reconnectionThread.interrupt();
            }

            setAutoReconnect(false);
            autoreconnect = false;

            if (connection != null) {
                // Marks this close as intended before the stream goes down.
                isForcedDisconnect = true;
                connection.disconnect();
            }

            if (wakeLock != null)
                wakeLock.release();

        } catch (Exception e) {
            ret = false;
            e.printStackTrace();

        }

        return ret;
    }

    /**
     * To configure the connection.
     *
     * @param pm
     */
    private void configure(ProviderManager pm) {
        // Service Discovery # Items
        pm.addIQProvider("query",
                "http://jabber.org/protocol/disco#items",
                new DiscoverItemsProvider());

        // Service Discovery # Info
        pm.addIQProvider("query",
                "http://jabber.org/protocol/disco#info",
                new DiscoverInfoProvider());

        // Privacy
        pm.addIQProvider("query",
                "jabber:iq:privacy",
                new PrivacyProvider());

        pm.addIQProvider("query",
                "http://jabber.org/protocol/disco#items",
                new DiscoverItemsProvider());

        pm.addIQProvider("query",
                "http://jabber.org/protocol/disco#info",
                new DiscoverInfoProvider());

        // Delayed Delivery
        pm.addExtensionProvider("delay",
                "urn:xmpp:delay",
                new DelayInfoProvider());

        // Chat States
        ChatStateExtension.Provider chatStateProvider = new ChatStateExtension.Provider();
        // One chat-state provider instance parses all five state elements of this namespace.
        pm.addExtensionProvider("active",
                "http://jabber.org/protocol/chatstates", chatStateProvider);
        pm.addExtensionProvider("composing",
                "http://jabber.org/protocol/chatstates", chatStateProvider);
        pm.addExtensionProvider("paused",
                "http://jabber.org/protocol/chatstates", chatStateProvider);
        pm.addExtensionProvider("inactive",
                "http://jabber.org/protocol/chatstates", chatStateProvider);
        pm.addExtensionProvider("gone",
                "http://jabber.org/protocol/chatstates", chatStateProvider);

        // VCard
        ProviderManager.getInstance().addIQProvider(
                "vCard",
                "vcard-temp",
                new VCardProvider());

        // MUC User, Admin, Owner
        pm.addExtensionProvider("x",
                "http://jabber.org/protocol/muc#user",
                new MUCUserProvider());
        // Admin and owner queries share the element name "query" and are told apart only by
        // namespace.
        pm.addIQProvider("query",
                "http://jabber.org/protocol/muc#admin",
                new MUCAdminProvider());
        pm.addIQProvider("query",
                "http://jabber.org/protocol/muc#owner",
                new MUCOwnerProvider());

        // Group Chat Invitations
        pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());

        // Offline Message Requests
        pm.addIQProvider("offline",
                "http://jabber.org/protocol/offline",
                new OfflineMessageRequest.Provider());
        // Offline Message Indicator
        pm.addExtensionProvider("offline",
                "http://jabber.org/protocol/offline",
                new OfflineMessageInfo.Provider());

        // Data Forms
        pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());

    }

    /**
     * 监听与 chat server 的连接状态，需要在建立连接前设置
     *
     * @param listener
     */
    public void setChatConnectionListener(ConnectionListener listener) {
        // Attached to the current connection at once; if a new connection is built later,
        // initConnection attaches it to that one.
        this.chatConnectionListener = listener;

        connection.addConnectionListener(listener);
    }

    /**
     * 建立 tcp 连接
     */
    public void connect() throws NetworkUnconnectedException {
        if (this.connection == null)
            this.setupConnection();

        // Fails with a network error if the connection could not be rebuilt.
        if (this.connection == null) {
            throw new NetworkUnconnectedException("fail to setup connection");
        }

        // Already open: nothing to do.
        if (connection.isConnected()) {

            return;
        }

        try {

            connection.connect();
        } catch (Exception e) {
            // An empty message is replaced by toString so the error still names the exception
            // type; a null message stays null.
            String msg = e.getMessage();
            if ("".equals(e.getMessage())) {
                msg = e.toString();
            } else {
                msg = e.getMessage();
            }

            if ("".equals(e.getMessage())) {
                msg = e.toString();
            } else {
                msg = e.getMessage();
            }

            throw new NetworkUnconnectedException(msg);

        }
    }

    /**
     * 建立 Connection
     */
    private void setupConnection() {

        try {
            // Builds a new, unopened connection from the stored configuration.
            connection = new XMPPConnection(connectionConfig);
        } catch (Throwable e2) {
            connection.disconnect();
        }

    }

    /**
     * 对 connection 做一些初始化，比如配置 服务端探测信息
     *
     * @throws NetworkUnconnectedException
     */
    private void initConnection() throws NetworkUnconnectedException {
        // Listeners and features are attached only to an open stream.
        if (!connection.isConnected()) {
            throw new NetworkUnconnectedException(
                    "Connection is not connected as expected");
        }

        // The internal listener is added before the caller's, so reconnection handling is
        // registered first.
        connection.addConnectionListener(connectionListener);
        connection.addConnectionListener(chatConnectionListener);

        initFeatures();

    }

    private void initFeatures() {

        // Reuses the discovery manager Smack keeps per connection, creating one only when none
        // exists.
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        if (sdm == null) {
            sdm = new ServiceDiscoveryManager(connection);
        }

        // The identity and features set here are what other entities receive when they query this
        // client with disco#info.
        sdm.setIdentityName("GarroLix_IM");
        sdm.setIdentityType("phone");
        sdm.addFeature("http://jabber.org/protocol/disco#info");

        // JEP-0115: Entity Capabilities
        sdm.addFeature("http://jabber.org/protocol/caps");
        // User Avatar
        sdm.addFeature("urn:xmpp:avatar:metadata");
        sdm.addFeature("urn:xmpp:avatar:metadata+notify");
        /*avatar data*/
        sdm.addFeature("urn:xmpp:avatar:data");
        // JEP-0199: XMPP Ping
        sdm.addFeature("urn:xmpp:ping");

        // User Nickname XEP-0172
        sdm.addFeature("http://jabber.org/protocol/nick");
        sdm.addFeature("http://jabber.org/protocol/nick+notify");

        // XEP-0045 Multi User Chat
        sdm.addFeature("http://jabber.org/protocol/muc");
        sdm.addFeature("http://jabber.org/protocol/muc#rooms");

        sdm.addFeature("http://jabber.org/protocol/disco#info");

        sdm.addFeature("jabber:iq:privacy");

    }

    private void onDisconnected() {
        // The wake lock is released on every kind of closure; the context check only gates the log
        // line.
        if (wakeLock != null)
            wakeLock.release();
        if (context == null) {
            return;
        }

        RTLog.d(TAG, "connection disconnected.");
    }

    /**
     * Turns Smack connection events into this manager's reconnection, presence and wake-lock
     * handling.
     */
    private class XmppConnectionListener implements ConnectionListener {

        @Override
        public void connectionClosed() {

            // A plain close, as caused by disconnect, does not start the retry loop.
            onDisconnected();

            return;
        }

        @Override
        public void connectionClosedOnError(Exception e) {

            // a conflict means another login took over, so stop reconnecting
            if (e != null && e.getMessage() != null && e.getMessage().contains("conflict")) {
                setAutoReconnect(false);
            } else {
                // Any other error starts the background retry loop.
                startReconnectionThread();
            }
            onDisconnected();
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionFailed(Exception e) {
            // Releases the wake lock when Smack's own reconnection gives up.
            onDisconnected();
        }

        @Override
        public void reconnectionSuccessful() {
            // Presence is sent again after Smack reconnects, since the configuration does not send
            // it at login.
            Presence availability = new Presence(Presence.Type.available);
            connection.sendPacket(availability);
        }

    }

    public static String getXmppResource(Context context) {
        // Returns the same resource for every context; the argument does not affect the result.
        return RESOURCE;
    }
}
