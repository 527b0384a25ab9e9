/*
 * Holds one conversation's message list and its unread counter, which use two separate locks. The
 * list is a synchronized ArrayList, so a single add or clear is atomic, and getAllMessages locks
 * the list itself while copying it. The counter is guarded by the conversation's own monitor. Only
 * received messages raise the counter, and only resetUnreadMsgCount or clear lower it.
 */
package cn.com.garrolix.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages exchanged with one user or in one group, oldest first.
 */
public class RTConversation {

    private final String username;
    private final boolean isGroup;
    private int unreadMsgCount = 0;
    /**
     * Other chat classes in the package can reach this list directly, and any iteration over it
     * must hold the list's own lock.
     */
    final List<RTMessage> messages;

    public RTConversation(String username) {
        this(username, false);
    }

    public RTConversation(String username, boolean isGroup) {
        this.username = username;
        this.isGroup = isGroup;
        this.messages = Collections.synchronizedList(new ArrayList<RTMessage>());
    }

    /**
     * A conversation loaded from the database; received messages not yet read-acked count as unread.
     */
    public RTConversation(String username, List<RTMessage> msgs, boolean isGroup) {
        this(username, isGroup);
        if (msgs != null) {
            for (RTMessage m : msgs) {
                messages.add(m);
                // Only a received message with isAcked false adds one, so three such messages in
                // msgs give a count of 3, while sent messages never count.
                if (m.direct == RTMessage.Direct.RECEIVE && !m.isAcked) {
                    unreadMsgCount++;
                }
            }
        }
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * A copy of the messages held in memory, oldest first.
     */
    public List<RTMessage> getAllMessages() {
        synchronized (messages) {
            // The copy is taken under the list's lock so that another thread's add cannot change
            // the list in the middle of copying.
            return new ArrayList<>(messages);
        }
    }

    public void addMessage(RTMessage msg) {
        addMessage(msg, true);
    }

    /**
     * @param unreadFlag whether a received message counts as unread
     */
    public void addMessage(RTMessage msg, boolean unreadFlag) {
        // The add and the counter update use different locks, so a reader can briefly see the new
        // message before the count includes it.
        messages.add(msg);
        if (unreadFlag && msg.direct == RTMessage.Direct.RECEIVE) {
            synchronized (this) {
                unreadMsgCount++;
            }
        }
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void resetUnreadMsgCount() {
        unreadMsgCount = 0;
    }

    /**
     * Drops the messages held in memory.
     */
    public void clear() {
        messages.clear();
        resetUnreadMsgCount();
    }
}
