/*
 * Singleton entry point for an XMPP (Smack) chat client on Android. It keeps two in-memory caches
 * backed by RTChatDB: every known message by id, and one conversation per peer user name or group
 * id. Outgoing messages are persisted and indexed first, then handed to SendMessageThread tasks on
 * a thread pool. Smack connection events are posted through a Handler to the registered
 * RTConnectionListeners. The caller must run init with a live connection before sending or acking;
 * loginSync reads the server's chat config before logging in, and logout clears the caches and
 * stops RTChatService.
 */
package cn.com.garrolix.chat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.garrolix.chat.exceptions.EaseMobException;
import cn.com.garrolix.chat.exceptions.NetworkUnconnectedException;
import cn.com.garrolix.chat.utils.CryptoUtils;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.utils.RTLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * The constructor is private, so the single instance is created lazily by either getInstance
 * overload under the class lock.
 */
public class RTChatManager {
    private RTChatOptions chatOptions;
    private String accessToken;
    private static RTChatManager instance = null;
    private Context applicationContext;
    private XmppConnectionManager xmppConnectionManager;
    private ChatManager xmppChatManager;
    /**
     * Both packet listeners get this manager so incoming packets can be routed back into
     * addMessage and the notifier.
     */
    private final RTChatListener chatListener = new RTChatListener(this);
    private RTChatManagerListener chatManagerListener = new RTChatManagerListener();
    private final RTGroupChatListener groupChatListener = new RTGroupChatListener(this);
    /**
     * Keyed by the peer's JID, either from RTContactManager.getEidFromUserName or from
     * Chat.getParticipant(). Reusing the entry avoids creating a new Smack Chat for every send.
     */
    private Map<String, Chat> chats = new HashMap<>();
    private CryptoUtils cryptoUtils = new CryptoUtils();
    private EncryptProvider encryptProvider = null;
    /**
     * Dedup index for messages: addMessage inserts only when the id is absent, so one message
     * object never lands in a conversation twice.
     */
    private Hashtable<String, RTMessage> allMessages = new Hashtable<>();
    /**
     * Keyed by peer user name for single chats and by group id for group chats. Both key kinds
     * share one table.
     */
    private Hashtable<String, RTConversation> conversations = new Hashtable<>();
    /**
     * Synchronized so listeners can be added from any thread while posted runnables iterate it.
     */
    private final List<RTConnectionListener> connectionListeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that first
     * constructs the singleton. All listener callbacks run on that thread.
     */
    private Handler handler = new Handler();
    private final XmppConnectionListener xmppConnectionListener = new XmppConnectionListener();
    ExecutorService sendThreadPool = null;
    /**
     * Holds roster presences received before RTChat reports the app as initialised, in arrival
     * order.
     */
    private ArrayList<Presence> offlineRosterPresenceList = new ArrayList<>();
    /**
     * Set to false by doStartService and to true by doStopService. It is package-visible, so other
     * classes in the package can check it.
     */
    boolean stopService;
    private RTNotifier notifier;

    private static final String TAG = "CHAT";

    /**
     * A single-thread executor runs its tasks one at a time, in the order they were submitted.
     */
    ExecutorService msgCountThreadPool;

    private RTChatManager() {
        sendThreadPool = Executors.newCachedThreadPool();
        msgCountThreadPool = Executors.newSingleThreadExecutor();

        chatOptions = new RTChatOptions();
    }

    /**
     * The instance can be created here without a context. In that case applicationContext stays
     * null until getInstance(Context) or init supplies one.
     */
    public static synchronized RTChatManager getInstance() {
        if (instance == null) {
            instance = new RTChatManager();
        }
        return instance;
    }

    /**
     * Only the first context stored is kept. Later calls ignore ctx unless the stored context is
     * still null.
     */
    public static synchronized RTChatManager getInstance(Context ctx) {
        if (instance == null)
            instance = new RTChatManager();
        if (instance.applicationContext == null)
            instance.applicationContext = ctx;
        return instance;
    }

    public ChatManager getXmppChatManager() {
        return xmppChatManager;
    }

    /**
     * Returns without registering anything when the connection is already connected and
     * authenticated. Otherwise it routes chat-type messages to chatListener and groupchat messages
     * to groupChatListener.
     */
    void addPacketListeners(XMPPConnection conn) {
        if (conn.isConnected() && conn.isAuthenticated())
            return;
        // Filter current user's packet
        MessageTypeFilter filter = new MessageTypeFilter(Message.Type.chat);
        conn.addPacketListener(chatListener, filter);
        // group messages
        filter = new MessageTypeFilter(Message.Type.groupchat);
        conn.addPacketListener(groupChatListener, filter);

    }

    /**
     * Context and notifier are set before the null check, so notifications work even without a
     * connection. If the connection is missing, xmppChatManager keeps its old value. While it is
     * null, creating a new Chat in sendMessage throws, and the message is marked FAIL.
     */
    void init(Context ctx, XmppConnectionManager xmppConnMgr) {
        applicationContext = ctx;
        notifier = RTNotifier.getInstance(applicationContext);

        if (xmppConnMgr == null
                || xmppConnMgr.getConnection() == null)
            return;

        xmppChatManager = xmppConnMgr.getConnection().getChatManager();
        this.xmppConnectionManager = xmppConnMgr;
        // From here on, every Chat Smack creates on this connection is recorded in the chats map
        // by RTChatManagerListener.
        xmppChatManager.addChatListener(chatManagerListener);
        xmppConnectionManager.setChatConnectionListener(xmppConnectionListener);
    }

    /**
     * 处理app初始化完成前缓存的roster presence
     */
    void processOfflinePresenceMessages() {
        for (Presence availPresence : offlineRosterPresenceList) {
            processRosterPresence(availPresence);
        }
        offlineRosterPresenceList.clear();
    }

    /**
     * The first try block is all-or-nothing: if any step throws, the later cache clears are
     * skipped. Group logout sits in its own try so it runs regardless. Resetting appInited makes
     * later presences buffer again, and the service is stopped last.
     */
    public void logout() {
        try {
            RTSessionManager.getInstance(applicationContext).logout();
            RTContactManager.getInstance().reset();
            groupChatListener.clearRecentMsgIdQueue();
            chatListener.clearRecentMsgIdQueue();
            chatListener.resetOfflineFlags();
            allMessages.clear();
            conversations.clear();
            chats.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            RTGroupManager.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RTChat.getInstance().appInited = false;

        doStopService();
    }

    /**
     * Clears the stop flag before starting the service.
     */
    void doStartService() {
        stopService = false;
        // start chat service
        Intent intent = new Intent(applicationContext, RTChatService.class);
        applicationContext.startService(intent);
    }

    /**
     * The user name is lower-cased before login. Success and error are forwarded, and progress is
     * dropped. callback is called without a null check, so it must be non-null.
     */
    public void login(String username, final String password, final RTCallback callback) {
        final String _username = username.toLowerCase();
        RTSessionManager.getInstance(applicationContext).login(_username, password, true, new RTCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Fetch failures are swallowed. An empty response or a missing Host marks chat as unsupported
     * and returns normally. A missing Port or ServiceName throws instead. With Host "h", Port 5222
     * and ServiceName "d", the server is set to h:5222 and the domain to d. The support flag
     * becomes true only after login and group joining succeed.
     */
    public void loginSync(String username, String password) throws Exception {
        // 初始化chat服务端
        String configJson = null;
        try {
            String url = AppUtils.getServerUrl(applicationContext) + "api/chat/config";
            configJson = new RestClient(applicationContext).getSync(url);
        } catch (Exception e) {
        }
        if (StringUtils.isNullOrEmpty(configJson)) {
            RTChatConfig.getInstance().setIsSupport(false);
            return;
        }
        JSONObject chatConfig = JSON.parseObject(configJson);
        String chatHost = chatConfig.getString("Host");
        if (StringUtils.isNullOrEmpty(chatHost)) {
            RTChatConfig.getInstance().setIsSupport(false);
            return;
        }
        // fastjson's getIntValue yields 0 for an absent key, so a missing Port also reaches the
        // throw below.
        int chatPort = chatConfig.getIntValue("Port");
        if (chatPort <= 0) {
            throw new RuntimeException("服务器端未配置[Port]参数！");
        }
        String hostDomain = chatConfig.getString("ServiceName");
        if (StringUtils.isNullOrEmpty(hostDomain)) {
            throw new RuntimeException("服务器端未配置[ServiceName]参数！");
        }
        RTChatConfig.getInstance().setChatServer(chatHost, chatPort);
        RTChatConfig.getInstance().setDomain(hostDomain);

        final String _username = username.toLowerCase();
        try {
            RTSessionManager.getInstance(applicationContext).loginSync(_username, password, true);
        } catch (NetworkUnconnectedException ex) {
            throw new Exception("无法连接到聊天服务器，请联系系统管理员。");
        }

        RTGroupManager.getInstance().joinGroupsAfterLogin();

        RTChatConfig.getInstance().setIsSupport(true);
    }

    /**
     * Built lazily without synchronisation. The key argument is ignored by both methods; all work
     * is delegated to the shared cryptoUtils.
     */
    public EncryptProvider getEncryptProvider() {
        if (encryptProvider == null) {
            encryptProvider = new EncryptProvider() {
                @Override
                public byte[] encrypt(byte[] input, String key) {
                    byte[] output = null;
                    try {
                        output = cryptoUtils.encrypt(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                    return output;
                }

                @Override
                public byte[] decrypt(byte[] input, String key) {
                    // A failed decrypt returns the input bytes unchanged rather than throwing,
                    // unlike encrypt, which wraps the failure in a RuntimeException.
                    byte[] output = null;
                    try {
                        output = cryptoUtils.decrypt(input);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return input;
                    }
                    return output;
                }
            };
        }

        return encryptProvider;
    }

    /**
     * 获取message
     *
     * @param messageId
     * @return
     */
    public RTMessage getMessage(String messageId) {
        return allMessages.get(messageId);
    }

    /**
     * 发送消息
     *
     * @param message  要发送的消息
     * @param callback 操作回调
     */
    public void sendMessage(RTMessage message, RTCallback callback) {
        if (message.getChatType() == RTMessage.ChatType.GroupChat) {
            sendGroupMessage(message, callback);
            return;
        }
        try {
            if (message.msgId == null)
                message.msgId = getUniqueMessageId();
            if (!allMessages.containsKey(message.msgId)) {
                RTChatDB.getInstance().saveMessage(message);
                addMessage(message);
            }
            message.status = RTMessage.Status.INPROGRESS;
            // The Chat for the peer's JID is reused from the map, or created once and cached.
            String to_ = RTContactManager.getEidFromUserName(message.to.username);
            Chat chat = chats.get(to_);
            if (chat == null) {
                chat = xmppChatManager.createChat(to_, null);
                chats.put(to_, chat);
            }
            SendMessageThread sentThread = new SendMessageThread(chat, message, callback);
            sendThreadPool.execute(sentThread);
        } catch (Exception ex) {
            message.status = RTMessage.Status.FAIL;
            ContentValues cv = new ContentValues();
            cv.put("status", message.status.ordinal());
            RTChatDB.getInstance().updateMessage(message.msgId, cv);
            ex.printStackTrace();
            if (callback != null)
                callback.onError(SendMessageThread.ERROR_SEND, ex.getLocalizedMessage());
        }
    }

    /**
     * 发送组消息
     *
     * @param message  要发送的消息
     * @param callback 操作回调
     */
    public void sendGroupMessage(RTMessage message, RTCallback callback) {
        try {
            message.setChatType(RTMessage.ChatType.GroupChat);
            if (message.msgId == null)
                message.msgId = getUniqueMessageId();
            if (!allMessages.containsKey(message.msgId)) {
                RTChatDB.getInstance().saveMessage(message);
                addMessage(message);
            }
            message.status = RTMessage.Status.INPROGRESS;
            message.from = RTSessionManager.getInstance(null).currentUser;
            String to_ = message.getTo();
            SendMessageThread sentThread = new SendMessageThread(to_, message, callback);
            sendThreadPool.execute(sentThread);
        } catch (Exception ex) {
            message.status = RTMessage.Status.FAIL;
            ContentValues cv = new ContentValues();
            cv.put("status", message.status.ordinal());
            RTChatDB.getInstance().updateMessage(message.msgId, cv);
            ex.printStackTrace();
            if (callback != null)
                callback.onError(SendMessageThread.ERROR_SEND, ex.getLocalizedMessage());
        }
    }

    /**
     * 保存single或group消息，仅保存至本地
     *
     * @param message 消息实体
     */
    public void saveMessage(RTMessage message) {
        addMessage(message);
        RTChatDB.getInstance().saveMessage(message);
    }

    /**
     * 保存消息
     *
     * @param message
     * @param unreadMsgCountFlag 该消息是否要计入消息未读数
     */
    public void saveMessage(RTMessage message, boolean unreadMsgCountFlag) {
        addMessage(message, unreadMsgCountFlag);
        RTChatDB.getInstance().saveMessage(message);
    }

    /**
     * 获取所有未读消息数
     *
     * @return 获取所有未读消息数
     */
    public int getUnreadMsgsCount() {
        int unreadMsgCountTotal = 0;
        synchronized (conversations) {
            for (RTConversation conversation : conversations.values()) {
                unreadMsgCountTotal += conversation.getUnreadMsgCount();
            }
        }
        return unreadMsgCountTotal;
    }

    /**
     * 发送消息已读回执
     *
     * @param to_
     * @param msgId
     * @throws EaseMobException
     */
    public void ackMessageRead(String to_, String msgId)
            throws EaseMobException {
        if (!chatOptions.getRequireAck()) {
            return;
        }

        checkConnection();

        String user = RTContactManager.getEidFromUserName(to_);
        Chat chat = chats.get(user);
        if (chat == null) {
            chat = xmppChatManager.createChat(user, null);
            chats.put(user, chat);
        }
        // The ack is a normal-type message whose body is the acked id and which also carries the
        // id in an acked extension. It goes through XmppConnectionManager.getInstance()'s
        // connection. The DB ack flag is set only after the send returns.
        Message ackMessage = new Message();

        try {
            // send acknowledgment packet
            RTDefaultPacketExtension ack = new RTDefaultPacketExtension(RTDefaultPacketExtension.acked);
            ack.setValue(RTDefaultPacketExtension.id, msgId);
            ackMessage.addExtension(ack);
            ackMessage.setBody(msgId);
            ackMessage.setType(Message.Type.normal);
            ackMessage.setTo(user);
            ackMessage.setFrom(RTContactManager
                    .getEidFromUserName(getCurrentUser()));
            XmppConnectionManager.getInstance().getConnection().sendPacket(ackMessage);
            // mark msg as acked in database
            RTChatDB.getInstance().updateMessageAck(msgId, true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new EaseMobException(e.getMessage());
        }
    }

    /**
     * 重连成功callback
     */
    public void onReconnectionSuccessful() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (RTConnectionListener l : connectionListeners) {
                    if (l != null) {
                        l.onReConnected();
                    }
                }
            }
        });

    }

    /**
     * 连接成功callback
     */
    public void onconnectionSuccessful() {
        notifySendMsgLocks();
        handler.post(new Runnable() {

            @Override
            public void run() {
                for (RTConnectionListener l : connectionListeners) {
                    if (l != null) {
                        l.onConnected();
                    }
                }
            }
        });
    }

    public RTChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(RTChatOptions chatOptions) {
        this.chatOptions = chatOptions;
    }

    /**
     * 清空某个会话
     *
     * @param username
     * @return 成功返回true，否则false
     */
    public boolean clearConversation(String username) {
        RTConversation conversation = conversations.get(username);
        if (conversation == null)
            return false;
        if (conversation.isGroup())
            RTChatDB.getInstance().deleteGroupConversions(username);
        else
            RTChatDB.getInstance().deleteConversions(username);
        conversation.clear();
        conversations.remove(username);
        return true;
    }

    /**
     * 获取所有会话
     *
     * @return
     */
    public Hashtable<String, RTConversation> getAllConversations() {
        return conversations;
    }

    /**
     * 获取某个会话，如果会话不存在会自动创建
     *
     * @param username
     * @return
     */
    public RTConversation getConversation(String username) {
        RTConversation conversation = null;
        conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new RTConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * 获取某个会话, 如果会话不存在会自动创建
     *
     * @param username 会话对应的用户id或组id
     * @param isGroup  自动创建时是否创建为群组会话
     * @return
     */
    public RTConversation getConversation(String username, boolean isGroup) {
        RTConversation conversation = null;
        conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new RTConversation(username, isGroup);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /**
     * 如果存在此Conversation则删除
     *
     * @param conversatinIdentify
     * @return 是否存在此Conversation
     */
    public boolean deleteConversation(String conversatinIdentify) {
        RTConversation conversation = conversations.get(conversatinIdentify);
        if (conversation == null)
            return false;
        conversation.resetUnreadMsgCount();
        if (conversation.isGroup())
            RTChatDB.getInstance().deleteGroupConversions(conversatinIdentify);
        else
            RTChatDB.getInstance().deleteConversions(conversatinIdentify);
        conversation.clear();
        conversations.remove(conversatinIdentify);
        return true;
    }

    /**
     * Uses the caller's isGroup, not the conversation's flag, to choose which DB table to purge.
     */
    public boolean deleteConversation(String username, boolean isGroup) {
        RTConversation conversation = conversations.get(username);
        if (conversation == null)
            return false;
        if (isGroup)
            RTChatDB.getInstance().deleteGroupConversions(username);
        else
            RTChatDB.getInstance().deleteConversions(username);
        conversation.clear();
        conversations.remove(username);
        return true;
    }

    /**
     * 增加消息
     *
     * @param message
     */
    void addMessage(RTMessage message) {
        String messageId = message.msgId;
        if (!allMessages.containsKey(messageId)) {
            allMessages.put(messageId, message);
            if (message.getChatType() == RTMessage.ChatType.GroupChat) {
                getConversation(message.to.username, true).addMessage(message);
            } else {
                String from = RTMessage.Direct.RECEIVE == message.direct ? message.from.username : message.to.username;
                getConversation(from, false).addMessage(message);
            }
        }
    }

    /**
     * 增加消息
     *
     * @param message
     * @param unreadFlag 消息是否计入未读消息数
     */
    void addMessage(RTMessage message, boolean unreadFlag) {
        String messageId = message.msgId;
        if (!allMessages.containsKey(messageId)) {
            allMessages.put(messageId, message);
            if (message.getChatType() == RTMessage.ChatType.GroupChat) {
                getConversation(message.to.username, true).addMessage(message, unreadFlag);
            } else {
                String from = RTMessage.Direct.RECEIVE == message.direct ? message.from.username : message.to.username;
                getConversation(from, false).addMessage(message, unreadFlag);
            }
        }
    }

    /**
     * Fails with NetworkUnconnectedException when the manager, the connection, the connected state
     * or the authenticated state is missing. The first failing check decides the message.
     */
    void checkConnection() throws EaseMobException {
        if (xmppConnectionManager == null)
            throw new NetworkUnconnectedException("xmppConnectionManager is null");
        if (xmppConnectionManager.getConnection() == null)
            throw new NetworkUnconnectedException("connection is null");
        if (!xmppConnectionManager.getConnection().isConnected()
                || !xmppConnectionManager.getConnection().isAuthenticated()) {
            // 连接断开或未登录时抛出无连接异常，无论本地是否有数据连接
            throw new NetworkUnconnectedException("connection is not connected");
        }
    }

    /**
     * Delegates to SendMessageThread's static method, which releases every thread waiting to send.
     */
    private void notifySendMsgLocks() {
        // notify all send message lock
        SendMessageThread.notifySendMsgLocks();
    }

    /**
     * xmpp连接监听类
     *
     */
    private class XmppConnectionListener implements ConnectionListener {

        @Override
        public void connectionClosed() {
            RTLog.d("chat", "closing connection");
            handler.post(new Runnable() {

                @Override
                public void run() {
                    for (RTConnectionListener l : connectionListeners) {
                        l.onDisConnected("connectionClosed");
                    }
                }
            });
        }

        @Override
        public void connectionClosedOnError(final Exception e) {
            RTLog.d("chat", "connectionClosedOnError");

            RTGroupManager.getInstance().removeMucs();

            //回调connectionListener-onDisConnected
            handler.post(new Runnable() {

                @Override
                public void run() {
                    for (RTConnectionListener l : connectionListeners) {
                        l.onDisConnected("connectionClosedOnError:" + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void reconnectingIn(int s) {
            RTLog.d("chat", "reconnectingIn in " + s);
        }

        @Override
        public void reconnectionFailed(final Exception e) {
            RTLog.d("chat", "reconnectionFailed");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (RTConnectionListener l : connectionListeners) {
                        l.onDisConnected(e.getMessage());
                    }
                }
            });
        }

        @Override
        public void reconnectionSuccessful() {
            RTLog.d("chat", "reconnectionSuccessful");
            onReconnectionSuccessful();
        }
    }

    /**
     * xmpp单聊邀请监听类
     *
     */
    private class SingleInvitationListener implements PacketListener {

        @Override
        public void processPacket(Packet packet) {
            if (packet instanceof Presence) {
                Presence presence = (Presence) packet;
                // app尚未初始化完成时收到的roster presence先缓存起来
                if (RTChat.getInstance().appInited) {
                    processRosterPresence(presence);
                } else {
                    RTLog.d("chat", "received roster presence, but app is not ready");
                    offlineRosterPresenceList.add(presence);
                }
            }
        }

    }

    /**
     * xmpp chatManager监听类
     *
     */
    private class RTChatManagerListener implements ChatManagerListener {

        @Override
        public void chatCreated(Chat chat, boolean bLocal) {
            String id = chat.getParticipant();
            chats.put(id, chat);
        }
    }

    /**
     * return uniq id of message packet
     *
     * @return
     */
    static String getUniqueMessageId() {
        String offset = Long.toHexString(System.currentTimeMillis()).substring(6);
        return Packet.nextID() + "-" + offset;
    }

    /**
     * 获取当前登陆用户名
     *
     * @return
     */
    public String getCurrentUser() {
        return RTSessionManager.getInstance(applicationContext).currentUser.username;
    }

    /**
     * 获取联系人用户名列表
     */
    public List<String> getContactUserNames() throws EaseMobException {
        return RTContactManager.getInstance().getRosterUserNames();
    }


    public List<RTContact> getContacts() throws EaseMobException {
        return RTContactManager.getInstance().getRosterContacts();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Clears the token in RTChatConfig and in the session DB. The accessToken field of this
     * manager is left as it is.
     */
    public void resetAccessToken() {
        RTChatConfig.getInstance().AccessToken = null;
        RTSessionManager.getInstance(applicationContext).resetDbToken();
    }

    /**
     * 判断xmpp连接是否正常
     *
     * @return 连接是否正常，true 正常，false 不正常。
     */
    public boolean isConnected() {
        return RTSessionManager.getInstance(applicationContext).isConnected();
    }


    /**
     * The flag is set before the stop request; failures are only printed.
     */
    void doStopService() {
        try {
            stopService = true;
            Intent intent = new Intent(applicationContext, RTChatService.class);
            applicationContext.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null guard covers calls made before init has created the notifier.
     */
    public void activityResumed() {
        if (notifier!=null) {
            notifier.resetNotificationCount();
            notifier.cancelNotificaton();
        }
    }

    /**
     * Loads the 20 most recent messages per single-chat participant, then per group. put
     * overwrites, so a group id equal to a user name replaces that user's conversation. Every
     * loaded message is then indexed so that later addMessage calls treat them as duplicates.
     */
    void loadConversations() {
        //初始化单聊conversation
        List<String> participants = RTChatDB.getInstance().findAllParticipantsWithMsg();
        for (String p : participants) {
            List<RTMessage> msgs = RTChatDB.getInstance().findMessages(p, null, 20);
            RTConversation conv = new RTConversation(p, msgs, false);
            conversations.put(p, conv);
        }
        //初始化群组conversation
        participants = RTChatDB.getInstance().findAllGroupsWithMsg();
        for (String p : participants) {
            List<RTMessage> msgs = RTChatDB.getInstance().findGroupMessages(p, null, 20);
            RTConversation conv = new RTConversation(p, msgs, true);
            conversations.put(p, conv);
        }
        //初始化allMessages
        synchronized (conversations) {
            for (RTConversation c : conversations.values()) {
                for (RTMessage m : c.messages) {
                    synchronized (allMessages) {
                        allMessages.put(m.msgId, m);
                    }
                }
            }
        }
    }

    private void processRosterPresence(Presence availPresence) {
    }

    void processOfflineMessages() {
    }

    /**
     * Null listeners are ignored. The current connection state is posted to every registered
     * listener, not only the new one, so existing listeners get a repeat onConnected or
     * onDisConnected.
     */
    public void addConnectionListener(RTConnectionListener connectionListener) {
        if (connectionListener == null)
            return;
        connectionListeners.add(connectionListener);

        if (xmppConnectionManager != null
                && xmppConnectionManager.getConnection() != null
                && xmppConnectionManager.getConnection().isConnected()) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    for (RTConnectionListener l : connectionListeners) {
                        l.onConnected();
                    }
                }
            });
        } else {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    for (RTConnectionListener l : connectionListeners) {
                        l.onDisConnected("connection is disconnected");
                    }
                }
            });
        }
    }

    /**
     * These notifier delegates assume init has run; before that, notifier is null and they throw
     * NullPointerException.
     */
    void notifyMessage(RTMessage msg) {
        notifier.notifyChatMsg(msg);
    }

    void broadcastMessage(RTMessage msg) {
        notifier.sendBroadcast(msg);
    }

    void notifiyReadAckMessage(String from, String msgId) {
        notifier.sendReadAckMsgBroadcast(from, msgId);
    }

    void notifyDeliveryAckMessage(String from, String msgId) {
        notifier.sendDeliveryAckMsgBroadcast(from, msgId);
    }

    void notifyIncomingCall(String from) {
        notifier.sendIncomingVoiceCallBroadcast(from);
    }

    /**
     * 获取新消息广播接收器intent过滤器中的action
     *
     * @return
     */
    public String getNewMessageBroadcastAction() {
        return "garrolix.newmsg." + getBroadcastSuffix();
    }

    /**
     * 获取新消息已读广播接收器intent过滤器中的action
     *
     * @return
     */
    public String getAckMessageBroadcastAction() {
        return "garrolix.ackmsg." + getBroadcastSuffix();
    }

    /**
     * 获取消息送达广播接收器intent过滤器中的action
     *
     * @return
     */
    public String getDeliveryAckMessageBroadcastAction() {
        return "garrolix.deliverymsg." + getBroadcastSuffix();
    }

    /**
     * 获取联系人邀请广播接收器intent过滤器中的action
     *
     * @return
     */
    public String getContactInviteEventBroadcastAction() {
        return "garrolix.contact.invite." + getBroadcastSuffix();
    }

    /**
     * 获取离线消息广播接收器intent过滤器中的action
     *
     * @return
     */
    public String getOfflineMessageBroadcastAction() {
        return "garrolix.offlinemsg." + getBroadcastSuffix();
    }

    /**
     * No dot separates prefix and suffix here, so the action is
     * "garrolix.incomingvoicecall.inviteCHAT".
     */
    public String getIncomingVoiceCallBroadcastAction() {
        return "garrolix.incomingvoicecall.invite" + getBroadcastSuffix();
    }

    /**
     * Profile changes are delegated to RTContactManager, which reports through the given callback.
     */
    public void changeNickName(String nickName, RTCallback callback) {
        RTContactManager.getInstance().changeNickName(nickName, callback);
    }

    public void changePhone(String phone, RTCallback callback) {
        RTContactManager.getInstance().changePhone(phone, callback);
    }

    public void changeAvatar(byte[] avatar, RTCallback callback) {

        RTContactManager.getInstance().changeAvatar(avatar, callback);
    }

    /**
     * A constant, so every broadcast action built from it ends in "CHAT".
     */
    private String getBroadcastSuffix() {
        return "CHAT";
    }

    public void asyncFetchMessage(RTMessage msg) {
    }


}
