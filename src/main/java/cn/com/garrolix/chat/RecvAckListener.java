/*
 * Handles incoming acknowledgement packets. Each message is first passed to
 * RTChatListener.ackMessage, then checked for a read-ack or delivery-ack extension, and otherwise
 * for a "received" extension whose body goes to SendMessageThread.notifySendLock. Read and
 * delivery acks look up the stored RTMessage by the id in the body, set its flag, persist it
 * through RTChatDB and notify RTChatManager, unless the matching chat option turns that ack off.
 */
package cn.com.garrolix.chat;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 确认消息接收监听器。关于消息返回确认等消息
 */
public class RecvAckListener implements PacketListener {
	private static final String TAG = "acklistener";
	@Override
	public void processPacket(Packet packet) {
		// The cast assumes every packet routed here is a Message; any other packet type throws
		// ClassCastException.
		Message message = (Message)packet;
		RTChatListener.ackMessage(message);//服务器返回确认消息后会调用此方法
		
		// A true result means the packet was a read ack, or an ack whose option is off, and needs
		// no received check.
		if(processClientAckMessage(message)){
			//这是已读消息或送达确认消息
			return;
		}
		PacketExtension packetExtension = message.getExtension(RTDefaultPacketExtension.namespace);
		if(packetExtension != null){
			if(packetExtension.getElementName().equals(RTDefaultPacketExtension.received)){
				SendMessageThread.notifySendLock(message.getBody());
			}
		}
	}
	
	
	/**
	 * 处理客户端已读状态或送达状态消息。
	 */
	private synchronized boolean processClientAckMessage(Message message){
		PacketExtension packetExtension = message.getExtension(RTDefaultPacketExtension.namespace);
		if(packetExtension == null){
			return false;
		}
		if(packetExtension.getElementName().equals(RTDefaultPacketExtension.acked)){
			// With read acks off the packet still counts as handled, but nothing is updated.
			if(!RTChatManager.getInstance().getChatOptions().getRequireAck()){
				return true;
			}
			String msgId = message.getBody();
			RTMessage msg = RTChatManager.getInstance().getMessage(msgId);
			if(msg != null){
				msg.isAcked = true;
				RTChatDB.getInstance().updateMessageAck(msgId, true);
				// The notification goes to the user name taken from the original message's sender
				// eid.
				String to = RTContactManager.getUserNameFromEid(msg.getFrom());
				RTChatManager.getInstance().notifiyReadAckMessage(to, msgId);
			}
			return true;
		}else if(packetExtension.getElementName().equals(RTDefaultPacketExtension.delivery)){
			if(!RTChatManager.getInstance().getChatOptions().getRequireDeliveryAck()){
				return true;
			}
			String msgId = message.getBody();
			RTMessage msg = RTChatManager.getInstance().getMessage(msgId);
			if(msg != null){
				msg.isDelivered = true;
				RTChatDB.getInstance().updateMessageDelivered(msgId, true);
				String to = RTContactManager.getUserNameFromEid(msg.getFrom());
				RTChatManager.getInstance().notifyDeliveryAckMessage(to, msgId);
			}
		}
		return false;
	}
	
}
