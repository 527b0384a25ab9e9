/*
 * Callback interfaces for meeting calls: each reports a code and message, and UserListCallback
 * also passes UserInfo entries.
 */
package cn.com.garrolix.xrm.rtc.model;

import java.util.List;

/**
 * 回调数据
 */
public class TRTCMeetingCallback {



    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCMeetingDef.UserInfo> userList);
    }
}
