/*
 * Passes messages to android.util.Log. String.valueOf turns a null message into the text "null",
 * so Log never receives null.
 */
package cn.com.garrolix.utils;

import android.util.Log;

/**
 * Log front for the chat layer.
 */
public class RTLog {

    private RTLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
