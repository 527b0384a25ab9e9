/*
 * Data object for one chat message. Package classes fill it mostly through its package-private
 * fields, and it travels between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order. Enums cross as ordinals, so
 * reordering an enum changes how parcelled or stored values read back. Through the public setters,
 * attributes hold only Boolean or String values, and getBooleanAttribute accepts either form.
 */
package cn.com.garrolix.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * One chat message, sent or received, single or group.
 */
public class RTMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, FILE, LOCATION, CMD
    }

    // stored in the database by ordinal: keep the order
    public enum Status {
        SUCCESS, FAIL, INPROGRESS
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /**
     * Not set by the public constructor; other package code assigns it.
     */
    String msgId;
    // milliseconds; from the delay stamp for offline messages
    long msgTime;
    /**
     * A new message starts as INPROGRESS, and ReceiveMessageThread later sets SUCCESS or FAIL.
     */
    Status status = Status.INPROGRESS;
    // for group messages: from = sender's nick in the room, to = group id
    RTContact from;
    RTContact to;
    public Direct direct = Direct.SEND;
    MessageBody body;
    Type type;
    ChatType chatType = ChatType.Chat;
    boolean offline = false;
    /**
     * RTConversation counts a received message whose isAcked is false as unread.
     */
    public boolean isAcked = false;
    public boolean isDelivered = false;
    // extra key/values, carried as XMPP message properties
    Hashtable<String, Object> attributes = new Hashtable<>();

    /**
     * A new outgoing message of the given type.
     */
    public RTMessage(Type type) {
        this.type = type;
        this.msgTime = System.currentTimeMillis();
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Milliseconds since the epoch: when it was sent or received (for a message the server kept,
     * its delay stamp).
     */
    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /**
     * User name of the receiver, or the group id for group messages.
     */
    public String getTo() {
        return to == null ? null : to.username;
    }

    /**
     * Receiver user name or group id of an outgoing message.
     */
    public void setTo(String username) {
        this.to = new RTContact(username);
    }

    /**
     * User name of the sender (nick in the room for group messages).
     */
    public String getFrom() {
        return from == null ? null : from.username;
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        // Hashtable rejects null values, so a null removes the key instead of being stored.
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        // A String is parsed without regard to case: "TRUE" gives true, "yes" gives false, and any
        // other type or a missing key gives the default.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", from:" + getFrom() + ", to:" + getTo() + ", type:" + type
                + ", chat:" + chatType + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeLong(msgTime);
        // -1 marks a null type, and the reader turns any negative value back into null.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeInt(status.ordinal());
        dest.writeInt(direct.ordinal());
        dest.writeInt(chatType.ordinal());
        // from, to and body are written as nested Parcelables, so their own writeToParcel code
        // runs here.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeParcelable(body, flags);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(isAcked ? 1 : 0);
        dest.writeInt(isDelivered ? 1 : 0);
        // Written as a HashMap copy; the reader puts the entries back into its own Hashtable.
        dest.writeMap(new HashMap<>(attributes));
    }

    private RTMessage(Parcel in) {
        // This class's loader is passed so that the nested Parcelables and map values can be
        // rebuilt.
        ClassLoader loader = RTMessage.class.getClassLoader();
        msgId = in.readString();
        msgTime = in.readLong();
        int t = in.readInt();
        // The ordinal is read back through values(): 1 gives IMAGE and -1 gives null.
        type = t < 0 ? null : Type.values()[t];
        status = Status.values()[in.readInt()];
        direct = Direct.values()[in.readInt()];
        chatType = ChatType.values()[in.readInt()];
        from = in.readParcelable(loader);
        to = in.readParcelable(loader);
        body = in.readParcelable(loader);
        offline = in.readInt() == 1;
        isAcked = in.readInt() == 1;
        isDelivered = in.readInt() == 1;
        Map<String, Object> map = new HashMap<>();
        in.readMap(map, loader);
        attributes.putAll(map);
    }

    public static final Parcelable.Creator<RTMessage> CREATOR = new Parcelable.Creator<RTMessage>() {
        public RTMessage createFromParcel(Parcel in) {
            return new RTMessage(in);
        }

        public RTMessage[] newArray(int size) {
            return new RTMessage[size];
        }
    };
}
