/*
 * Reports the active connection as one of the NETWORK_* integers, or as a short name.
 * getNetworkType asks ConnectivityManager for the active network, maps Wi-Fi directly, passes
 * mobile connections to getMobileType to sort the radio subtype into a generation, and files every
 * other type as other. getNetworkTypeName only turns that integer into text.
 */
package cn.com.garrolix.corelib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型判断
 */
public class NetworkUtils {

    /**
     * The switches below compare these codes by value, so a new type needs a constant, a case in
     * getNetworkTypeName and, for mobile, a case in getMobileType.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_5G = 5;
    /** 无法细分的移动网络 */
    public static final int NETWORK_MOBILE = 6;
    /** 以太网等其它网络 */
    public static final int NETWORK_OTHER = 7;

    /**
     * @return 当前网络类型，见 NETWORK_* 常量
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting, or has dropped, counts as none and not as
        // its type.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // The subtype needs no phone-state permission, unlike TelephonyManager.
                return getMobileType(info.getSubtype());
            // Every other connection type, such as Ethernet, Bluetooth or VPN, lands here.
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * @return 网络类型名称：NONE, WIFI, 2G, 3G, 4G, 5G, MOBILE, OTHER
     */
    public static String getNetworkTypeName(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_5G:
                return "5G";
            case NETWORK_MOBILE:
                return "MOBILE";
            case NETWORK_OTHER:
                return "OTHER";
            // Also catches any code outside the listed ones, so the returned name is never null.
            default:
                return "NONE";
        }
    }

    /**
     * Maps a TelephonyManager subtype to a generation code; for example, NETWORK_TYPE_HSPAP gives
     * NETWORK_3G and NETWORK_TYPE_NR gives NETWORK_5G.
     */
    private static int getMobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, telephony carried over Wi-Fi, is counted as 4G together with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Unknown subtypes give the generic mobile code rather than none, because the
            // connection is still up.
            default:
                return NETWORK_MOBILE;
        }
    }
}
