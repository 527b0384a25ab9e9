/*
 * Stand-in for Tencent TUICore (TUILogin), written for this project; not the vendor's code.
 * There is no IM service here: login checks its input (app id, user id and signature must be
 * present) and reports success or failure from that (and logs it under the tag TUILogin, as the
 * SDK logs); the application context is kept for getAppContext.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {

    /** Error code for a missing app id, user id or signature. */
    private static final int ERROR_INVALID_PARAMETERS = 6017;

    private static volatile Context sAppContext;
    private static volatile boolean sLoggedIn;
    private static volatile String sUserId;

    private TUILogin() {
    }

    /**
     * Signs in {@code userId}; fails through the callback when the app id is not positive or the
     * user id or signature is empty.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig,
                             TUICallback callback) {
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
        if (sdkAppId <= 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            sLoggedIn = false;
            sUserId = null;
            android.util.Log.w("TUILogin", "login " + userId + " refused: invalid parameters");
            if (callback != null) {
                callback.onError(ERROR_INVALID_PARAMETERS,
                        "invalid parameters: sdkAppId, userId and userSig are required");
            }
            return;
        }
        sLoggedIn = true;
        sUserId = userId;
        android.util.Log.i("TUILogin", "login " + userId + " to app " + sdkAppId + ": success");
        // The callback runs before login returns; the real SDK reports once its server answers.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The application context given to login; before any login, the running application
     * (looked up through the framework's ActivityThread), or null when there is none.
     */
    public static Context getAppContext() {
        Context context = sAppContext;
        if (context != null) {
            return context;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (app instanceof Context) {
                sAppContext = (Context) app;
                return sAppContext;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No running application to fall back on.
        }
        return null;
    }
}
