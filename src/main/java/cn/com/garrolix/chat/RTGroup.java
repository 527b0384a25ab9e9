/*
 * Value holder for one group: a fixed id plus a display name that RTGroupManager may later replace
 * through setNick.
 */
package cn.com.garrolix.chat;

/**
 * A chat group (multi-user chat room) the user has joined.
 */
public class RTGroup {
    // local part of the room address
    private final String groupId;
    // display name
    private String nick;

    RTGroup(String groupId, String nick) {
        this.groupId = groupId;
        this.nick = nick;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Display name; the group id when the room has none.
     */
    public String getNick() {
        // A null or empty nick falls back to the id, so a room with no subject shows as its id.
        return nick == null || nick.length() == 0 ? groupId : nick;
    }

    void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String toString() {
        return "<group id:" + groupId + ", nick:" + nick + ">";
    }
}
