/*
 * Two static helpers. One asks the connectivity service, through the application instance, whether
 * a network is connected; the other formats the current time down to milliseconds.
 */
package cn.com.garrolix.xrm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.garrolix.xrm.app.XrmApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small app-wide helpers: network state and a timestamp for launch logs.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Whether the device has a connected network right now.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        Context context = XrmApplication.getInstance();
        // Before the application instance exists there is no context, so the answer is false.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss.SSS", e.g. "2024-05-01 08:30:12.045".
     */
    public static String getCurrentTime() {
        // SimpleDateFormat is not thread-safe, so a new one per call
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }
}
