/*
 * Runs one login on a background thread and reports each stage to a LoginListener through the
 * activity's UI thread. run() either reuses a stored token for an automatic SMS or third-party
 * login, or calls kcLogin(), which sends the credentials to the login service. kcLogin() turns the
 * reply into a token, a two-factor hand-off or a failure. loginApp() then stores the token in
 * GlobalKeeper and CurrentUser, fetches the remote user, copies its settings into XrmApplication
 * statics, updates web content and signs in to chat and meetings. Every report goes through
 * post(), so a listener set after start() may miss reports.
 */
package cn.com.garrolix.xrm.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.com.garrolix.chat.RTChatManager;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.KcLoginParams;
import cn.com.garrolix.xrm.login.model.LoginParams;
import cn.com.garrolix.xrm.rtc.model.TRTCMeeting;
import cn.com.garrolix.xrm.rtc.model.TRTCMeetingCallback;
import cn.com.garrolix.xrm.user.RemoteUserModel;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.user.UserManager;
import cn.com.garrolix.xrm.version.VersionManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 登录线程：按 loginMethod 取得 token（0 账号密码，1 短信验证码，2 第三方身份提供方），
 * 保存 token 与用户信息，更新网页后回调 LoginListener（回调在界面线程执行）。
 * loginType 0 是欢迎页的自动登录，-1 是登录页的手动登录。
 */
public class LoginService extends Thread {
    private static final String TAG = "LoginService";

    /**
     * Supplies the strings, the UI thread for reports and the context for the managers; it is held
     * for the whole run.
     */
    private final Activity mActivity;
    /**
     * Input for the login and also the object handed back to the listener; failure() writes
     * errorMsg into it.
     */
    private final LoginParams mLoginParams;
    /**
     * May stay null; then post() drops every report while the login work still runs.
     */
    private LoginListener mLoginListener;

    /**
     * Called on the UI thread. Each run ends in at most one of the other four methods, and
     * loginUpdateDialogTips may come before it.
     */
    public interface LoginListener {
        /** 账号开启了二次验证：由登录页打开验证码页面 */
        void kcLogin2FA(KcLogin kcLogin);

        /**
         * Used when no usable token exists: an automatic login without a stored token, a
         * third-party login without one, or a two-factor reply during an automatic login. errorMsg
         * is not set for it.
         */
        void tokenErrorCallback(String errorMessage);

        /**
         * Posted once loginApp has finished. The chat sign-in thread may still be running, and the
         * meeting login result only goes to the log.
         */
        void loginSuccess(LoginParams loginParams);

        void loginFailure(LoginParams loginParams);

        /**
         * The title is always the toast_tips string; the content names the current stage.
         */
        void loginUpdateDialogTips(String updateTitle, String updateContent);
    }

    /**
     * Nothing runs until start(), so set the listener first.
     */
    public LoginService(Activity activity, LoginParams loginParams) {
        this.mActivity = activity;
        this.mLoginParams = loginParams;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.mLoginListener = loginListener;
    }

    @Override
    public void run() {
        // Exceptions from kcLogin, such as a network error thrown by execute(), end in failure()
        // with their message, or with the generic error text when the message is empty.
        try {
            // 短信/第三方登录后的自动登录：已有 token，直接登录应用
            if (mLoginParams.loginType == 0 && mLoginParams.loginMethod != 0) {
                AccessTokenModel token = mLoginParams.accessTokenModel;
                if (token == null || TextUtils.isEmpty(token.getAccessToken())) {
                    tokenError(mActivity.getString(R.string.toast_getdata_error));
                    return;
                }
                // false keeps the token's stored creation time unless no refresh time was ever
                // recorded.
                loginApp(token, false);
                return;
            }
            // Reached by every manual login and by an automatic account-and-password login
            // (loginType 0, loginMethod 0).
            kcLogin();
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            failure(TextUtils.isEmpty(e.getMessage()) ? mActivity.getString(R.string.toast_getdata_error) : e.getMessage());
        }
    }

    /**
     * 账号密码、短信验证码或第三方 token 换取应用的 token；开启二次验证的账号交给登录页处理。
     */
    private void kcLogin() throws Exception {
        // The URL falls back from the params to AppUtils.getKCUrl() and then to the server URL.
        // The rent code has only the first fallback, so it can end up empty.
        String kcUrl = StringUtils.isNullOrEmpty(mLoginParams.kcUrl) ? AppUtils.getKCUrl() : mLoginParams.kcUrl;
        if (StringUtils.isNullOrEmpty(kcUrl)) {
            kcUrl = AppUtils.getServerUrl(mActivity);
        }
        String rentCode = StringUtils.isNullOrEmpty(mLoginParams.kcRentCode) ? AppUtils.getKCRentcode() : mLoginParams.kcRentCode;

        // Method 1 sends the phone number and code as username and password. Method 2 sends only
        // the third-party token as password, with no username. Any other value is treated as
        // account and password.
        KcLoginParams body = new KcLoginParams();
        if (mLoginParams.loginMethod == 1) {
            body.username = mLoginParams.phoneNumb;
            body.password = mLoginParams.phoneCode;
        } else if (mLoginParams.loginMethod == 2) {
            // 第三方身份提供方给的一次性 token 换取应用的 token
            if (mLoginParams.accessTokenModel == null || TextUtils.isEmpty(mLoginParams.accessTokenModel.getAccessToken())) {
                tokenError(mActivity.getString(R.string.toast_getdata_error));
                return;
            }
            body.password = mLoginParams.accessTokenModel.getAccessToken();
        } else {
            body.username = mLoginParams.account;
            body.password = mLoginParams.password;
        }
        Map<String, String> headers = new HashMap<>();
        // These headers tell the server the login method and the device id.
        headers.put("loginMethod", String.valueOf(mLoginParams.loginMethod));
        headers.put("equipmentcode", DeviceKeeper.getDeviceId());

        ServiceGenerator.changeApiBaseUrl(kcUrl);
        // execute() blocks this thread, and an IOException from it reaches the catch in run().
        Response<Bean_Response<KcLogin>> response = ServiceGenerator.createService(Api.class)
                .kcLogin(rentCode, body, headers).execute();
        Bean_Response<KcLogin> result = response.body();
        // An HTTP error or an empty body fails with the body's message if there is one, otherwise
        // with the status code as text, e.g. "500".
        if (!response.isSuccessful() || result == null) {
            failure(result != null ? result.getMessage() : String.valueOf(response.code()));
            return;
        }
        // A nonzero errorCode or missing data is a failure reported with the server's message,
        // even when HTTP succeeded.
        if (result.getErrorCode() != 0 || result.getData() == null) {
            failure(result.getMessage());
            return;
        }
        KcLogin kcLogin = result.getData();
        // The client id is stored whenever present, including for a two-factor reply that carries
        // no token.
        if (kcLogin.loginInfo != null && !TextUtils.isEmpty(kcLogin.loginInfo.clientId)) {
            GlobalKeeper.setClientId(kcLogin.loginInfo.clientId);
        }
        if (kcLogin.token == null || TextUtils.isEmpty(kcLogin.token.getAccessToken())) {
            // 二次验证：没有 token，只有验证方式
            if (kcLogin.loginInfo != null) {
                // The flag is stored before branching, so it stays true even when the automatic
                // login is rejected below.
                GlobalKeeper.set2Fa(true);
                // An automatic login cannot open the verification page, so it ends as a token
                // error instead.
                if (mLoginParams.loginType == 0) {
                    tokenError(mActivity.getString(R.string.toast_getdata_error));
                } else {
                    post(() -> mLoginListener.kcLogin2FA(kcLogin));
                }
            } else {
                // No token and no loginInfo means the server gave nothing to continue with.
                failure(result.getMessage());
            }
            return;
        }
        GlobalKeeper.set2Fa(false);
        // A fresh token, so loginApp restarts the refresh clock.
        loginApp(kcLogin.token, true);
    }

    /**
     * 用 token 登录应用：保存 token，取用户信息，更新网页，记录登录用户。
     *
     * @param token    登录得到的 token
     * @param newToken true 表示刚取得的 token，从现在开始计算刷新时间
     */
    public void loginApp(AccessTokenModel token, boolean newToken) {
        // Any exception in the steps below ends in failure(); steps already done, such as the
        // stored token, are left in place.
        try {
            update(mActivity.getString(R.string.toast_logining));
            // Example: an automatic login that reuses a token with a recorded refresh time keeps
            // both times. A first login, where the time is 0, sets both to now.
            if (newToken || GlobalKeeper.getTokenRefreshTime() == 0) {
                token.setTokenCreatetime(System.currentTimeMillis());
                GlobalKeeper.setTokenRefreshTime(System.currentTimeMillis());
            }
            // A token without saved JSON gets the Gson form of itself; an existing JSON string is
            // kept as it is.
            if (TextUtils.isEmpty(token.getTokenJson())) {
                token.setTokenJson(new Gson().toJson(token));
            }
            GlobalKeeper.setTokenInfo(token);
            GlobalKeeper.setLoginMethod(mLoginParams.loginMethod);

            CurrentUser currentUser = CurrentUser.getInstance();
            currentUser.setToken(token.getAccessToken());
            currentUser.setRefreshToken(token.getRefreshToken());
            currentUser.setExpiresIn(token.getExpiresIn());
            // The refresh time is set to now even when an older token is reused.
            currentUser.setRefreshTokenTime(System.currentTimeMillis());

            // 获取用户信息；不能登录 App 的账号拒绝登录
            RemoteUserModel remoteUser = UserManager.getInstance(mActivity).fetchUserInfo();
            // A missing user, a user who may not use the app, or a user with role 0 is refused.
            // The cleared token is saved, so the stored user keeps none.
            if (remoteUser == null || !remoteUser.canLoginApp() || remoteUser.getUserRole() == 0) {
                currentUser.setToken(null);
                currentUser.save();
                failure(mActivity.getString(R.string.toast_forbidden));
                return;
            }
            // Process-wide statics, overwritten on every successful user fetch.
            XrmApplication.gTrtcSdkAppId = remoteUser.getTrtcSdkAppId();
            XrmApplication.gEnableUploadImg2Cloud = remoteUser.isEnableUploadImg2Cloud();
            XrmApplication.gVideoResolution = remoteUser.getVideoResolution();
            XrmApplication.gEnableDelCameraSrc = remoteUser.isEnableDelCameraSrc();
            XrmApplication.gPrivacy = remoteUser.getPrivacy();
            XrmApplication.gGoogleKey = remoteUser.getGoogleKey();
            XrmApplication.gVideoTime = remoteUser.getVideoTime();

            String userId = remoteUser.getUserId();
            currentUser.setId(userId);
            currentUser.setName(remoteUser.getUsername());
            currentUser.setTenantCode(remoteUser.getTenantCode());
            currentUser.setNotificationSignalRUrl(remoteUser.getNotificationSignalRUrl());
            currentUser.setImUserId(remoteUser.getImUserId());
            currentUser.setImUserSign(remoteUser.getImUserSign());
            currentUser.setImSdkAppId(remoteUser.getImSdkAppId());
            currentUser.setAgentAccount(remoteUser.getAgentAccount());
            currentUser.setWaterMarkEntity(remoteUser.getWaterMark());
            currentUser.setFaceRecognition(remoteUser.getFaceRecognition());
            // Saved once, after all user fields are set.
            currentUser.save();

            // The push alias falls back to the user id and loses its hyphens, e.g. "ab-12-cd"
            // becomes "ab12cd".
            String alias = TextUtils.isEmpty(remoteUser.getJpushUserAlias()) ? userId : remoteUser.getJpushUserAlias();
            XrmApplication.gAlias = alias.replaceAll("-", "");

            // 更新网页
            update(mActivity.getString(R.string.toast_data));
            VersionManager.getInstance(mActivity).updateHtml5IfNecessary();

            // 离线登录的起算时间
            new ConfigurationManager(mActivity).setLongMillis("offline_time", Calendar.getInstance().getTimeInMillis());

            // 登录成功，记录系统用户（自动登录时账号与密码沿用原来的）
            SystemUserModel systemUser = new SystemUserModel();
            // Only an account-and-password login stores the account and password. Other methods
            // use the remote username as the code and leave the password unset.
            systemUser.setSystemUserId(userId);
            if (mLoginParams.loginMethod == 0) {
                systemUser.setSystemUserCode(mLoginParams.account);
                systemUser.setPassword(mLoginParams.password);
            } else {
                systemUser.setSystemUserCode(remoteUser.getUsername());
            }
            systemUser.setAvatar(remoteUser.getAvatarUrl());
            systemUser.setLoginTime(new Date());
            systemUser.setLogOff(0);
            SystemUserModel.save(systemUser);

            // 登录聊天服务器（账号密码登录；在自己的线程里，聊天不可用时照常进入应用）
            if (mLoginParams.loginMethod == 0) {
                // Copied into locals, with the application context, so the new thread does not
                // reach back into this object or the activity.
                Context context = mActivity.getApplicationContext();
                String account = mLoginParams.account;
                String password = mLoginParams.password;
                // Runs apart from the login; an error is only logged, and success is not held back
                // by it.
                new Thread(() -> {
                    try {
                        RTChatManager.getInstance(context).loginSync(account, password);
                    } catch (Exception e) {
                        LogUtils.e(TAG, "chat sign-in failed", e);
                    }
                }, "chat-sign-in").start();
            }

            // The meeting user id is the user id without hyphens, like the alias. The callback
            // only logs, and success is posted right after this call returns.
            TRTCMeeting.sharedInstance(mActivity).login(XrmApplication.gTrtcSdkAppId, userId.replaceAll("-", ""),
                    currentUser.getUserSig(), new TRTCMeetingCallback.ActionCallback() {
                        @Override
                        public void onCallback(int code, String msg) {
                            LogUtils.d(TAG, "meeting login " + code + " " + msg);
                        }
                    });
            // Reached only when every step above went through.
            post(() -> mLoginListener.loginSuccess(mLoginParams));
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            failure(TextUtils.isEmpty(e.getMessage()) ? mActivity.getString(R.string.toast_getdata_error) : e.getMessage());
        }
    }

    /**
     * Progress text for the dialog; it does not end the run.
     */
    private void update(String message) {
        post(() -> mLoginListener.loginUpdateDialogTips(mActivity.getString(R.string.toast_tips), message));
    }

    /**
     * Unlike failure(), this leaves errorMsg untouched.
     */
    private void tokenError(String message) {
        post(() -> mLoginListener.tokenErrorCallback(message));
    }

    private void failure(String message) {
        // Set before posting so the listener finds the message in the params it receives.
        mLoginParams.errorMsg = message;
        post(() -> mLoginListener.loginFailure(mLoginParams));
    }

    private void post(Runnable runnable) {
        // Checked at posting time; with no listener the report is dropped. runOnUiThread runs the
        // task at once when already on the UI thread, and otherwise queues it.
        if (mLoginListener != null) {
            mActivity.runOnUiThread(runnable);
        }
    }
}
