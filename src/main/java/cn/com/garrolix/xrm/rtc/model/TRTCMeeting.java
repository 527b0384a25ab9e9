/*
 * Lazily created singleton that keeps the application context and forwards login() to TUILogin,
 * turning its success or error into one ActionCallback code.
 */
package cn.com.garrolix.xrm.rtc.model;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * Entry point of the meeting module, one per process. login() signs the user in to the
 * meeting's signalling service (the IM SDK's TUILogin); meeting rooms are entered afterwards.
 */
public class TRTCMeeting {
    private static TRTCMeeting sInstance;

    private final Context mContext;

    private TRTCMeeting(Context context) {
        // Uses the application context, so the singleton does not keep the caller's activity
        // alive.
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized TRTCMeeting sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCMeeting(context);
        }
        return sInstance;
    }

    /**
     * Reports 0 on success, otherwise the SDK's error code and message.
     */
    public void login(int sdkAppId, String userId, String userSig, TRTCMeetingCallback.ActionCallback callback) {
        // A null callback drops the result.
        TUILogin.login(mContext, sdkAppId, userId, userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onCallback(0, "login success");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) callback.onCallback(errorCode, errorMessage);
            }
        });
    }
}
