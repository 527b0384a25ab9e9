/*
 * Singleton that turns the user's group list into joined XMPP rooms. joinGroupsAfterLogin merges
 * the server bookmarks with groups that have stored messages and passes each one to joinGroup.
 * joinGroup records the room in mucs for the current connection and the group in groups for name
 * look-ups. The two maps have separate locks: removeMucs empties only mucs, while logout empties
 * both. init must set the connection manager before any join, since connection() returns null
 * until then.
 */
package cn.com.garrolix.chat;

import android.content.Context;
import android.content.Intent;

import cn.com.garrolix.utils.RTLog;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Group chat through XEP-0045 rooms. The user's groups are the rooms bookmarked on the
 * server (XEP-0048) plus the groups that already have messages in the local database.
 * Incoming room messages reach RTGroupChatListener through the connection.
 */
public class RTGroupManager {
    private static final String TAG = "group";

    // history asked for when joining a room with no local messages
    private static final int FIRST_JOIN_HISTORY = 20;

    /**
     * Created lazily under the class lock and never reset; logout clears its maps instead.
     */
    private static RTGroupManager instance;

    private Context appContext;
    private XmppConnectionManager xmppConnectionManager;
    // group id -> group, kept across reconnects for name look-ups
    private final Map<String, RTGroup> groups = new LinkedHashMap<>();
    // group id -> joined room of the current connection
    private final Map<String, MultiUserChat> mucs = new LinkedHashMap<>();

    private RTGroupManager() {
    }

    public static synchronized RTGroupManager getInstance() {
        if (instance == null) {
            instance = new RTGroupManager();
        }
        return instance;
    }

    void init(Context context, XmppConnectionManager xmppConnMgr) {
        this.appContext = context;
        this.xmppConnectionManager = xmppConnMgr;
        // rooms of an earlier connection are gone
        removeMucs();
    }

    /**
     * Joins the user's groups; each failure is logged and skipped.
     */
    public void joinGroupsAfterLogin() {
        Connection conn = connection();
        // Without an authenticated connection no room can be joined, so the call does nothing.
        if (conn == null || !conn.isAuthenticated()) {
            return;
        }
        // Keyed by group id in insertion order: bookmarks first, then database groups, each id
        // only once.
        Map<String, String> toJoin = new LinkedHashMap<>();
        try {
            for (BookmarkedConference bc : BookmarkManager.getBookmarkManager(conn).getBookmarkedConferences()) {
                toJoin.put(RTContactManager.getGroupIdFromEid(bc.getJid()), bc.getName());
            }
        } catch (Exception e) {
            // Failing to read bookmarks is not fatal; the database groups are still joined.
            RTLog.d(TAG, "no room bookmarks: " + e.getMessage());
        }
        RTChatDB db = RTChatDB.getInstance();
        if (db != null) {
            for (String groupId : db.findAllGroupsWithMsg()) {
                // A bookmark's name wins over the null name a database-only group gets, so an id
                // found in both sources keeps its bookmark name.
                if (!toJoin.containsKey(groupId)) {
                    toJoin.put(groupId, null);
                }
            }
        }
        for (Map.Entry<String, String> e : toJoin.entrySet()) {
            joinGroup(e.getKey(), e.getValue());
        }
    }

    /**
     * Joins one room, asking for the history missed since its last local message.
     * The join itself runs outside the lock, so look-ups from the UI never wait for it.
     */
    MultiUserChat joinGroup(String groupId, String name) {
        // Fast path: a room already joined on this connection is reused with no network call, and
        // a stale entry that is no longer joined is joined again.
        synchronized (mucs) {
            MultiUserChat joined = mucs.get(groupId);
            if (joined != null && joined.isJoined()) {
                return joined;
            }
        }
        Connection conn = connection();
        if (conn == null || !conn.isAuthenticated()) {
            return null;
        }
        // The room address is built from the group id by RTContactManager.
        MultiUserChat muc = new MultiUserChat(conn, RTContactManager.getEidFromGroupId(groupId));
        DiscussionHistory history = new DiscussionHistory();
        RTChatDB db = RTChatDB.getInstance();
        // A last local message at time 1000 asks for stanzas since 1001, so that message is not
        // delivered twice. With no local messages (0), only the last FIRST_JOIN_HISTORY stanzas
        // are requested.
        long last = db == null ? 0 : db.getLastMessageTime(groupId, true);
        if (last > 0) {
            history.setSince(new Date(last + 1));
        } else {
            history.setMaxStanzas(FIRST_JOIN_HISTORY);
        }
        try {
            // Joins with the current user as nick and no password, waiting up to Smack's packet
            // reply timeout.
            muc.join(RTChatManager.getInstance().getCurrentUser(), null, history,
                    SmackConfiguration.getPacketReplyTimeout());
        } catch (XMPPException e) {
            RTLog.d(TAG, "join " + groupId + " failed: " + e.getMessage());
            // A failed join leaves mucs unchanged and gives the caller null.
            return null;
        }
        synchronized (mucs) {
            mucs.put(groupId, muc);
        }
        if (name == null || name.length() == 0) {
            // Without a given name the room subject is used, and it may itself be null.
            name = muc.getSubject();
        }
        synchronized (groups) {
            RTGroup group = groups.get(groupId);
            // An existing group keeps its old name when no new name was found.
            if (group == null) {
                groups.put(groupId, new RTGroup(groupId, name));
            } else if (name != null) {
                group.setNick(name);
            }
        }
        return muc;
    }

    /**
     * The joined room of a group, joining it first if needed; null when that fails.
     */
    MultiUserChat getMultiUserChat(String groupId) {
        // The argument goes through getGroupIdFromEid before the join with no name, so a newly
        // joined group is named from the room subject.
        return joinGroup(RTContactManager.getGroupIdFromEid(groupId), null);
    }

    /**
     * A known group by id, else by display name; null if none.
     */
    public RTGroup getGroupByGroupName(String name) {
        if (name == null) {
            return null;
        }
        synchronized (groups) {
            // The name is first tried as an id and then matched against display names by a linear
            // scan; if two groups share a nick, the first inserted wins.
            RTGroup group = groups.get(RTContactManager.getGroupIdFromEid(name));
            if (group != null) {
                return group;
            }
            for (RTGroup g : groups.values()) {
                if (name.equals(g.getNick())) {
                    return g;
                }
            }
            return null;
        }
    }

    /**
     * After the app is ready: drops the rooms' own copies of messages already handled by
     * RTGroupChatListener, then tells the app which groups have unread messages.
     */
    public void processOfflineMessages() {
        List<String> unread = new ArrayList<>();
        synchronized (mucs) {
            for (Map.Entry<String, MultiUserChat> e : mucs.entrySet()) {
                // these were already stored through the connection listener
                MultiUserChat muc = e.getValue();
                // Drains each room's own queue so these copies are thrown away; the loop does
                // nothing else.
                while (muc.pollMessage() != null) {
                    continue;
                }
                // A group is reported only when its conversation exists and has unread messages.
                RTConversation conv = RTChatManager.getInstance().getAllConversations().get(e.getKey());
                if (conv != null && conv.getUnreadMsgCount() > 0) {
                    unread.add(e.getKey());
                }
            }
        }
        // No broadcast is sent when nothing is unread or when init has not run.
        if (appContext == null || unread.isEmpty()) {
            return;
        }
        Intent intent = new Intent(RTChatManager.getInstance().getOfflineMessageBroadcastAction());
        // Limiting the intent to the app's package keeps the broadcast inside the app.
        intent.setPackage(appContext.getPackageName());
        // Receivers get the group ids as a String array under fromgroupids.
        intent.putExtra("fromgroupids", unread.toArray(new String[0]));
        appContext.sendBroadcast(intent);
    }

    /**
     * The connection failed: its rooms are gone and are joined again after the next login.
     */
    public void removeMucs() {
        synchronized (mucs) {
            // The groups map is left alone, so names still resolve while rooms are joined again.
            mucs.clear();
        }
    }

    /**
     * Leaves all rooms and forgets the groups.
     */
    public void logout() {
        synchronized (mucs) {
            for (MultiUserChat muc : mucs.values()) {
                try {
                    // A failed leave is ignored so every room is still visited and the map is
                    // still cleared.
                    muc.leave();
                } catch (Exception e) {
                    // connection already closed
                }
            }
            mucs.clear();
        }
        synchronized (groups) {
            groups.clear();
        }
    }

    private Connection connection() {
        // Null until init has set the connection manager.
        return xmppConnectionManager == null ? null : xmppConnectionManager.getConnection();
    }
}
