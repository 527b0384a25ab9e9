/*
 * Keeps one shared instance that caches contacts by bare username, reads the XMPP roster, and
 * syncs contact details from an HTTP user server. init must run before roster or connection
 * methods, since it sets the context, connection manager and roster and attaches a roster
 * listener; reset clears the cache and drops the roster. Contacts enter contactTable from the
 * local database in loadContacts or on demand in getContactByUserName. getRosterContacts asks the
 * server for changes since the sync time saved in SharedPreferences and then saves the server's
 * new sync time. Profile changes run on background threads and report through RTCallback.
 */
package cn.com.garrolix.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.garrolix.chat.exceptions.EaseMobException;
import cn.com.garrolix.chat.exceptions.NetworkUnconnectedException;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.Base64;
import org.jivesoftware.smackx.packet.VCard;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人管理类，包含联系人的获取，增加，删除，好友关系变化监听等。 使用RTContactManager.getInstance()获取实例
 */
public class RTContactManager {
	private static final String TAG = "contact";
	private static RTContactManager instance = null;

	private Context context;
	/**
	 * Contact cache keyed by the username without its domain part; Hashtable synchronizes each
	 * single put and get.
	 */
	Map<String, RTContact> contactTable = new Hashtable<String, RTContact>(100);
	private XmppConnectionManager xmppConnectionManager;
	private Roster roster;
	RosterStorageImpl rosterStorage;

	boolean enableRosterVersion = false;

	private RTRosterListener rosterListener = null;
	/**
	 * Created as a synchronized set in init, so it stays null until init runs.
	 */
	Set<String> deleteContactsSet = null;

	RTContactListener contactListener = null;
	/**
	 * Parses the stored sync time: four-digit year, then two digits each for month, day, hour,
	 * minute and second; getRosterContacts sends its timestamp in the same pattern.
	 */
	private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * 获取RTContactManager实例
	 */
	public static RTContactManager getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null) {
			instance = new RTContactManager();
		}
		return instance;
	}

	void init(Context context,XmppConnectionManager xmppConnectionManager) {
		this.context = context;
		this.xmppConnectionManager = xmppConnectionManager;
		// Created fresh here, so calling init again discards any names already in the set.
		deleteContactsSet = Collections.synchronizedSet(new HashSet<String>());
		roster = xmppConnectionManager.getConnection().getRoster();
		// The listener is attached to this roster object, so roster events reach this manager only
		// after init.
		rosterListener = new RTRosterListener(this, roster);
		roster.addRosterListener(rosterListener);

	}
	
	/**
	 * Adds the chat domain suffix only when no '@' is present: "alice" becomes "alice" plus
	 * RTChatConfig.DOMAIN_SUFFIX, while an id that already has '@' is returned unchanged.
	 */
	static String getEidFromUserName(String username){
		if(username.contains("@"))
			return username;
		else
			return username + RTChatConfig.DOMAIN_SUFFIX;
	}
	
	/**
	 * Inverse of getEidFromUserName: keeps the text before the first '@', so "alice@host/res"
	 * gives "alice"; input without '@' is returned as is.
	 */
	static String getUserNameFromEid(String eid){
		return eid.contains("@") ? eid.substring(0, eid.indexOf("@")) : eid; 
	}
	
	/**
	 * Same rule as getEidFromUserName, but with the group-chat domain suffix.
	 */
	static String getEidFromGroupId(String groupId) {
    	if(groupId.contains("@")) {
    		return groupId;
    	}
    	else {
    		return groupId + RTChatConfig.MUC_DOMAIN_SUFFIX;
    	}
	}
	
	static String getGroupIdFromEid(String eid) {
	    return eid.contains("@") ? eid.substring(0, eid.indexOf("@")) : eid; 
	}

	
	/**
	 * 清空联系人缓存并释放roster
	 */
	public void reset(){
		contactTable.clear();
		// Methods that read roster will fail until init sets it again.
		roster = null;
	}

	
	
	List<String> getRosterUserNames() throws EaseMobException {
		// Checks the connection through RTChatManager rather than through this class's
		// checkConnection.
		RTChatManager.getInstance().checkConnection();
		List<String> usernames = new ArrayList<String>();
		Collection<RosterEntry> rosterEntrys = roster.getEntries();
		for (RosterEntry entry : rosterEntrys) {
			// Only entries with subscription both or from count, meaning the contact receives this
			// user's presence; entries of type to and none are skipped.
			if (entry.getType() == RosterPacket.ItemType.both || entry.getType() == RosterPacket.ItemType.from) {
				usernames.add(getUserNameFromEid(entry.getUser()));
			}
		}
		return usernames;
	}

	public Date getSyncTime() {
		// The sync time is stored per logged-in user under the key user_sync_time_ plus the
		// username; a missing or empty value returns null.
		SharedPreferences sharedPrefrences = context.getSharedPreferences("cn.com.garrolix.chat", Context.MODE_PRIVATE);
		String username = RTSessionManager.getInstance(null).username;
		String syncTimeString = sharedPrefrences.getString("user_sync_time_"+username, null);
		if (TextUtils.isEmpty(syncTimeString)) {
			return null;
		} else {
			try {
				return dateFormatter.parse(syncTimeString);
			} catch (ParseException e) {
				// A stored value that cannot be parsed is treated as if no sync had happened yet.
				e.printStackTrace();
				return null;
			}
		}
	}

	List<RTContact> getRosterContacts() throws EaseMobException{
		try {
			Date syncTime = getSyncTime();
			// With no saved sync time, a fixed early date is used. Calendar month indexes start at
			// 0, so month 1 here is the second month, and the current time of day is kept.
			if(syncTime == null) {
				Calendar defaultSyncCal = Calendar.getInstance();
				defaultSyncCal.set(1970, 1, 1);
				syncTime = defaultSyncCal.getTime();
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// The username is URL-encoded, and the timestamp uses the same pattern as the stored
			// sync time.
			String requestUrl = RTChatConfig.USER_SERVER + "/roster?username=" + URLEncoder.encode(RTSessionManager.getInstance(null).username, "UTF-8") + "&timestamp=" + sdf.format(syncTime);
			String responseText = HttpClientManager.sendHttpRequest(requestUrl, null, null, HttpClientManager.Method_GET);
			// An empty response returns null rather than an empty list, and it leaves the stored
			// sync time unchanged.
			if(TextUtils.isEmpty(responseText))
				return null;

			List<RTContact> rosterList = new ArrayList<RTContact>();
			
			JSONObject jsonData = new JSONObject(responseText);

			// getJSONArray and each getString below throw if the key is missing, so every field
			// must be present in each entry; the catch turns such errors into EaseMobException.
			JSONArray rosters = jsonData.getJSONArray("Rosters");
			if(rosters != null && rosters.length() > 0) {
				for(int index = 0; index < rosters.length(); index++) {
					JSONObject roster = rosters.getJSONObject(index);
					String identity = roster.getString("UserId");
					String username = roster.getString("Username");
					String nickname = roster.getString("Nickname");
					String avatarBase64Data = roster.getString("Avatar");
					String phone = roster.getString("Phone");
					String email = roster.getString("Email");
					String department = roster.getString("Department");
					String position = roster.getString("Position");

					RTContact contact = new RTContact();
					contact.setUsername(username);

					if(TextUtils.isEmpty(identity) == false && identity != "null")
						contact.setIdentity(identity);
					if(TextUtils.isEmpty(nickname) == false && nickname != "null")
						contact.setNick(nickname);
					if(TextUtils.isEmpty(email) == false && email != "null")
						contact.setEmail(email);
					if(TextUtils.isEmpty(phone) == false && phone != "null")
						contact.setPhone(phone);
					if(TextUtils.isEmpty(department) == false && department != "null")
						contact.setDepartment(department);
					if(TextUtils.isEmpty(position) == false && position != "null")
						contact.setPosition(position);
					if(TextUtils.isEmpty(avatarBase64Data) == false && avatarBase64Data != "null")
						contact.setAvatar(Base64.decode(avatarBase64Data));

					rosterList.add(contact);
				}
			}

			// SyncTime is saved only after all entries have been parsed, so a parse failure keeps
			// the old sync time and the next call asks for the same range again.
			String username = RTSessionManager.getInstance(null).username;
			SharedPreferences sharedPrefrences = context.getSharedPreferences("cn.com.garrolix.chat", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			editor.putString("user_sync_time_"+username, jsonData.getString("SyncTime"));
			editor.commit();
			
			return rosterList;
		} catch(Exception excp) {
			// Any failure, whether from the network, JSON or URL encoding, is rethrown as
			// EaseMobException carrying only the message.
			throw new EaseMobException(excp.getMessage());
		}
	}
	

	void loadContacts(){
		// Does nothing if roster use is turned off in the chat options or if the database instance
		// is null.
		if(!RTChatManager.getInstance().getChatOptions().getUseRoster()){
			return;
		}
		
		if (RTChatDB.getInstance() == null) {
			return;
		}
		
		List<RTContact> contactList = RTChatDB.getInstance().loadContacts();
		for (RTContact contact : contactList) {
			// Keyed by RTContact.username, so a later row with the same username replaces an
			// earlier one.
			contactTable.put(contact.username, contact);
		}
		if (rosterStorage != null) {
			// Roster storage entries load only if getRosterStorage has already created the
			// storage.
			rosterStorage.loadEntries();
		}
	}

	VCard getVCard(String userName) throws EaseMobException{
		// A bare name gets the domain suffix before the vCard request is sent.
		String xmppEid = getEidFromUserName(userName);
		VCard vcard = new VCard();
		try {
			vcard.load(xmppConnectionManager.getConnection(), xmppEid);
		} catch (XMPPException e) {
			throw new EaseMobException(e.getMessage());
		}
		return vcard;
	}

	/**
	 * 修改用户昵称
	 * @param nickname
	 * @param callback
	 */
	void changeNickName(final String nickname, final RTCallback callback) {
		// Loads, edits and saves the user's own vCard off the caller's thread; any error goes to
		// onError with code 0.
		new Thread(){
			@Override
			public void run() {
				try {
					VCard selfVCard = new VCard();
					selfVCard.load(xmppConnectionManager.getConnection());
					selfVCard.setNickName(nickname);
					selfVCard.save(xmppConnectionManager.getConnection());
					
					callback.onSuccess();
				}catch(Exception exception) {
					if(callback != null)
						callback.onError(0, exception.getMessage());
				}
			}
		}.start();
	}

	void changePhone(final String phone, final RTCallback callback) {
		// An empty phone returns at once, and neither callback method is called.
		if(TextUtils.isEmpty(phone))
			return;

		new Thread(){
			@Override
			public void run() {
				try {
					String requestUrl = RTChatConfig.USER_SERVER + "/sys/changephone?phone=" + URLEncoder.encode(phone, "UTF-8");
					Map<String, String> requestHeaders = new HashMap<String, String>();
					// The access token is sent as the value of a Basic Authorization header.
					requestHeaders.put("Authorization", "Basic " + RTChatManager.getInstance().getAccessToken());

					HttpClientManager.sendHttpRequest(requestUrl, requestHeaders, null, HttpClientManager.Method_POST);

					callback.onSuccess();
				}catch(Exception exception) {
					if(callback != null)
						callback.onError(0, exception.getMessage());
				}
			}
		}.start();
	}

	/**
	 * 修改头像
	 * @param avatar
	 * @param callback
	 */
	void changeAvatar(final byte[] avatar, final RTCallback callback) {
		new Thread(){
			@Override
			public void run() {
				try {
					String username = RTSessionManager.getInstance(null).username;
					
					String requestUrl = RTChatConfig.USER_SERVER + "/avatar";

					JSONObject requestBody = new JSONObject();
					requestBody.put("UserName", username);
					// The avatar bytes are Base64-encoded into the JSON body next to the current
					// session username.
					requestBody.put("Avatar", Base64.encodeBytes(avatar));
					
					Map<String,String> requestHeaders = new HashMap<String, String>();
					requestHeaders.put("Content-Type", "application/json");
					requestHeaders.put("Authorization", "Basic " + RTChatManager.getInstance().getAccessToken());
					HttpClientManager.sendHttpRequest(requestUrl, requestHeaders, requestBody.toString(), HttpClientManager.Method_POST);
					
					callback.onSuccess();
				}catch(Exception exception) {
					if(callback != null)
						callback.onError(0, exception.getMessage());
				}
			}
		}.start();
	}

	/**
	 * 获取联系人
	 * @param eid
	 * @return
	 */
	RTContact getContactByUserName(String eid) {
		// Accepts a full id or a bare name. An unknown name gets a new empty RTContact added to
		// the cache, so the method never returns null.
		String username = getUserNameFromEid(eid);	
		RTContact contact = contactTable.get(username);
		if(contact == null) {
			contact = new RTContact(username);
			addContactInternal(contact);
		}
		return contact;
	}

	byte[] getRosterAvatar(String eid) {
		String username = getUserNameFromEid(eid);	

		try {
			// Fetches the vCard over XMPP on every call; on error it prints the stack trace and
			// returns null.
			return getVCard(username).getAvatar();
		} catch (EaseMobException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 删除联系人，抛出异常说明删除失败
	 *<p>
	 * 会将该联系人从roster中移除，并删除与此人的会话。
	 * @param eid
	 * @throws EaseMobException
	 */
	public void deleteContact(String eid) throws EaseMobException {
		// Roster removal runs first, so if it throws, the conversation is kept.
		removeContactFromRoster(eid);
		RTChatManager.getInstance().deleteConversation(eid);
	}

	/**
	 * 从服务器端删除一个好友
	 * @param username
	 * @throws EaseMobException
	 */
	void removeContactFromRoster(String username) throws EaseMobException{
		try {
			String eid = getEidFromUserName(username);
			// getEntry gives null for a name not in the roster. Any exception from removeEntry is
			// wrapped with the text "Failed to delete contact:".
			RosterEntry user = roster.getEntry(eid);
			roster.removeEntry(user);
		} catch (Exception e) {
			throw new EaseMobException("Failed to delete contact:" + e);
		}
	}
	

	RosterStorageImpl getRosterStorage(Context context) {
		// Created once and reused afterwards; the context passed on later calls is ignored.
		if (rosterStorage == null) {
			rosterStorage = new RosterStorageImpl(context, this);
		}
		return rosterStorage;
	}

	void addContactInternal(RTContact contact){
		// Replaces any existing contact that has the same username.
		contactTable.put(contact.username, contact);
	}

	void checkConnection() throws EaseMobException{
		if (xmppConnectionManager == null) {
			throw new NetworkUnconnectedException("xmppConnectionManager is null");
		}
		
		if (xmppConnectionManager.getConnection() == null) {
			throw new NetworkUnconnectedException("connection is null");
		}
		
		// The connection must be both connected and authenticated; if either is missing, the same
		// exception is thrown.
		if (!xmppConnectionManager.getConnection().isConnected() ||
			!xmppConnectionManager.getConnection().isAuthenticated()) {
			throw new NetworkUnconnectedException("connection is not connected");
		}
	}
	
	/**
	 * 设置联系人变化listener
	 * @param l
	 */
	public void setContactListener(RTContactListener l){
		// Only one listener is held, and a new call replaces the previous one.
		contactListener = l;
	}

	static String getBareEidFromUserName(String username){
	    // Returns the argument unchanged, without adding a domain suffix.
	    return username ;
}

}
