/*
 * Stand-in for the Tencent TCCC call kit (TCCCCallKit), written for this project; not the
 * vendor's code. There is no call-centre service and no audio engine here. login checks its input
 * (user id, a positive app id and a token must be present) and reports success or failure from
 * that; isUserLogin reflects the last login; call is refused without a login and otherwise only
 * recorded (no call is placed); enableFloatWindow records the setting.
 */
package com.tencent.qcloud.tccccallkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tccccallkit.base.TUICommonDefine;

public class TCCCCallKit {

    private static final String TAG = "TCCCCallKit";

    /** Error code for a missing user id, app id or token. */
    private static final int ERROR_INVALID_PARAMETERS = -1001;
    /** Error code for an operation that needs a login. */
    private static final int ERROR_NOT_LOGGED_IN = -1002;

    private static TCCCCallKit sInstance;

    private final Context context;
    private boolean loggedIn;
    private String userId;
    private boolean floatWindowEnabled;
    private String lastCallTo;

    private TCCCCallKit(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The kit of this process, created on first use. */
    public static synchronized TCCCCallKit createInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TCCCCallKit(context);
        }
        return sInstance;
    }

    /**
     * Signs in the agent; fails when the user id or token is empty or the app id is not positive.
     */
    public synchronized void login(String userId, Long sdkAppId, String token,
                                   TUICommonDefine.Callback callback) {
        if (TextUtils.isEmpty(userId) || sdkAppId == null || sdkAppId <= 0
                || TextUtils.isEmpty(token)) {
            loggedIn = false;
            this.userId = null;
            if (callback != null) {
                callback.onError(ERROR_INVALID_PARAMETERS,
                        "invalid parameters: userId, sdkAppId and token are required");
            }
            return;
        }
        loggedIn = true;
        this.userId = userId;
        // Reported at once from the input alone; the real kit signs in with its service first.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Reports success when the last login succeeded, an error otherwise. */
    public synchronized void isUserLogin(TUICommonDefine.Callback callback) {
        if (callback == null) {
            return;
        }
        if (loggedIn) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
        }
    }

    /**
     * Asks for a call to {@code to}. Refused without a login; otherwise the request is recorded
     * and accepted, but no call is placed (there is no engine in this stand-in).
     */
    public synchronized void call(String to, String displayNumber, String remark,
                                  TUICommonDefine.Callback callback) {
        if (!loggedIn) {
            Log.w(TAG, "call refused: not logged in");
            if (callback != null) {
                callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        if (TextUtils.isEmpty(to)) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_PARAMETERS, "no number to call");
            }
            return;
        }
        lastCallTo = to;
        Log.i(TAG, "call to " + to + " recorded for " + userId + "; no call engine in this build");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Records whether the floating call window may be shown. */
    public synchronized void enableFloatWindow(boolean enable) {
        floatWindowEnabled = enable;
    }
}
