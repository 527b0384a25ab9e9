/*
 * SQLite store for one signed-in user, with one database file per user name and a single open
 * instance that initDB swaps. Messages sit in one table keyed by a unique msgid and are grouped
 * into conversations by participant and group flag. Deleting a conversation copies its ids into a
 * tombstone table so those messages are not saved again. Bodies and attributes are stored as JSON
 * text and enums as ordinals or names, and a contact table mirrors Smack roster items. Operations
 * are synchronized on the instance and open the database lazily through the helper.
 */
package cn.com.garrolix.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.garrolix.utils.RTLog;

import org.jivesoftware.smack.packet.RosterPacket;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Per-user chat database: messages, ids of deleted messages, and the local roster copy.
 * Conversations are not stored; they are the messages grouped by participant.
 */
class RTChatDB {
    private static final String TAG = "chatdb";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * it is higher.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_MESSAGE = "message";
    static final String TABLE_DELETED = "deleted_msg";
    static final String TABLE_CONTACT = "contact";

    // message columns
    static final String COL_ID = "_id";
    static final String COL_MSGID = "msgid";
    static final String COL_MSGTIME = "msgtime";
    /**
     * Holds the RTMessage.Direct ordinal, so reordering that enum changes the meaning of rows
     * already stored.
     */
    static final String COL_DIRECT = "msgdir";
    static final String COL_ISACKED = "isacked";
    static final String COL_ISDELIVERED = "isdelivered";
    /**
     * Holds the Status ordinal, with the same ordering constraint as msgdir.
     */
    static final String COL_STATUS = "status";
    // the other user, or the group id
    static final String COL_PARTICIPANT = "participant";
    static final String COL_ISGROUP = "isgroup";
    /**
     * Type is stored by name, not ordinal; an unknown name reads back as TXT.
     */
    static final String COL_TYPE = "msgtype";
    static final String COL_BODY = "msgbody";
    /**
     * JSON object text, or null when there are no attributes.
     */
    static final String COL_ATTRS = "attrs";
    static final String COL_FROM = "fromuser";
    static final String COL_TO = "touser";

    // contact columns
    static final String COL_USERNAME = "username";
    static final String COL_JID = "jid";
    static final String COL_NICK = "nick";
    static final String COL_ITEMTYPE = "itemtype";
    /**
     * Roster group names joined with newline characters.
     */
    static final String COL_GROUPS = "groups";

    private static RTChatDB instance;

    private final String username;
    private final Helper helper;

    private RTChatDB(Context context, String username) {
        this.username = username;
        // The application context keeps the long-lived singleton from holding on to an Activity.
        this.helper = new Helper(context.getApplicationContext(), dbName(username));
    }

    /**
     * Opens the database of the given user, closing that of another user.
     */
    static synchronized void initDB(Context context, String username) {
        if (instance != null) {
            // Re-initialising for the same user keeps the open instance; for a different user the
            // old helper is closed before the new one is built.
            if (instance.username.equals(username)) {
                return;
            }
            instance.closeDatabase();
        }
        instance = new RTChatDB(context, username);
    }

    /**
     * Null until initDB has run.
     */
    static synchronized RTChatDB getInstance() {
        return instance;
    }

    private static String dbName(String username) {
        // Characters other than letters, digits and ._@- become underscores so the name is a
        // usable file name: "a b/c" gives "chat_a_b_c.db".
        return "chat_" + username.replaceAll("[^A-Za-z0-9._@-]", "_") + ".db";
    }

    // ---- messages ----

    /**
     * Inserts the message; an id already stored is left as it is.
     */
    synchronized boolean saveMessage(RTMessage msg) {
        // A message without an id is refused because msgid is NOT NULL UNIQUE and is the key for
        // every later update and lookup.
        if (msg == null || msg.msgId == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put(COL_MSGID, msg.msgId);
        // A time of zero or less is replaced by now so ordering by msgtime still places the
        // message.
        cv.put(COL_MSGTIME, msg.msgTime > 0 ? msg.msgTime : System.currentTimeMillis());
        cv.put(COL_DIRECT, msg.direct.ordinal());
        cv.put(COL_ISACKED, msg.isAcked ? 1 : 0);
        cv.put(COL_ISDELIVERED, msg.isDelivered ? 1 : 0);
        cv.put(COL_STATUS, msg.status.ordinal());
        // The participant is the other party: the sender of a received single chat, the recipient
        // of a sent one, and for a group always the group held in to.
        cv.put(COL_PARTICIPANT, participantOf(msg));
        cv.put(COL_ISGROUP, msg.chatType == RTMessage.ChatType.GroupChat ? 1 : 0);
        cv.put(COL_TYPE, msg.type == null ? RTMessage.Type.TXT.name() : msg.type.name());
        cv.put(COL_BODY, bodyToJson(msg.body));
        cv.put(COL_ATTRS, attrsToJson(msg.attributes));
        cv.put(COL_FROM, msg.getFrom());
        cv.put(COL_TO, msg.getTo());
        try {
            // CONFLICT_IGNORE makes a duplicate msgid return -1, so false means either a duplicate
            // or a failed insert.
            long row = db().insertWithOnConflict(TABLE_MESSAGE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            return row != -1;
        } catch (Exception e) {
            RTLog.e(TAG, "save message " + msg.msgId + " failed", e);
            return false;
        }
    }

    /**
     * Updates the given columns of one message; true when a row changed.
     */
    synchronized boolean updateMessage(String msgId, ContentValues values) {
        if (msgId == null) {
            return false;
        }
        try {
            // values holds only the columns to change; the other columns of the row keep their
            // values.
            return db().update(TABLE_MESSAGE, values, COL_MSGID + " = ?", new String[]{msgId}) > 0;
        } catch (Exception e) {
            RTLog.e(TAG, "update message " + msgId + " failed", e);
            return false;
        }
    }

    void updateMessageAck(String msgId, boolean acked) {
        ContentValues cv = new ContentValues();
        cv.put(COL_ISACKED, acked ? 1 : 0);
        updateMessage(msgId, cv);
    }

    void updateMessageDelivered(String msgId, boolean delivered) {
        ContentValues cv = new ContentValues();
        cv.put(COL_ISDELIVERED, delivered ? 1 : 0);
        updateMessage(msgId, cv);
    }

    /**
     * True for a message whose conversation the user deleted.
     */
    synchronized boolean isMessageDeleted(String msgId) {
        if (msgId == null) {
            return false;
        }
        Cursor c = db().query(TABLE_DELETED, new String[]{COL_MSGID}, COL_MSGID + " = ?",
                new String[]{msgId}, null, null, null);
        try {
            // moveToFirst is true exactly when a tombstone row exists for that id.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    synchronized RTMessage findMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        Cursor c = db().query(TABLE_MESSAGE, null, COL_MSGID + " = ?", new String[]{msgId},
                null, null, null);
        try {
            return c.moveToFirst() ? fromCursor(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Up to count messages with one user before startMsgId (null: the latest), oldest first.
     */
    List<RTMessage> findMessages(String username, String startMsgId, int count) {
        return findConversationMessages(username, false, startMsgId, count);
    }

    /**
     * As findMessages, for a group.
     */
    List<RTMessage> findGroupMessages(String groupId, String startMsgId, int count) {
        return findConversationMessages(groupId, true, startMsgId, count);
    }

    private synchronized List<RTMessage> findConversationMessages(String participant, boolean group,
                                                                  String startMsgId, int count) {
        List<RTMessage> result = new ArrayList<>();
        if (participant == null) {
            return result;
        }
        // The group flag is part of the key, so a user and a group with the same name stay
        // separate conversations.
        String selection = COL_PARTICIPANT + " = ? AND " + COL_ISGROUP + " = ?";
        List<String> args = new ArrayList<>();
        args.add(participant);
        args.add(group ? "1" : "0");
        if (startMsgId != null) {
            // If the start id is not stored, the anchor condition is dropped and the newest
            // messages are returned.
            long[] start = positionOf(startMsgId);
            if (start != null) {
                // Keeps rows strictly before the anchor in (msgtime, _id) order; _id breaks ties
                // between equal times so no message is skipped or repeated across pages. Example:
                // anchor (1000, 7) includes (999, 9) and (1000, 6) but not (1000, 8).
                selection += " AND (" + COL_MSGTIME + " < ? OR (" + COL_MSGTIME + " = ? AND " + COL_ID + " < ?))";
                args.add(String.valueOf(start[0]));
                args.add(String.valueOf(start[0]));
                args.add(String.valueOf(start[1]));
            }
        }
        Cursor c = db().query(TABLE_MESSAGE, null, selection, args.toArray(new String[0]), null, null,
                COL_MSGTIME + " DESC, " + COL_ID + " DESC", count > 0 ? String.valueOf(count) : null);
        try {
            while (c.moveToNext()) {
                result.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        // Reversed so callers get the page oldest first.
        Collections.reverse(result);
        return result;
    }

    // msgtime and row id of one message
    private long[] positionOf(String msgId) {
        Cursor c = db().query(TABLE_MESSAGE, new String[]{COL_MSGTIME, COL_ID}, COL_MSGID + " = ?",
                new String[]{msgId}, null, null, null);
        try {
            return c.moveToFirst() ? new long[]{c.getLong(0), c.getLong(1)} : null;
        } finally {
            c.close();
        }
    }

    /**
     * Users with at least one single-chat message, latest conversation first.
     */
    List<String> findAllParticipantsWithMsg() {
        return findParticipants(false);
    }

    /**
     * Groups with at least one message, latest conversation first.
     */
    List<String> findAllGroupsWithMsg() {
        return findParticipants(true);
    }

    private synchronized List<String> findParticipants(boolean group) {
        List<String> result = new ArrayList<>();
        // Groups by participant and orders each conversation by its newest message time.
        Cursor c = db().rawQuery("SELECT " + COL_PARTICIPANT + " FROM " + TABLE_MESSAGE
                        + " WHERE " + COL_ISGROUP + " = ? AND " + COL_PARTICIPANT + " IS NOT NULL"
                        + " GROUP BY " + COL_PARTICIPANT + " ORDER BY MAX(" + COL_MSGTIME + ") DESC",
                new String[]{group ? "1" : "0"});
        try {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Time of the newest message of a conversation, 0 if none.
     */
    synchronized long getLastMessageTime(String participant, boolean group) {
        Cursor c = db().rawQuery("SELECT MAX(" + COL_MSGTIME + ") FROM " + TABLE_MESSAGE
                        + " WHERE " + COL_PARTICIPANT + " = ? AND " + COL_ISGROUP + " = ?",
                new String[]{participant, group ? "1" : "0"});
        try {
            // An aggregate query returns one row even when no message matches.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Deletes the single-chat conversation with a user.
     */
    void deleteConversions(String username) {
        deleteConversation(username, false);
    }

    /**
     * Deletes the conversation of a group.
     */
    void deleteGroupConversions(String groupId) {
        deleteConversation(groupId, true);
    }

    // the ids are kept so that a re-delivered message is not stored again
    private synchronized void deleteConversation(String participant, boolean group) {
        if (participant == null) {
            return;
        }
        String[] args = new String[]{participant, group ? "1" : "0"};
        String where = COL_PARTICIPANT + " = ? AND " + COL_ISGROUP + " = ?";
        SQLiteDatabase db = db();
        // The id copy and the delete run in one transaction, so the messages are never removed
        // without their ids being recorded, or recorded without being removed.
        db.beginTransaction();
        try {
            // INSERT OR IGNORE skips ids already in the tombstone table, where msgid is the
            // primary key.
            db.execSQL("INSERT OR IGNORE INTO " + TABLE_DELETED + " (" + COL_MSGID + ") SELECT "
                    + COL_MSGID + " FROM " + TABLE_MESSAGE + " WHERE " + where, args);
            db.delete(TABLE_MESSAGE, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- roster copy ----

    /**
     * Contacts of the local roster copy.
     */
    synchronized List<RTContact> loadContacts() {
        List<RTContact> result = new ArrayList<>();
        Cursor c = db().query(TABLE_CONTACT, new String[]{COL_USERNAME, COL_NICK}, null, null,
                null, null, COL_USERNAME);
        try {
            while (c.moveToNext()) {
                RTContact contact = new RTContact(c.getString(0));
                String nick = c.getString(1);
                // An empty stored nick is treated like no nick.
                if (nick != null && nick.length() > 0) {
                    contact.setNick(nick);
                }
                result.add(contact);
            }
        } finally {
            c.close();
        }
        return result;
    }

    synchronized List<RosterPacket.Item> loadRosterItems() {
        List<RosterPacket.Item> result = new ArrayList<>();
        Cursor c = db().query(TABLE_CONTACT, new String[]{COL_JID, COL_NICK, COL_ITEMTYPE, COL_GROUPS},
                null, null, null, null, COL_USERNAME);
        try {
            while (c.moveToNext()) {
                // The item is rebuilt from the stored full jid and nick; username only sets the
                // sort order.
                RosterPacket.Item item = new RosterPacket.Item(c.getString(0), c.getString(1));
                String itemType = c.getString(2);
                if (itemType != null) {
                    try {
                        // ItemType is stored by name; a name that no longer parses leaves the type
                        // unset.
                        item.setItemType(RosterPacket.ItemType.valueOf(itemType));
                    } catch (IllegalArgumentException ignored) {
                        // unknown type: leave it unset
                    }
                }
                String groups = c.getString(3);
                if (groups != null && groups.length() > 0) {
                    // saveRosterItem joined the group names with newlines; this splits them back.
                    for (String g : groups.split("\n")) {
                        item.addGroupName(g);
                    }
                }
                result.add(item);
            }
        } finally {
            c.close();
        }
        return result;
    }

    synchronized void saveRosterItem(RosterPacket.Item item) {
        StringBuilder groups = new StringBuilder();
        for (String g : item.getGroupNames()) {
            if (groups.length() > 0) {
                groups.append('\n');
            }
            groups.append(g);
        }
        ContentValues cv = new ContentValues();
        // The short user name is the primary key, so saving the same user again replaces the
        // earlier row through CONFLICT_REPLACE.
        cv.put(COL_USERNAME, RTContactManager.getUserNameFromEid(item.getUser()));
        cv.put(COL_JID, item.getUser());
        cv.put(COL_NICK, item.getName());
        cv.put(COL_ITEMTYPE, item.getItemType() == null ? null : item.getItemType().name());
        cv.put(COL_GROUPS, groups.toString());
        db().insertWithOnConflict(TABLE_CONTACT, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void deleteRosterItem(String user) {
        // The argument is reduced with getUserNameFromEid to match the key that saveRosterItem
        // writes.
        db().delete(TABLE_CONTACT, COL_USERNAME + " = ?",
                new String[]{RTContactManager.getUserNameFromEid(user)});
    }

    /**
     * Closes the connection; the next call opens it again.
     */
    synchronized void closeDatabase() {
        helper.close();
    }

    // ---- helpers ----

    private SQLiteDatabase db() {
        // getWritableDatabase opens or creates the file on first use and reuses the open
        // connection afterwards, which is why calls can follow closeDatabase.
        return helper.getWritableDatabase();
    }

    private static String participantOf(RTMessage msg) {
        if (msg.chatType == RTMessage.ChatType.GroupChat) {
            // For groups, to holds the group id, as MessageEncoder sets it for received group
            // messages.
            return msg.getTo();
        }
        return msg.direct == RTMessage.Direct.RECEIVE ? msg.getFrom() : msg.getTo();
    }

    private static RTMessage fromCursor(Cursor c) {
        RTMessage.Type type;
        try {
            // valueOf throws on a null or unknown name; both read back as TXT.
            type = RTMessage.Type.valueOf(c.getString(c.getColumnIndexOrThrow(COL_TYPE)));
        } catch (RuntimeException e) {
            type = RTMessage.Type.TXT;
        }
        RTMessage m = new RTMessage(type);
        m.msgId = c.getString(c.getColumnIndexOrThrow(COL_MSGID));
        m.msgTime = c.getLong(c.getColumnIndexOrThrow(COL_MSGTIME));
        m.direct = enumAt(RTMessage.Direct.values(), c.getInt(c.getColumnIndexOrThrow(COL_DIRECT)));
        m.status = enumAt(RTMessage.Status.values(), c.getInt(c.getColumnIndexOrThrow(COL_STATUS)));
        m.isAcked = c.getInt(c.getColumnIndexOrThrow(COL_ISACKED)) == 1;
        m.isDelivered = c.getInt(c.getColumnIndexOrThrow(COL_ISDELIVERED)) == 1;
        m.chatType = c.getInt(c.getColumnIndexOrThrow(COL_ISGROUP)) == 1
                ? RTMessage.ChatType.GroupChat : RTMessage.ChatType.Chat;
        m.from = contactOf(c.getString(c.getColumnIndexOrThrow(COL_FROM)));
        m.to = contactOf(c.getString(c.getColumnIndexOrThrow(COL_TO)));
        m.body = bodyFromJson(c.getString(c.getColumnIndexOrThrow(COL_BODY)));
        attrsFromJson(c.getString(c.getColumnIndexOrThrow(COL_ATTRS)), m.attributes);
        return m;
    }

    private static <T> T enumAt(T[] values, int ordinal) {
        // An out-of-range ordinal falls back to the first constant: a stored 5 with three
        // constants becomes values[0].
        return values[ordinal >= 0 && ordinal < values.length ? ordinal : 0];
    }

    private static RTContact contactOf(String username) {
        return username == null ? null : new RTContact(username);
    }

    /**
     * The kind tag tells bodyFromJson which class to rebuild; null or any other body type gives a
     * null column.
     */
    private static String bodyToJson(MessageBody body) {
        JSONObject json = new JSONObject();
        try {
            if (body instanceof TextMessageBody) {
                json.put("kind", "txt");
                json.put("message", ((TextMessageBody) body).message);
            } else if (body instanceof FileMessageBody) {
                FileMessageBody file = (FileMessageBody) body;
                json.put("kind", "file");
                json.put("fileName", file.fileName);
                json.put("remoteUrl", file.remoteUrl);
                json.put("localUrl", file.localUrl);
            } else {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    private static MessageBody bodyFromJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // Anything not tagged file, including a missing kind, is rebuilt as a text body.
            if ("file".equals(json.optString("kind"))) {
                return new FileMessageBody(optString(json, "fileName"), optString(json, "remoteUrl"),
                        optString(json, "localUrl"));
            }
            return new TextMessageBody(optString(json, "message"));
        } catch (JSONException e) {
            return null;
        }
    }

    // optString turns a missing value into "", this keeps it null
    private static String optString(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    private static String attrsToJson(Map<String, Object> attrs) {
        if (attrs == null || attrs.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : attrs.entrySet()) {
            Object v = e.getValue();
            try {
                // JSON-native values are kept as they are; any other object is stored as its
                // toString text, so it reads back as a String rather than its saved type.
                if (v instanceof Boolean || v instanceof Number || v instanceof String) {
                    json.put(e.getKey(), v);
                } else if (v != null) {
                    json.put(e.getKey(), v.toString());
                }
            } catch (JSONException ignored) {
                // NaN or infinite number: dropped
            }
        }
        return json.toString();
    }

    private static void attrsFromJson(String text, Map<String, Object> attrs) {
        if (text == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = json.get(key);
                // JSON nulls are skipped; numbers come back in whatever type JSONObject parsed,
                // not necessarily the type that was saved.
                if (v != JSONObject.NULL) {
                    attrs.put(key, v);
                }
            }
        } catch (JSONException ignored) {
            // unreadable attributes are left out
        }
    }

    /**
     * Creates the whole schema the first time the file is opened.
     */
    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_MSGID + " TEXT NOT NULL UNIQUE, "
                    + COL_MSGTIME + " INTEGER, "
                    + COL_DIRECT + " INTEGER, "
                    + COL_ISACKED + " INTEGER DEFAULT 0, "
                    + COL_ISDELIVERED + " INTEGER DEFAULT 0, "
                    + COL_STATUS + " INTEGER, "
                    + COL_PARTICIPANT + " TEXT, "
                    + COL_ISGROUP + " INTEGER DEFAULT 0, "
                    + COL_TYPE + " TEXT, "
                    + COL_BODY + " TEXT, "
                    + COL_ATTRS + " TEXT, "
                    + COL_FROM + " TEXT, "
                    + COL_TO + " TEXT)");
            // The index covers the conversation filter and time order used by paging and by the
            // last-time query.
            db.execSQL("CREATE INDEX idx_message_conv ON " + TABLE_MESSAGE + " ("
                    + COL_PARTICIPANT + ", " + COL_ISGROUP + ", " + COL_MSGTIME + ")");
            // Tombstone table with one row per deleted msgid.
            db.execSQL("CREATE TABLE " + TABLE_DELETED + " (" + COL_MSGID + " TEXT PRIMARY KEY)");
            db.execSQL("CREATE TABLE " + TABLE_CONTACT + " ("
                    + COL_USERNAME + " TEXT PRIMARY KEY, "
                    + COL_JID + " TEXT, "
                    + COL_NICK + " TEXT, "
                    + COL_ITEMTYPE + " TEXT, "
                    + COL_GROUPS + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // only one version so far
        }
    }
}
