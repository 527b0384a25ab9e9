/*
 * Callback that returns a code, a message and a list of TXUserInfo entries.
 */
package cn.com.garrolix.xrm.rtc.model.impl.base;

import java.util.List;

public interface TXUserListCallback {
    void onCallback(int code, String msg, List<TXUserInfo> userList);
}
