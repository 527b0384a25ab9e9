/*
 * Holds one chat contact's identity and profile fields. It keeps the full address (eid) and the
 * bare username in step by splitting or appending the domain suffix through RTContactManager
 * helpers. getNick falls back to the username, and compare orders contacts by the pinyin of that
 * display name. Only eid and username are written to a Parcel, and the private constructor reads
 * them back in the same order.
 */
package cn.com.garrolix.chat;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.garrolix.utils.HanziToPinyin;

/**
 * 联系人实体类
 */
public class RTContact implements Parcelable{
	/**
	 * 注意，设置eid后，使用contact.getUsername()方法是转换为去掉@后缀的用户名
	 */
	protected String eid;
	/**
	 * 用户名
	 */
	protected String username;
	/**
	 * 用户id（服务端id）
	 */
	protected String identity;
	/**
	 * 用户昵称
	 */	
	protected String nick;
	/**
	 * 头像
	 */
	protected byte[] avatar;
	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 部门
	 */
	private String department;
	/**
	 * 职位
	 */
	private String position;

	protected RTContact() {
	}
	
	RTContact(String eid, String nick) {
		this.eid = eid;
		this.username = RTContactManager.getUserNameFromEid(eid);
		this.nick = nick;
	}
	
	/**
	 * A value containing "@" is taken as a full address and the username is cut before the first
	 * "@". Otherwise the domain suffix is appended, so "alice" gets eid "alice" plus
	 * RTChatConfig.DOMAIN_SUFFIX. A null argument throws NullPointerException at contains.
	 */
	public RTContact(String username) {
		if(username.contains("@")) {
			this.eid = username;
			this.username = RTContactManager.getUserNameFromEid(username);
		}
		else {
			this.username = username;
			this.eid = RTContactManager.getEidFromUserName(username);
		}
	}
	
	public void setIdentity(String identity){
		this.identity = identity;
	}

	public String getIdentity(){
		return identity;
	}

	/**
	 * Only username changes, to the text before the first "@" of the argument; eid keeps whatever
	 * it held before.
	 */
	public void setUsername(String eid) {
		this.username = RTContactManager.getUserNameFromEid(eid);
	}

	/**
	 * 获取username is {@link String}
	 * @return
	 */
	public String getUsername() {
		return username;
	}
	
	public void setNick(String nick){
		this.nick = nick;
	}
	
	public String getNick(){
		// Falls back to username, so a display name exists even when no nick was set.
		return nick == null ? username : nick;
	}

	public byte[] getAvatar(){
		return avatar;
	}

	public void setAvatar(byte[] avatar){
		this.avatar = avatar;
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public String getDepartment(){
		return department;
	}

	public void setDepartment(String department){
		this.department = department;
	}

	public String getPosition(){
		return position;
	}

	public void setPosition(String position){
		this.position = position;
	}
	
	/**
	 * 按昵称拼音比较，主要用于排序
	 * @param another
	 * @return
	 */
	public int compare(RTContact another) {
		// Both sides go through getNick, so a contact without a nick is ordered by the pinyin of
		// its username; the sign of the result follows String.compareTo.
		HanziToPinyin pinyin = HanziToPinyin.getInstance();
		String nick = this.getNick();
		String anotherNick = another.getNick();
		String thisPinyin = pinyin.getPinyin(nick);
		String anotherPinyin = pinyin.getPinyin(anotherNick);
		return thisPinyin.compareTo(anotherPinyin);
	}
	
	@Override
	public String toString() {
		return "<contact jid:" + eid + ", username:" + username + ", nick:" + nick + ">";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.eid);
		dest.writeString(this.username);
	}
	
	public static final Parcelable.Creator<RTContact> CREATOR = new Parcelable.Creator<RTContact>() {
		public RTContact createFromParcel(Parcel in) {
			return new RTContact(in);
		}

		public RTContact[] newArray(int size) {
			return new RTContact[size];
		}

	};
	
	/**
	 * The reads must follow the write order in writeToParcel: eid first, then username.
	 */
	private RTContact(Parcel in) {
		this.eid = in.readString();
		this.username = in.readString();
	}

}
