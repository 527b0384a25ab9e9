/*
 * Static translator between Smack XMPP Message packets and RTMessage, in both directions.
 * parseXmppMsg builds an incoming message: it picks the type from a property, splits a group
 * sender into room and nick, builds a text or file body, copies the remaining properties into
 * attributes and takes the time from a delay stamp. toXmppMsg does the reverse for outgoing
 * messages and requires an attachment to have a remote URL first.
 */
package cn.com.garrolix.chat;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;

import java.io.Serializable;
import java.util.Map;

/**
 * Maps between Smack messages and RTMessage. The body text is the message text (or the
 * remote URL of an attachment); attributes travel as message properties. Three property
 * names are the wire format's own and are not attributes.
 */
class MessageEncoder {

    // RTMessage.Type name; absent means TXT
    static final String PROP_TYPE = "rt_msgtype";
    // attachment file name
    static final String PROP_FILE_NAME = "rt_filename";
    // attachment remote URL
    static final String PROP_REMOTE_URL = "rt_remoteurl";

    private MessageEncoder() {
    }

    /**
     * A received message from a Smack message. Group messages get the sender's room nick
     * as "from" and the group id as "to".
     */
    static RTMessage parseXmppMsg(Message xmsg) {
        if (xmsg == null) {
            return null;
        }
        // A missing, non-string or unknown type property falls back to TXT through typeOf.
        RTMessage msg = new RTMessage(typeOf(xmsg.getProperty(PROP_TYPE)));
        String packetId = xmsg.getPacketID();
        // Smack marks a packet without an id with ID_NOT_AVAILABLE; it becomes null, which
        // RTChatDB.saveMessage refuses to store.
        msg.msgId = Packet.ID_NOT_AVAILABLE.equals(packetId) ? null : packetId;
        msg.direct = RTMessage.Direct.RECEIVE;
        msg.status = RTMessage.Status.INPROGRESS;

        String from = xmsg.getFrom() == null ? "" : xmsg.getFrom();
        if (xmsg.getType() == Message.Type.groupchat) {
            // A room address looks like room/nick: "room@conf/alice" gives from alice and to the
            // group id of "room@conf". With no slash, or with a slash at position 0, the whole
            // string is used for both.
            int slash = from.indexOf('/');
            String room = slash > 0 ? from.substring(0, slash) : from;
            msg.chatType = RTMessage.ChatType.GroupChat;
            msg.from = new RTContact(slash > 0 ? from.substring(slash + 1) : room);
            msg.to = new RTContact(RTContactManager.getGroupIdFromEid(room));
        } else {
            msg.chatType = RTMessage.ChatType.Chat;
            msg.from = new RTContact(RTContactManager.getUserNameFromEid(from));
            if (xmsg.getTo() != null) {
                msg.to = new RTContact(RTContactManager.getUserNameFromEid(xmsg.getTo()));
            }
        }

        String text = xmsg.getBody();
        switch (msg.type) {
            case IMAGE:
            case VOICE:
            case VIDEO:
            case FILE:
                // For attachments the remote URL property wins over the body text, and the file
                // name defaults to the URL's last path segment: "a/b/photo.jpg" gives "photo.jpg",
                // and a URL with no slash is used whole because lastIndexOf returns -1.
                String url = stringProperty(xmsg, PROP_REMOTE_URL, text);
                String name = stringProperty(xmsg, PROP_FILE_NAME,
                        url == null ? null : url.substring(url.lastIndexOf('/') + 1));
                msg.body = new FileMessageBody(name, url == null ? "" : url, null);
                break;
            default:
                msg.body = new TextMessageBody(text);
                break;
        }

        // The three wire-format properties are skipped so they do not come back as attributes
        // after a round trip.
        for (String prop : xmsg.getPropertyNames()) {
            if (PROP_TYPE.equals(prop) || PROP_FILE_NAME.equals(prop) || PROP_REMOTE_URL.equals(prop)) {
                continue;
            }
            Object value = xmsg.getProperty(prop);
            if (value != null) {
                msg.attributes.put(prop, value);
            }
        }

        // delayed delivery: stored by the server while we were away, or room history
        msg.msgTime = System.currentTimeMillis();
        PacketExtension delay = xmsg.getExtension("delay", "urn:xmpp:delay");
        if (delay == null) {
            delay = xmsg.getExtension("x", "jabber:x:delay");
        }
        if (delay != null) {
            msg.offline = true;
            if (delay instanceof DelayInformation && ((DelayInformation) delay).getStamp() != null) {
                msg.msgTime = ((DelayInformation) delay).getStamp().getTime();
            }
        }
        if (xmsg.getExtension("offline", "http://jabber.org/protocol/offline") != null) {
            msg.offline = true;
        }
        return msg;
    }

    /**
     * The Smack message of an outgoing RTMessage (recipient and type are set by the caller).
     */
    static Message toXmppMsg(RTMessage msg) {
        Message xmsg = new Message();
        xmsg.setPacketID(msg.msgId);
        // TXT is never written, which matches the reader's fallback to TXT when the property is
        // absent.
        if (msg.type != null && msg.type != RTMessage.Type.TXT) {
            xmsg.setProperty(PROP_TYPE, msg.type.name());
        }
        if (msg.body instanceof FileMessageBody) {
            FileMessageBody file = (FileMessageBody) msg.body;
            // Sending an attachment before an upload has set remoteUrl fails here instead of
            // sending an empty body.
            if (file.remoteUrl == null || file.remoteUrl.length() == 0) {
                throw new IllegalStateException("attachment has not been uploaded");
            }
            xmsg.setBody(file.remoteUrl);
            xmsg.setProperty(PROP_REMOTE_URL, file.remoteUrl);
            if (file.fileName != null) {
                xmsg.setProperty(PROP_FILE_NAME, file.fileName);
            }
        } else if (msg.body instanceof TextMessageBody) {
            xmsg.setBody(((TextMessageBody) msg.body).message);
        }
        for (Map.Entry<String, Object> e : msg.attributes.entrySet()) {
            // Only Serializable values are copied; all others are left out of the packet without
            // notice.
            if (e.getValue() instanceof Serializable) {
                xmsg.setProperty(e.getKey(), e.getValue());
            }
        }
        return xmsg;
    }

    private static RTMessage.Type typeOf(Object value) {
        if (value instanceof String) {
            try {
                return RTMessage.Type.valueOf(((String) value).toUpperCase());
            } catch (IllegalArgumentException ignored) {
                // unknown type: plain text
            }
        }
        return RTMessage.Type.TXT;
    }

    private static String stringProperty(Message xmsg, String name, String fallback) {
        Object value = xmsg.getProperty(name);
        return value instanceof String ? (String) value : fallback;
    }
}
