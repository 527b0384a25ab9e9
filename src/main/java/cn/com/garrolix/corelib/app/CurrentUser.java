/*
 * Holds the signed-in user's session and profile in memory and mirrors every field to the
 * current_user SharedPreferences. getInstance returns a shared instance that loads every field
 * when it is created, and it builds a fresh one when the application context has changed since the
 * last load. Each setter updates its field and writes that one key asynchronously with apply,
 * while save writes all fields in one synchronous commit. Three nested objects are stored as JSON
 * text with Gson, and unreadable JSON loads as null.
 */
package cn.com.garrolix.corelib.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.garrolix.corelib.model.FaceRecognition;
import cn.com.garrolix.corelib.model.VideoCallEntity;
import cn.com.garrolix.corelib.model.WaterMarkEntity;

import com.google.gson.Gson;

/**
 * 当前登录用户。每个 setter 立即写入 SharedPreferences，save() 同步写入全部字段。
 */
public class CurrentUser {

    private static final String PREFERENCES_NAME = "current_user";

    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_NAME = "name";
    private static final String KEY_TENANT_CODE = "tenant_code";
    private static final String KEY_USER_SIG = "user_sig";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN_TIME = "refresh_token_time";
    private static final String KEY_NOTIFICATION_SIGNALR_URL = "notification_signalr_url";
    private static final String KEY_IM_USER_ID = "im_user_id";
    private static final String KEY_IM_USER_SIGN = "im_user_sign";
    private static final String KEY_IM_SDK_APP_ID = "im_sdk_app_id";
    private static final String KEY_AGENT_ACCOUNT = "agent_account";
    private static final String KEY_WATER_MARK = "water_mark";
    private static final String KEY_FACE_RECOGNITION = "face_recognition";
    private static final String KEY_VIDEO_CALL = "video_call";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static CurrentUser sInstance;
    /** 加载时的 Application，Application 更换（如测试中重建）时重新加载 */
    private static Context sLoadedContext;

    private String mId;
    private String mToken;
    private String mRefreshToken;
    private String mName;
    private String mTenantCode;
    private String mUserSig;
    /**
     * The int and long fields load as 0 when nothing is stored, so a stored 0 and a missing value
     * look the same.
     */
    private int mExpiresIn;
    private long mRefreshTokenTime;
    private String mNotificationSignalRUrl;
    private String mImUserId;
    private String mImUserSign;
    private int mImSdkAppId;
    private String mAgentAccount;
    private WaterMarkEntity mWaterMarkEntity;
    private FaceRecognition mFaceRecognition;
    private VideoCallEntity mVideoCallEntity;

    private CurrentUser() {
        // Loading in the constructor makes each new instance reflect what is in storage rather
        // than an earlier instance's memory.
        load();
    }

    public static synchronized CurrentUser getInstance() {
        Context context = CorelibApplication.getContext();
        // A null context keeps the current instance. Once the context differs from the one
        // recorded in load, a new instance reads the new application's preferences.
        if (sInstance == null || (context != null && context != sLoadedContext)) {
            sInstance = new CurrentUser();
        }
        return sInstance;
    }

    /**
     * Null when the application has not started yet; the user then lives in memory only.
     */
    private static SharedPreferences prefs() {
        Context context = CorelibApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        // Recorded even when null, so getInstance rebuilds the instance once a context appears.
        sLoadedContext = CorelibApplication.getContext();
        SharedPreferences sp = prefs();
        if (sp == null) {
            // Without storage, every field keeps its Java default: null for strings and objects, 0
            // for numbers.
            return;
        }
        mId = sp.getString(KEY_ID, null);
        mToken = sp.getString(KEY_TOKEN, null);
        mRefreshToken = sp.getString(KEY_REFRESH_TOKEN, null);
        mName = sp.getString(KEY_NAME, null);
        mTenantCode = sp.getString(KEY_TENANT_CODE, null);
        mUserSig = sp.getString(KEY_USER_SIG, null);
        mExpiresIn = sp.getInt(KEY_EXPIRES_IN, 0);
        mRefreshTokenTime = sp.getLong(KEY_REFRESH_TOKEN_TIME, 0);
        mNotificationSignalRUrl = sp.getString(KEY_NOTIFICATION_SIGNALR_URL, null);
        mImUserId = sp.getString(KEY_IM_USER_ID, null);
        mImUserSign = sp.getString(KEY_IM_USER_SIGN, null);
        mImSdkAppId = sp.getInt(KEY_IM_SDK_APP_ID, 0);
        mAgentAccount = sp.getString(KEY_AGENT_ACCOUNT, null);
        // fromJson returns null for a missing, empty or malformed value, so a stored object that
        // cannot be read loads as null instead of throwing.
        mWaterMarkEntity = fromJson(sp.getString(KEY_WATER_MARK, null), WaterMarkEntity.class);
        mFaceRecognition = fromJson(sp.getString(KEY_FACE_RECOGNITION, null), FaceRecognition.class);
        mVideoCallEntity = fromJson(sp.getString(KEY_VIDEO_CALL, null), VideoCallEntity.class);
    }

    /**
     * 同步保存全部字段
     */
    public void save() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // All keys go into one editor, and commit blocks until they are written, so once save
        // returns the whole user is on disk together. A null string passed to putString removes
        // its key.
        sp.edit()
                .putString(KEY_ID, mId)
                .putString(KEY_TOKEN, mToken)
                .putString(KEY_REFRESH_TOKEN, mRefreshToken)
                .putString(KEY_NAME, mName)
                .putString(KEY_TENANT_CODE, mTenantCode)
                .putString(KEY_USER_SIG, mUserSig)
                .putInt(KEY_EXPIRES_IN, mExpiresIn)
                .putLong(KEY_REFRESH_TOKEN_TIME, mRefreshTokenTime)
                .putString(KEY_NOTIFICATION_SIGNALR_URL, mNotificationSignalRUrl)
                .putString(KEY_IM_USER_ID, mImUserId)
                .putString(KEY_IM_USER_SIGN, mImUserSign)
                .putInt(KEY_IM_SDK_APP_ID, mImSdkAppId)
                .putString(KEY_AGENT_ACCOUNT, mAgentAccount)
                .putString(KEY_WATER_MARK, toJson(mWaterMarkEntity))
                .putString(KEY_FACE_RECOGNITION, toJson(mFaceRecognition))
                .putString(KEY_VIDEO_CALL, toJson(mVideoCallEntity))
                .commit();
    }

    /**
     * Every setter's write goes through these helpers. apply returns at once and writes in the
     * background, and nothing is written while storage is unavailable.
     */
    private static void putString(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    private static void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    private static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /**
     * Null maps to null, so putString removes the key; Gson itself would turn null into the text
     * null.
     */
    private static String toJson(Object object) {
        return object == null ? null : new Gson().toJson(object);
    }

    private static <T> T fromJson(String json, Class<T> clazz) {
        // isEmpty covers both a missing key (null) and an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
        putString(KEY_ID, id);
    }

    public String getToken() {
        return mToken;
    }

    /**
     * The field changes at once, while the stored copy follows in the background; call save when
     * the value must be on disk before going on.
     */
    public void setToken(String token) {
        mToken = token;
        putString(KEY_TOKEN, token);
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
        putString(KEY_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Same as setRefreshToken; kept for the older login screen.
     */
    public void setmRefreshToken(String refreshToken) {
        // Delegates, so both names update the same field and store the same key.
        setRefreshToken(refreshToken);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
        putString(KEY_NAME, name);
    }

    public String getTenantCode() {
        return mTenantCode;
    }

    public void setTenantCode(String tenantCode) {
        mTenantCode = tenantCode;
        putString(KEY_TENANT_CODE, tenantCode);
    }

    public String getUserSig() {
        return mUserSig;
    }

    public void setUserSig(String userSig) {
        mUserSig = userSig;
        putString(KEY_USER_SIG, userSig);
    }

    /** token 有效期 (s) */
    public int getExpiresIn() {
        return mExpiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        mExpiresIn = expiresIn;
        putInt(KEY_EXPIRES_IN, expiresIn);
    }

    /** 获取 token 的时间 (ms) */
    public long getRefreshTokenTime() {
        return mRefreshTokenTime;
    }

    public void setRefreshTokenTime(long refreshTokenTime) {
        mRefreshTokenTime = refreshTokenTime;
        putLong(KEY_REFRESH_TOKEN_TIME, refreshTokenTime);
    }

    public String getNotificationSignalRUrl() {
        return mNotificationSignalRUrl;
    }

    public void setNotificationSignalRUrl(String notificationSignalRUrl) {
        mNotificationSignalRUrl = notificationSignalRUrl;
        putString(KEY_NOTIFICATION_SIGNALR_URL, notificationSignalRUrl);
    }

    public String getImUserId() {
        return mImUserId;
    }

    public void setImUserId(String imUserId) {
        mImUserId = imUserId;
        putString(KEY_IM_USER_ID, imUserId);
    }

    public String getImUserSign() {
        return mImUserSign;
    }

    public void setImUserSign(String imUserSign) {
        mImUserSign = imUserSign;
        putString(KEY_IM_USER_SIGN, imUserSign);
    }

    public int getImSdkAppId() {
        return mImSdkAppId;
    }

    public void setImSdkAppId(int imSdkAppId) {
        mImSdkAppId = imSdkAppId;
        putInt(KEY_IM_SDK_APP_ID, imSdkAppId);
    }

    public String getAgentAccount() {
        return mAgentAccount;
    }

    public void setAgentAccount(String agentAccount) {
        mAgentAccount = agentAccount;
        putString(KEY_AGENT_ACCOUNT, agentAccount);
    }

    public WaterMarkEntity getWaterMarkEntity() {
        return mWaterMarkEntity;
    }

    /**
     * Stored as JSON; setting null removes the key, so after a reload the getter returns null as
     * well.
     */
    public void setWaterMarkEntity(WaterMarkEntity waterMarkEntity) {
        mWaterMarkEntity = waterMarkEntity;
        putString(KEY_WATER_MARK, toJson(waterMarkEntity));
    }

    public FaceRecognition getFaceRecognition() {
        return mFaceRecognition;
    }

    public void setFaceRecognition(FaceRecognition faceRecognition) {
        mFaceRecognition = faceRecognition;
        putString(KEY_FACE_RECOGNITION, toJson(faceRecognition));
    }

    public VideoCallEntity getVideoCallEntity() {
        return mVideoCallEntity;
    }

    public void setVideoCallEntity(VideoCallEntity videoCallEntity) {
        mVideoCallEntity = videoCallEntity;
        putString(KEY_VIDEO_CALL, toJson(videoCallEntity));
    }
}
