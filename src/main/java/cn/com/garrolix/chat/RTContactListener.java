package cn.com.garrolix.chat;

import java.util.Collection;
import java.util.List;

/**
 * 联系人变化的listener
 *
 */
public interface RTContactListener{
	/**
	 * 增加了联系人时的回调
	 * @param username List of RTContact 增加的联系人
	 */
	void onContactAdded(List<RTContact> username);

	/**
	 * 被删除时回调
	 * @param username Collection of String 删除的联系人
	 */
	void onContactDeleted(Collection<String> username);
	
	/**
	 * 收到好友请求时回调
	 * @param username 增加的好友
	 * @param reason 好友请求信息
	 */
	void onContactInvited(String username, String reason);
	
	/**
	 * 好友请求被同意
	 */
	void onContactAgreed(String username);
	
	/**
	 * 好友请求被拒绝
	 */
	void onContactRefused(String username);
	
}
