/*
 * Receives XMPP packets, drops empty, repeated and non-chat messages, turns the rest into
 * RTMessage objects, saves them and hands them to the chat manager. Image, voice and video
 * attachments get a local path and are fetched on this listener's own cached thread pool. Offline
 * messages are batched: a background task waits until none has arrived for OFFLINE_INTERVAL, then
 * notifies only the last one. processPacket and that task lock the same listener, so batch state
 * changes under one lock. resetOfflineFlags starts a new batch; the static ackMessage sends read
 * receipts on its own.
 */
package cn.com.garrolix.chat;

import cn.com.garrolix.corelib.utils.DateUtils;
import cn.com.garrolix.utils.PathUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

class RTChatListener implements PacketListener {
	private static final String TAG = "chat";
	protected static final int RECENT_QUEUE_SIZE = 20;
	/**
	 * Read and written only by isDuplicateMsg, to catch the same sender and body arriving again
	 * within one second.
	 */
	protected String previousFrom = "";
	protected String previousBody = "";
	protected long previousTime = System.currentTimeMillis();		// 前一个消息的接收时间
	protected ExecutorService recvThreadPool = null;				// 本类独占的线程池，拉取消息附件
	private long lastOfflineMsgTime = 0;							// 收到最后一条离线消息的时间
	/**
	 * Quiet time in milliseconds after the latest offline message before the batch counts as
	 * finished.
	 */
	private static final long OFFLINE_INTERVAL = 5000;
	/**
	 * False until the first offline batch ends; while false, offline messages are held back
	 * instead of notified one by one.
	 */
	private boolean offlineMsgProcessed = false;
	protected RTChatManager chatManager;
	/**
	 * Holds at most RECENT_QUEUE_SIZE packet IDs; isDuplicateMsg drops the oldest before adding to
	 * a full queue.
	 */
	protected ArrayBlockingQueue<String> recentMsgIdQueue;			// 最近消息ID的队列
	Set<String> offlineMsgUserSenders;
	Set<String> offlineMsgGrpSenders;
	private RTMessage lastOfflineMsg;								// 最后一条离线消息
	
	public RTChatListener(RTChatManager chatm) {
		chatManager = chatm;
		recvThreadPool = Executors.newCachedThreadPool();
		this.recentMsgIdQueue = new ArrayBlockingQueue<String>(RECENT_QUEUE_SIZE);
		offlineMsgUserSenders = Collections.synchronizedSet(new HashSet<String>());
		offlineMsgGrpSenders = Collections.synchronizedSet(new HashSet<String>());
		lastOfflineMsg = null;
	}
	
	/**
	 * Skips messages without an ID and messages carrying the default extension, which are receipts
	 * themselves. Sends a "received" receipt to the domain with the same packet ID. For chat
	 * messages, when the options require it, it also sends a delivery message to the sender and
	 * marks the message delivered in the database.
	 */
	protected static void ackMessage(Message msg) {
		String messageId = msg.getPacketID();
		if(messageId == null || messageId.equals("")) return;
		if(msg.getExtension(RTDefaultPacketExtension.namespace) != null) { // 如果消息的类型是已经到达的消息,则不需要反馈.否则容易造成发送方与接收方之间的循环.
			return;
		}

		// messageId一致，先发送已送达状态消息
		RTDefaultPacketExtension extReceived = new RTDefaultPacketExtension(RTDefaultPacketExtension.received);
		Message ackMsg = new Message();
		ackMsg.setPacketID(messageId);
		ackMsg.setTo(RTChatConfig.DOMAIN);
		ackMsg.setFrom(msg.getTo());
		extReceived.setValue(RTDefaultPacketExtension.id, messageId);
		ackMsg.addExtension(extReceived);
		XmppConnectionManager.getInstance().getConnection().sendPacket(ackMsg); // 反馈消息的接受状态

		if (msg.getType() == Message.Type.chat && RTChatManager.getInstance().getChatOptions().getRequireDeliveryAck()) {
			RTDefaultPacketExtension extDelivery = new RTDefaultPacketExtension(RTDefaultPacketExtension.delivery);
			Message deliveryMsg = new Message();
			deliveryMsg.setTo(msg.getFrom());
			deliveryMsg.setFrom(msg.getTo());
			extDelivery.setValue(RTDefaultPacketExtension.id, messageId);
			deliveryMsg.addExtension(extDelivery);
			deliveryMsg.setBody(messageId);
			deliveryMsg.setType(Message.Type.normal);
			XmppConnectionManager.getInstance().getConnection().sendPacket(deliveryMsg);

			RTChatDB.getInstance().updateMessageDelivered(messageId, true);
		}
	}
	
	@Override
	public synchronized void processPacket(Packet packet) {
		if(!(packet instanceof Message)) return;
		Message msg = (Message)packet;
		processMessage(msg);
	}

	/**
	 * Returns true when the message is consumed (empty or duplicate), false for non-chat types;
	 * otherwise it returns processRTMessage's result. The duplicate check runs before the type
	 * check, so non-chat IDs are recorded too.
	 */
	protected boolean processMessage(Message msg) {
		if(msg.getBody() == null || msg.getBody().equals("")) {
			return true;
		}
		if (isDuplicateMsg(msg)) {
			return true;
		}
		if (msg.getType() != org.jivesoftware.smack.packet.Message.Type.chat) { // 非chat类型的消息不在此处理
			return false;
		}

		RTMessage chatMsg = MessageEncoder.parseXmppMsg(msg); // 解析消息
		if(msg.getExtension("encrypt","jabber:client") != null)  // 将是否加密消息放在了消息中
			chatMsg.setAttribute("isencrypted", true);
		return processRTMessage(chatMsg);
	}


	/**
	 *  处理收到的消息。存入数据库，根据消息类型进行分类，如果是图片、语音、视频等附件（文件类型除外），则启动异步线程拉取附件
	 * @param msg 接收到的消息
	 */
	protected boolean processRTMessage(RTMessage msg) {
		// Returns false for null or deleted messages and true for commands, which are neither
		// saved nor notified.
		if(msg == null) return false;
		// 已被删除的消息不再处理，返回false
		if(RTChatDB.getInstance().isMessageDeleted(msg.msgId)) {
			return false;
		}
		
		if(msg.type == RTMessage.Type.CMD) {  // 命令消息不保存
			return true;
		}
		
		if(msg.getMsgId() == null) {
			// A message without an ID gets the current timestamp string as its ID before it is
			// saved.
			msg.msgId = DateUtils.getTimestampString();
		}

		// 消息对应图片、语音、视频等附件
		if(msg.body instanceof FileMessageBody && msg.getType() != RTMessage.Type.FILE) {
			setLocalUrl(msg);
			boolean isencrypted = msg.getBooleanAttribute("isencrypted", false);
			ReceiveMessageThread rmt = new ReceiveMessageThread(msg, isencrypted);  // 创建异步拉取附件内容
			recvThreadPool.execute(rmt);
		}else { // 对应文本及文件
			if(msg.getType() == RTMessage.Type.FILE)setLocalUrl(msg);
			msg.status = RTMessage.Status.SUCCESS;    // 消息的状态
		}
		RTChatDB.getInstance().saveMessage(msg);
		chatManager.addMessage(msg);    // 添加新消息
		// Until the offline flag is set, offline messages are not notified one by one. Only the
		// last one and its time are kept, and senders are recorded: the group ID from "to" for
		// group chats, otherwise "from". The first one starts the wait for the batch's end.
		if (msg.offline && !offlineMsgProcessed) {
			// A null lastOfflineMsg means no waiter runs for this batch. Through processPacket the
			// lock is held, so the waiter cannot check before lastOfflineMsg is set.
			if (lastOfflineMsg == null) {
				recvThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						notifyOfflineMessages();
					}
				});
			}
			// Each offline message pushes the deadline back: messages at 0 ms and 3000 ms end the
			// batch at about 8000 ms.
			lastOfflineMsgTime = System.currentTimeMillis();
			lastOfflineMsg = msg;
			// 设置群聊和单聊的发送方
			if (msg.getChatType() == RTMessage.ChatType.GroupChat) {
				String groupId = msg.getTo();
				if (! offlineMsgGrpSenders.contains(groupId)) {
					offlineMsgGrpSenders.add(groupId);
				}
			}else{
				String userId = msg.getFrom();
				if (! offlineMsgUserSenders.contains(userId)) {
					offlineMsgUserSenders.add(userId);
				}
			}
		}else
			chatManager.notifyMessage(msg);   // 准备通知用户更新

		return true;
	}

	/**
	 * Waits until no offline message has come for OFFLINE_INTERVAL, then ends the batch: the last
	 * offline message is notified once, the senders are cleared, and the offline flag is set, so
	 * later messages are notified one by one. A logout before then ends the wait.
	 */
	private void notifyOfflineMessages() {
		try {
			while (true) {
				long wait;
				synchronized (this) {
					// Null here means resetOfflineFlags cleared the batch, so the wait ends
					// without notifying.
					if (lastOfflineMsg == null) {
						return;
					}
					// Example: last message at 1000, now 4000, wait = 1000 + 5000 - 4000 = 2000
					// ms. The sleep runs outside the lock, and the loop rechecks, since a newer
					// message may move the deadline.
					wait = lastOfflineMsgTime + OFFLINE_INTERVAL - System.currentTimeMillis();
					if (wait <= 0) {
						offlineMsgProcessed = true;
						chatManager.notifyMessage(lastOfflineMsg);
						lastOfflineMsg = null;
						offlineMsgUserSenders.clear();
						offlineMsgGrpSenders.clear();
						return;
					}
				}
				Thread.sleep(wait);
			}
		} catch (InterruptedException e) {
			// Restores the interrupt status that Thread.sleep cleared.
			Thread.currentThread().interrupt();
		}
	}

	// 设置附件存放的本地位置
	protected void setLocalUrl(RTMessage locMsg) {
		// 设置下载的路径到文件body中
		FileMessageBody fileBody = (FileMessageBody)locMsg.body;
		String remoteUrl = fileBody.remoteUrl;
		String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/")+1);
		if (locMsg.type == RTMessage.Type.IMAGE) {
			fileBody.localUrl = PathUtil.getInstance().getImagePath() + "/" + fileName;
		} else if (locMsg.type == RTMessage.Type.VOICE) {
			if (!RTChatManager.getInstance().getChatOptions().getAudioFileWithExt()) {
				fileBody.localUrl = PathUtil.getInstance().getVoicePath() + "/" + fileName;
			}else {
				// With the option on, the ".amr" extension is appended, e.g. "abc" becomes
				// "abc.amr".
				fileBody.localUrl = PathUtil.getInstance().getVoicePath() + "/" + fileName + ".amr";
			}
		} else if (locMsg.type == RTMessage.Type.VIDEO) {
			fileBody.localUrl = PathUtil.getInstance().getVideoPath() + "/" + fileName;
		} else if(locMsg.type == RTMessage.Type.FILE){
			
			// Files use the body's own file name, cut to its last path segment, rather than the
			// URL segment.
			fileBody.localUrl = PathUtil.getInstance().getFilePath() + "/" + lastPathSegment(fileBody.fileName);
		} else {
			// Any other attachment type goes into the video directory.
			fileBody.localUrl = PathUtil.getInstance().getVideoPath() + "/" + fileName;
		}		
	}
	
	// 取文件名中最后一个路径分隔符之后的部分
	private static String lastPathSegment(String name) {
		if (name == null) return null;
		// Cuts after the later of either separator: "a/b\c.doc" gives "c.doc"; with neither, -1 +
		// 1 = 0 keeps the name.
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}
	
	protected boolean isDuplicateMsg(Message msg) {
		boolean isDup = false;
		// 1秒内来自同一发送方的相同内容视为重复消息
		if(msg.getFrom().equals(previousFrom) && msg.getBody().equals(previousBody) 
				&& (System.currentTimeMillis() - previousTime) < 1000) {
			isDup = true;
		}
		// Updated even for duplicates, so identical messages each under a second apart are all
		// caught.
		previousFrom = msg.getFrom();
		previousBody = msg.getBody();
		previousTime = System.currentTimeMillis();
		
		if(isDup) {
			return true;
		}else {
			// 根据消息的id进行校验
			String mid = msg.getPacketID();
			if(mid == null) {
				// Without a packet ID only the content check applies.
				return isDup;
			}
			Iterator<String> it = recentMsgIdQueue.iterator();
			while(it.hasNext()) {
				String e = it.next();
				if(mid.equals(e)) {
					return true;
				}
			}
			
			// IDs no longer in the queue are still caught if the message was saved.
			if(RTChatDB.getInstance().findMessage(mid) != null){ // 数据库中存在该消息id
				return true;
			}else {
				// ArrayBlockingQueue.add throws when the queue is full, so the oldest ID is
				// removed first.
				if(recentMsgIdQueue.size() == RECENT_QUEUE_SIZE){
					try {
						recentMsgIdQueue.poll();
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				recentMsgIdQueue.add(mid);
			}
		}
		return false;
	}
	
	/**
	 * After clearing, repeats are caught only by the content check or the database lookup.
	 */
	void clearRecentMsgIdQueue() {
		recentMsgIdQueue.clear();
	}
	
	/**
	 * Clearing lastOfflineMsg makes a running waiter return without notifying; the next offline
	 * message starts a fresh batch and waiter.
	 */
	synchronized void resetOfflineFlags() {
		offlineMsgProcessed = false;
		lastOfflineMsg = null;
		lastOfflineMsgTime = 0;
		offlineMsgUserSenders.clear();
		offlineMsgGrpSenders.clear();
	}
	
}
