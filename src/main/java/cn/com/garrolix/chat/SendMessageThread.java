/*
 * Sends one chat message on its own thread, then blocks until the server's receipt or a timeout
 * decides the message's status. Before sending, run registers a SendLock under the message id in
 * the shared sendLocks map, so notifySendLock, running on another thread, can find that lock and
 * wake the sender; notifySendMsgLocks wakes every pending sender at once. The outcome is written
 * to the message, stored in the database by finish and then reported to the callback. The finally
 * block always removes the map entry. ensureAckListener attaches the receipt listener to each new
 * connection once.
 */
package cn.com.garrolix.chat;

import android.content.ContentValues;

import cn.com.garrolix.chat.exceptions.EaseMobException;
import cn.com.garrolix.utils.RTLog;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends one message over a single chat or a group room, then waits for the server's
 * "received" receipt (RecvAckListener calls notifySendLock). The message ends SUCCESS
 * when the receipt comes in time, FAIL otherwise.
 */
class SendMessageThread implements Runnable {
    private static final String TAG = "sender";

    // how long to wait for the receipt
    static final long WAIT_ACK_MILLIS = 30 * 1000;

    /**
     * Codes passed to RTCallback.onError: ERROR_SEND for any exception before or during sending,
     * an interrupted wait included; ERROR_NO_ACK when the wait ends without a receipt.
     */
    static final int ERROR_SEND = -2;
    static final int ERROR_NO_ACK = -3;

    // msgId -> lock of a message waiting for its receipt
    private static final Map<String, SendLock> sendLocks = new ConcurrentHashMap<>();
    // the connection RecvAckListener is registered on
    private static WeakReference<Connection> ackListenerConnection;

    /**
     * Exactly one of chat and groupId is non-null, depending on the constructor used; run sends to
     * the room when groupId is set and through chat otherwise.
     */
    private final Chat chat;
    private final String groupId;
    private final RTMessage message;
    private final RTCallback callback;

    /**
     * Both flags are read and written only while holding this object's monitor. acked means the
     * receipt arrived; released means the wait was cut short without one.
     */
    private static class SendLock {
        boolean acked;
        boolean released;
    }

    SendMessageThread(Chat chat, RTMessage message, RTCallback callback) {
        this.chat = chat;
        this.groupId = null;
        this.message = message;
        this.callback = callback;
    }

    SendMessageThread(String groupId, RTMessage message, RTCallback callback) {
        this.chat = null;
        this.groupId = groupId;
        this.message = message;
        this.callback = callback;
    }

    /**
     * The receipt of msgId arrived.
     */
    static void notifySendLock(String msgId) {
        // A null id can never match a key, and ConcurrentHashMap.get throws on a null key.
        if (msgId == null) {
            return;
        }
        SendLock lock = sendLocks.get(msgId);
        // No entry means no sender is waiting on this id, for example because its wait already
        // ended and the finally removed it, so the receipt is dropped.
        if (lock != null) {
            synchronized (lock) {
                lock.acked = true;
                lock.notifyAll();
            }
        }
    }

    /**
     * Releases every waiting sender (the connection was set up again); those without a
     * receipt end as failed.
     */
    static void notifySendMsgLocks() {
        // Sets released rather than acked, so waitForAck returns false and each woken sender ends
        // FAIL with ERROR_NO_ACK, unless its receipt had already set acked.
        for (SendLock lock : sendLocks.values()) {
            synchronized (lock) {
                lock.released = true;
                lock.notifyAll();
            }
        }
    }

    @Override
    public void run() {
        // The id is fixed before the lock is registered because it is the key the receipt is
        // matched on.
        if (message.msgId == null) {
            message.msgId = RTChatManager.getUniqueMessageId();
        }
        String msgId = message.msgId;
        SendLock lock = new SendLock();
        // Registered before sending, so a receipt that arrives while sendMessage is still
        // returning already finds the lock; acked is then true and waitForAck returns without
        // waiting.
        sendLocks.put(msgId, lock);
        try {
            // Any exception from here on ends in the catch as FAIL with ERROR_SEND, and the
            // finally still removes the lock.
            RTChatManager.getInstance().checkConnection();
            Connection conn = XmppConnectionManager.getInstance().getConnection();
            // Called on every send; it returns early when the listener is already on this
            // connection.
            ensureAckListener(conn);

            Message xmsg = MessageEncoder.toXmppMsg(message);
            if (groupId != null) {
                MultiUserChat muc = RTGroupManager.getInstance().getMultiUserChat(groupId);
                if (muc == null) {
                    throw new EaseMobException("cannot join group " + groupId);
                }
                // Group messages are addressed to the room's address and typed groupchat before
                // the room sends them.
                xmsg.setTo(muc.getRoom());
                xmsg.setType(Message.Type.groupchat);
                muc.sendMessage(xmsg);
            } else {
                chat.sendMessage(xmsg);
            }

            boolean acked = waitForAck(lock);
            if (acked) {
                finish(RTMessage.Status.SUCCESS);
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                RTLog.d(TAG, "no receipt for " + msgId);
                finish(RTMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(ERROR_NO_ACK, "no receipt from server");
                }
            }
        } catch (Exception e) {
            RTLog.e(TAG, "send " + msgId + " failed", e);
            finish(RTMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(ERROR_SEND, e.getMessage());
            }
        } finally {
            // Removing the entry in finally keeps the map from growing with finished sends and
            // turns a late receipt for this id into a no-op.
            sendLocks.remove(msgId);
        }
    }

    /**
     * Waits in a loop because wait can return spuriously or before either flag is set. left is
     * recomputed from a fixed deadline, so repeated wakeups never extend the total: woken after 12
     * s with neither flag set, it waits again for the remaining 18 s. The left > 0 test also keeps
     * wait(0), which would block with no limit, from ever being called.
     */
    private static boolean waitForAck(SendLock lock) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_ACK_MILLIS;
        synchronized (lock) {
            long left = WAIT_ACK_MILLIS;
            while (!lock.acked && !lock.released && left > 0) {
                lock.wait(left);
                left = deadline - System.currentTimeMillis();
            }
            return lock.acked;
        }
    }

    /**
     * Sets the in-memory status first, then stores the enum's ordinal in the status column, so the
     * stored numbers follow the declaration order of RTMessage.Status. When RTChatDB.getInstance
     * returns null, only the in-memory status changes.
     */
    private void finish(RTMessage.Status status) {
        message.status = status;
        RTChatDB db = RTChatDB.getInstance();
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put(RTChatDB.COL_STATUS, status.ordinal());
            db.updateMessage(message.msgId, cv);
        }
    }

    // receipts and read/delivery acks arrive through RecvAckListener; nothing else registers it
    private static synchronized void ensureAckListener(Connection conn) {
        // Skips a null connection and the one that already holds the listener. Synchronized, so
        // two senders starting together add only one listener. The weak reference lets a dropped
        // connection be collected, after which get returns null and the next connection gets its
        // own listener.
        if (conn == null || (ackListenerConnection != null && ackListenerConnection.get() == conn)) {
            return;
        }
        // Only Message packets carrying an extension in RTDefaultPacketExtension.namespace reach
        // RecvAckListener.
        conn.addPacketListener(new RecvAckListener(), new AndFilter(new PacketTypeFilter(Message.class),
                new PacketExtensionFilter(RTDefaultPacketExtension.namespace)));
        ackListenerConnection = new WeakReference<>(conn);
    }
}
