/*
 * Stand-in for the idealrecorder library (utils.Log), written for this project; not the
 * library's code. Writes to android.util.Log; a null message is written as "null" instead of
 * failing.
 */
package tech.oom.idealrecorder.utils;

public class Log {

    private Log() {
    }

    /** Logs at error level. */
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    /** Logs at info level. */
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
