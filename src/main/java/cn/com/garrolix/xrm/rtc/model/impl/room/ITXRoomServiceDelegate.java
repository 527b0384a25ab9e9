/*
 * Listener for room events: a room being destroyed, and text or custom messages arriving together
 * with the sender's TXUserInfo.
 */
package cn.com.garrolix.xrm.rtc.model.impl.room;

import cn.com.garrolix.xrm.rtc.model.impl.base.TXUserInfo;

public interface ITXRoomServiceDelegate {

    public void onRoomDestroy(String roomId);

    public void onRoomRecvRoomTextMsg(String roomId, String message, TXUserInfo userInfo);
    public void onRoomRecvRoomCustomMsg(String roomId, String cmd, String message, TXUserInfo userInfo);

}
