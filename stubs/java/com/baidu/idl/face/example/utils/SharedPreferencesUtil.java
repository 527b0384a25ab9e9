/*
 * Stand-in for a class of the Baidu face SDK demo module (SharedPreferencesUtil), written for
 * this project; not the vendor's code. Reads a value from the face settings SharedPreferences,
 * typed after the default value given.
 */
package com.baidu.idl.face.example.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /** Name of the preferences file. */
    private static final String PREFS = "face_settings";

    private final SharedPreferences prefs;

    public SharedPreferencesUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored value of {@code key}, read with the type of {@code defaultObject} (String,
     * Integer, Boolean, Float or Long); the default when nothing is stored or the type differs.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (!prefs.contains(key)) {
            return defaultObject;
        }
        try {
            if (defaultObject instanceof String) {
                return prefs.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return prefs.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return prefs.getLong(key, (Long) defaultObject);
            }
            Object value = prefs.getAll().get(key);
            return value != null ? value : defaultObject;
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }
}
