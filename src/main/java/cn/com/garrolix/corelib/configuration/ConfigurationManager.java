/*
 * Wraps one SharedPreferences file with typed get and put calls. The file is chosen once, in the
 * constructor, from the scope, so each instance reads and writes only that file. Getters without a
 * default fall back to null, false or 0. Every put goes through apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a read right after a put
 * already sees the new value.
 */
package cn.com.garrolix.corelib.configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置项读写，基于 SharedPreferences。可按 scope（如用户 id）分开保存。
 */
public class ConfigurationManager {

    private static final String PREFERENCES_NAME = "configuration";

    private final SharedPreferences mPreferences;

    public ConfigurationManager(Context context) {
        this(context, null);
    }

    /**
     * @param scope 配置的作用域，为空时使用全局配置
     */
    public ConfigurationManager(Context context, String scope) {
        // A null or empty scope maps to the shared "configuration" file, while scope "42" maps to
        // "configuration.42", so scopes never see each other's keys.
        String name = (scope == null || scope.length() == 0) ? PREFERENCES_NAME : PREFERENCES_NAME + "." + scope;
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    /**
     * @return 保存的时间 (ms)，未保存时为 0
     */
    public long getLongMillis(String key) {
        // Reads the same stored value as getLong, so a key written with setLongMillis can be read
        // either way.
        return getLong(key, 0L);
    }

    public void setLongMillis(String key, long millis) {
        putLong(key, millis);
    }
}
