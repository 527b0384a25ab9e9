/*
 * Stores strings under keys in one private shared-preferences file, reached through the
 * application instance so callers need no context of their own.
 */
package cn.com.garrolix.xrm.util;

import android.content.Context;

import cn.com.garrolix.xrm.app.XrmApplication;

/**
 * Keeps JSON strings (e.g. the user info under "user") in the private "json_sp" preferences file.
 */
public class JsonSp {
    private static final String PREFERENCES_NAME = "json_sp";

    private JsonSp() {
    }

    public static void setValueByKey(String key, String value) {
        // apply() queues the disk write and returns at once; a null value removes the key.
        XrmApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }
}
