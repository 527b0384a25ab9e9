/*
 * Answers two questions about the active network, whether any connection is up and whether it is
 * Wi-Fi, through one shared lookup that turns every failure into null. Both checks require
 * isConnected, so a network that is still connecting counts as absent.
 */
package cn.com.garrolix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks for the chat layer.
 */
public class NetUtils {

    private NetUtils() {
    }

    /**
     * True when the active network is connected (Wi-Fi, mobile, ethernet, ...).
     */
    public static boolean hasDataConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active, connected network is Wi-Fi.
     */
    public static boolean isWifiConnection(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_WIFI counts: on ethernet or mobile data this returns false while
        // hasDataConnection returns true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A null context, a missing service, no active network or a SecurityException all give null,
     * which both callers read as no connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // ACCESS_NETWORK_STATE missing
            return null;
        }
    }
}
