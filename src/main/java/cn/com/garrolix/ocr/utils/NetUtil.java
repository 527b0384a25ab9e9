/*
 * Reports whether the device has a connected active network. It goes through the application
 * context so that no activity is held.
 */
package cn.com.garrolix.ocr.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the card scanner.
 */
public class NetUtil {

    /**
     * @return whether a network connection is up
     */
    public static boolean isNetworkConnectionActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
