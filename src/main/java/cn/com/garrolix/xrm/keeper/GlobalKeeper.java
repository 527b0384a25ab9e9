/*
 * Static accessors over a single private SharedPreferences file, reached through the application
 * instance, so they need no Context argument. Each getter reads one key with a fixed default, and
 * each setter writes its key or keys in one editor with apply(), which updates memory at once and
 * writes to disk in the background. Token and call info are stored as Gson JSON strings, where an
 * empty string means absent. Privacy settings are a key plus a dash-joined value list. Permanently
 * denied permissions are kept as one comma-terminated string.
 */
package cn.com.garrolix.xrm.keeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.login.model.TXCallInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class GlobalKeeper {
    /**
     * These string values are the stored keys, so changing any of them makes values saved under
     * the old key unreachable.
     */
    private static final String PREFERENCES_NAME = "global";
    private static final String PERMISSION_DENIED_FORERER = "permission_denied_forever";
    public static final String STOP_JOB_SERVICE = "stop_job_service";
    private static final String PRIVACY_KEY = "privacy_key";
    private static final String PRIVACY_VALUE = "privacy_value";
    private static final String NOTIFICATION_FORBIDDEN = "notification_forbidden";
    private static final String TOKEN_REFRESH_TIME = "token_refresh_time";
    private static final String LOGIN_METHOD = "login_method";
    private static final String TOKEN_INFO = "token_info";
    private static final String _2FA = "_2fa";
    private static final String CALL_INFO = "call_info";
    /**
     * Public because they also serve as the keys of the map returned by getRecordParams.
     */
    public static final String TASK_ID = "task_id";
    public static final String TASK_URL = "task_url";
    /**
     * getClientId falls back to "crm" when nothing has been stored.
     */
    private static final String CLIENT_ID = "client_id";

    public static boolean jobServiceStopped() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getBoolean(STOP_JOB_SERVICE, false);
    }

    public static void setStopJobService(boolean stopped) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(STOP_JOB_SERVICE, stopped);
        editor.apply();
    }

    /**
     * Both values go in one editor and are applied together.
     */
    public static void setRecordParams(String docId, String docUrl) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TASK_ID, docId);
        editor.putString(TASK_URL, docUrl);
        editor.apply();
    }

    /**
     * Returns a new map each call, always with both keys; missing values become empty strings.
     */
    public static HashMap<String, String> getRecordParams() {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        HashMap<String, String> data = new HashMap<>();
        data.put(TASK_ID, sp.getString(TASK_ID, ""));
        data.put(TASK_URL, sp.getString(TASK_URL, ""));
        return data;
    }

    /**
     * Returns the stored value only when the stored key equals the argument, and "normal"
     * otherwise, including when nothing is stored.
     */
    public static String getPrivacyType(String key) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String privacyKey = sp.getString(PRIVACY_KEY, "normal");
        String privacyValue = sp.getString(PRIVACY_VALUE, "normal");
        if (privacyKey.equals(key)) {
            return privacyValue;
        } else {
            return "normal";
        }
    }

    /**
     * Example: with key "a" and value "1" stored, setPrivayType("a", 2) stores "1-2";
     * setPrivayType("b", 3) then replaces the key with "b" and the value with "3".
     */
    public static void setPrivayType(String key, int value) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String privacyKey = sp.getString(PRIVACY_KEY, "normal");
        String privacyValue = sp.getString(PRIVACY_VALUE, "normal");
        SharedPreferences.Editor editor = sp.edit();
        String tmpValue;
        if (privacyKey.equals(key)) {
            tmpValue = privacyValue + "-" + value;
        } else {
            editor.putString(PRIVACY_KEY, key);
            tmpValue = String.valueOf(value);
        }
        editor.putString(PRIVACY_VALUE, tmpValue);
        editor.apply();
    }

    /**
     * After this, getPrivacyType returns "normal" for every key until a new type is set.
     */
    public static void clearPrivacy() {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(PRIVACY_KEY);
        editor.remove(PRIVACY_VALUE);
        editor.apply();
    }

    public static boolean getNotificationForbidden() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getBoolean(NOTIFICATION_FORBIDDEN, false);
    }

    public static void setNotificationForbidden(boolean forbidden) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(NOTIFICATION_FORBIDDEN, forbidden);
        editor.apply();
    }

    /**
     * Returns 0 when no login method has been stored.
     */
    public static int getLoginMethod() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getInt(LOGIN_METHOD, 0);
    }

    public static void setLoginMethod(int loginMethod) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(LOGIN_METHOD, loginMethod);
        editor.apply();
    }

    /**
     * Returns 0 when no refresh time has been stored.
     */
    public static long getTokenRefreshTime() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getLong(TOKEN_REFRESH_TIME, 0);
    }

    public static void setTokenRefreshTime(long time) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(TOKEN_REFRESH_TIME, time);
        editor.apply();
    }

    /**
     * An empty stored string means no token. If parsing throws, the stored value is wiped so the
     * same bad data is not parsed again, and null is returned.
     */
    public static AccessTokenModel getTokenInfo() {
        try {
            SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            String cache = sp.getString(TOKEN_INFO, "");
            if (TextUtils.isEmpty(cache)) {
                return null;
            } else {
                return new Gson().fromJson(cache,
                        new TypeToken<AccessTokenModel>() {
                        }.getType());
            }
        } catch (Throwable ignore) {
            setTokenInfo(null);
            return null;
        }
    }

    /**
     * Null is stored as an empty string, which getTokenInfo reads back as null.
     */
    public static void setTokenInfo(AccessTokenModel tokenInfo) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TOKEN_INFO, tokenInfo == null ? "" : new Gson().toJson(tokenInfo));
        editor.apply();
    }

    public static String getClientId() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getString(CLIENT_ID, "crm");
    }

    public static void setClientId(String clientId) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CLIENT_ID, clientId);
        editor.apply();
    }

    public static boolean is2FA() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getBoolean(_2FA, false);
    }

    public static void set2Fa(boolean is2Fa) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(_2FA, is2Fa);
        editor.apply();
    }

    public static String getForeverDeniedPermission() {
        return XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).getString(PERMISSION_DENIED_FORERER, "");
    }

    /**
     * Example: starting from "", adding "A" stores "A,", and then adding "B" stores "A,B,". The
     * presence check is a substring match, so a name found inside an already stored entry is not
     * appended again.
     */
    public static void setForeverDeniedPermission(String denied) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String saved = sp.getString(PERMISSION_DENIED_FORERER, "");
        if (TextUtils.isEmpty(saved) || !saved.contains(denied)) {
            saved = saved + denied + ",";
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PERMISSION_DENIED_FORERER, saved);
        editor.apply();
    }

    /**
     * Removes the name together with its trailing comma: "A,B," minus "A" gives "B,". replaceAll
     * reads the argument as a regular expression pattern.
     */
    public static void removeForeverDeniedPermission(String permission) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String saved = sp.getString(PERMISSION_DENIED_FORERER, "");
        if (TextUtils.isEmpty(saved) || !saved.contains(permission)) {
            return;
        }
        saved = saved.replaceAll(permission + ",", "");
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PERMISSION_DENIED_FORERER, saved);
        editor.apply();
    }

    /**
     * Works like getTokenInfo: empty means null, and a parse failure clears the stored call info.
     */
    public static TXCallInfo getCallInfo() {
        try {
            SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            String cache = sp.getString(CALL_INFO, "");
            if (TextUtils.isEmpty(cache)) {
                return null;
            } else {
                return new Gson().fromJson(cache,
                        new TypeToken<TXCallInfo>() {
                        }.getType());
            }
        } catch (Throwable ignore) {
            setCallInfo(null);
            return null;
        }
    }

    /**
     * Null is stored as an empty string, which getCallInfo returns as null.
     */
    public static void setCallInfo(TXCallInfo callInfo) {
        SharedPreferences sp = XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CALL_INFO, callInfo == null ? "" : new Gson().toJson(callInfo));
        editor.apply();
    }
}
