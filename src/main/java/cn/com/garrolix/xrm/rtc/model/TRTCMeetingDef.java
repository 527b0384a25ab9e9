/*
 * UserInfo starts with an empty userId and every availability and mute flag false, while name and
 * avatar start null.
 */
package cn.com.garrolix.xrm.rtc.model;

/**
 * 定义视频会议相关类型（用户信息）
 */
public class TRTCMeetingDef {


    public static class UserInfo {
        public String userId         = "";
        public String userName;
        public String userAvatar;
        public boolean isVideoAvailable = false;
        public boolean isAudioAvailable = false;
        public boolean isMuteVideo      = false;
        public boolean isMuteAudio      = false;
    }

}
