/*
 * Links roster entries stored in RTChatDB to RTContactManager's contact table, and keeps a roster
 * version per user in shared preferences. loadEntries turns the stored items into contacts.
 * addEntry and removeEntry change one stored item, then record the version that came with the
 * change. Every method does nothing when RTChatDB has no instance.
 */
package cn.com.garrolix.chat;

import android.content.Context;
import android.content.SharedPreferences;

import org.jivesoftware.smack.packet.RosterPacket;

/**
 * Local copy of the roster, kept in the user's chat database, with the roster version in
 * the chat preferences. Smack 3.2.1 has no roster-storage hook, so nothing in Smack calls
 * this; entries are written through addEntry/removeEntry.
 */
class RosterStorageImpl {
    private static final String PREFS = "cn.com.garrolix.chat";
    /**
     * Prefix only; the current user name is appended so each account keeps its own version.
     */
    private static final String KEY_VERSION = "roster_version_";

    private final Context context;
    private final RTContactManager contactManager;

    RosterStorageImpl(Context context, RTContactManager contactManager) {
        this.context = context.getApplicationContext();
        this.contactManager = contactManager;
    }

    /**
     * Puts the stored contacts into the contact manager's table.
     */
    void loadEntries() {
        RTChatDB db = RTChatDB.getInstance();
        if (db == null) {
            return;
        }
        for (RosterPacket.Item item : db.loadRosterItems()) {
            // Contacts are keyed by the user name taken from the item's address.
            RTContact contact = new RTContact(RTContactManager.getUserNameFromEid(item.getUser()));
            // A null or empty roster name leaves the contact's nick unset.
            if (item.getName() != null && item.getName().length() > 0) {
                contact.setNick(item.getName());
            }
            contactManager.addContactInternal(contact);
        }
    }

    /**
     * Stores or replaces one entry and records the roster version it came with.
     */
    void addEntry(RosterPacket.Item item, String version) {
        RTChatDB db = RTChatDB.getInstance();
        if (db == null || item == null || item.getUser() == null) {
            return;
        }
        db.saveRosterItem(item);
        // The version is written only after the item is saved, and a null version keeps the old
        // one.
        setRosterVersion(version);
    }

    void removeEntry(String user, String version) {
        RTChatDB db = RTChatDB.getInstance();
        if (db == null || user == null) {
            return;
        }
        db.deleteRosterItem(user);
        setRosterVersion(version);
    }

    /**
     * Version of the stored roster, or null.
     */
    String getRosterVersion() {
        return prefs().getString(KEY_VERSION + currentUser(), null);
    }

    private void setRosterVersion(String version) {
        if (version != null) {
            prefs().edit().putString(KEY_VERSION + currentUser(), version).apply();
        }
    }

    private SharedPreferences prefs() {
        // MODE_PRIVATE limits these preferences to this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String currentUser() {
        String username = RTSessionManager.getInstance(context).username;
        return username == null ? "" : username;
    }
}
