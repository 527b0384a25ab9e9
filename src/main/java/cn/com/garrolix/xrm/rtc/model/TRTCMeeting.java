package cn.com.garrolix.xrm.rtc.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * Entry point of the meeting module, one per process. login() keeps the account the meeting
 * rooms are later entered with; the SDK itself needs no separate sign-in.
 */
public class TRTCMeeting {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_INVALID_PARAM = -1;

    private static TRTCMeeting sInstance;

    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;

    private TRTCMeeting() {
    }

    /**
     * The context is not needed yet; it stays in the signature the callers use.
     */
    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCMeeting();
        }
        return sInstance;
    }

    /**
     * Keeps the account when it is complete and reports 0; otherwise reports -1 and keeps the
     * previous one.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        int code;
        String msg;
        if (sdkAppId == 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            code = CODE_INVALID_PARAM;
            msg = "login fail, sdkAppId, userId or userSig is empty";
        } else {
            synchronized (this) {
                mSdkAppId = sdkAppId;
                mUserId = userId;
                mUserSig = userSig;
            }
            code = CODE_SUCCESS;
            msg = "login success";
        }
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }
}
