/*
 * Plain data holder pairing a mixed-stream user id with its room id.
 */
package cn.com.garrolix.xrm.rtc.model.impl.trtc;

public class TXTRTCMixUser {
    public String userId;         /// 混流userId
    public String roomId;         /// 主播所在的房间Id，和userId构成核心的混流映射
}
