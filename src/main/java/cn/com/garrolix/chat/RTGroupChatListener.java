/*
 * Screens incoming XMPP messages and passes group chat ones on as RTMessages. Before parsing, it
 * returns early for the user's own room nickname, an empty body, a duplicate or a non-groupchat
 * type. The rest are tagged as group chat, addressed to the group and handed to the parent's
 * processRTMessage.
 */
package cn.com.garrolix.chat;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 群聊消息监听类
 *
 */
class RTGroupChatListener extends RTChatListener
{
    private final static String TAG = "GroupChatListener";

    public RTGroupChatListener(RTChatManager manager)
    {
        super(manager);
    }

    @Override
    protected boolean processMessage(Message xmppMessage) {
        String from = xmppMessage.getFrom();
        int index = from.lastIndexOf("/");
        // The nickname is the text after the last slash, so "room@conf/alice" gives "alice"; with
        // no slash the index is -1 and the whole address is kept.
        String nickname = from.substring(index + 1);
        //避免群发消息给自己
        if (RTChatManager.getInstance().getCurrentUser()
                .equals(nickname)) {
            return true;
        }

        if (xmppMessage.getBody() == null
                || xmppMessage.getBody().equals("")) {
            return true;
        }

        if (isDuplicateMsg(xmppMessage)) {
            return true;
        }

        // 判断是否是群聊消息
        if (xmppMessage.getType() != Message.Type.groupchat) {
            return true;
        }

        RTMessage message = MessageEncoder.parseXmppMsg(xmppMessage);
        if (message == null) {
            return true;
        }

        // This second own-message check uses the parsed sender and returns false, unlike the
        // earlier exits, which return true.
        if (message.getFrom().equals(RTChatManager.getInstance().getCurrentUser())) {
            return false;
        }

        // This must run before processRTMessage so that the chat type and group recipient are
        // already set.
        processGroupMessage(xmppMessage, message);

        PacketExtension encrypted = xmppMessage.getExtension("encrypt", "jabber:client");
        if (encrypted != null) {
            message.setAttribute("isencrypted", true);
        }

        return processRTMessage(message);
    }


    private void processGroupMessage(Message xmppMessage, RTMessage message) {
        String from = xmppMessage.getFrom();
        // Strips the resource at the first slash, so "room@conf/alice" becomes "room@conf"; with
        // no slash, or a slash at position 0, the address is left as it is.
        int index = from.indexOf("/");
        if (index > 0) {
            from = from.substring(0, index); }

        String groupId = RTContactManager.getGroupIdFromEid(from);
        message.chatType = RTMessage.ChatType.GroupChat;
        message.to = new RTContact(groupId);
    }
}
