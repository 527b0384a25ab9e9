/*
 * Reports connectivity to a page in the WebView by calling its JavaScript function
 * getChangeNetWorkStatus with a NetworkEntity as JSON, where status is "0" for none, "1" for
 * mobile only and "2" for Wi-Fi. Broadcasts go through notifyH5, which merges bursts into one
 * check run later by getNetStatus. getNetStatus sorts out the Wi-Fi and mobile state and reports
 * at once, except for mobile only, where getMobileStength reports through a PhoneStateListener.
 * That listener stays registered until stopMobileListener removes it, which happens at the next
 * getNetStatus or getMobileStength.
 */
package cn.com.garrolix.xrm.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebView;

import cn.com.garrolix.xrm.model.NetworkEntity;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

public class NetworkChangedReceiver extends BroadcastReceiver {

    private final String TAG = NetworkChangedReceiver.class.getSimpleName();
    private WebView webView;
    private Context mContext;
    private PhoneStateListener phoneStateListener;

    /**
     * notifyH5 posts through webView without a null check, so a receiver that gets broadcasts
     * needs a non-null WebView.
     */
    public NetworkChangedReceiver(Context context, WebView webView) {
        this.webView = webView;
        this.mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is pushed to the page through getNetStatus, 3 s later (notifyH5).
        Log.i(TAG, "网络状态发生变化");
        notifyH5();
    }

    /**
     * True while a delayed check is pending; broadcasts in that window are dropped. For example,
     * three broadcasts within one second give a single report.
     */
    boolean isTiming;

    private void notifyH5() {
        if (!isTiming) {
            isTiming = true;
            webView.postDelayed(() -> {
                isTiming = false;
                getNetStatus();
            }, 3000);
        }
    }

    public void getNetStatus() {
        // Drops any earlier mobile listener first, so it stops posting status "1" after the state
        // has changed.
        stopMobileListener();
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkEntity networkEntity = new NetworkEntity();

        if (connectivityManager == null) {
            Log.e(TAG, "ConnectivityManager is NULL");
            networkEntity.status = "0"; // 无网络
            networkEntity.strength = "0"; // 信号强度为0
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

            return;
        }

        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A missing NetworkInfo counts as not connected. Only when both are missing is the state
        // reported as no network here.
        boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
        if (wifiNetworkInfo == null && dataNetworkInfo == null) {
            Log.e(TAG, "wifiNetworkInfo || dataNetworkInfo is NULL");
            networkEntity.status = "0"; // 无网络
            networkEntity.strength = "0"; // 信号强度为0
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

        } else if (wifiConnected && dataConnected) {
            Log.i(TAG, "WIFI已连接,移动数据已连接1");
            networkEntity.status = "2";
            networkEntity.strength = "" + getWifiStrength();
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

        } else if (wifiConnected && !dataConnected) {
            Log.i(TAG, "WIFI已连接,移动数据已断开1");
            networkEntity.status = "2";
            networkEntity.strength = "" + getWifiStrength();
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

        } else if (!wifiConnected && dataConnected) {
            Log.i(TAG, "WIFI已断开,移动数据已连接1");
            getMobileStength("1");

        } else {
            Log.i(TAG, "WIFI已断开,移动数据已断开1");
            networkEntity.status = "0"; // 无网络
            networkEntity.strength = "0"; // 信号强度为0
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);
        }
    }

    /**
     * Returns a level from 0 to 4 as bucketed by calculateSignalLevel, or 0 when there is no
     * BSSID, meaning no associated access point.
     */
    public int getWifiStrength() {
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info.getBSSID();
        int level = 0;
        if (ssid != null) {
            level = WifiManager.calculateSignalLevel(info.getRssi(), 5);
            LogUtils.d("WIFI:" + level);
        }

        return level;
    }

    public void getMobileStength(String status) {
        NetworkEntity networkEntity = new NetworkEntity();
        networkEntity.status = status;
        // Without a SIM, strength "0" is reported at once with the given status, and no listener
        // is registered.
        if (!hasSimCard(mContext)) {
            Log.i(TAG, "no sim card");
            networkEntity.strength = "0";
            if (webView != null)
                webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Each call replaces the previous listener. It keeps posting to the page on every later
            // strength change, with status fixed at the value passed in.
            stopMobileListener();
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    // GSM strength is in ASU (0-31, 99 unknown): dBm = 2 * ASU - 113; unknown is sent as 0
                    int asu = signalStrength.getGsmSignalStrength();
                    // Example: an ASU of 20 gives 2 * 20 - 113 = -73 dBm, and 0 gives -113.
                    int mobileNetworkSignal = asu == 99 ? 0 : 2 * asu - 113;
                    Log.i(TAG, "Current mobileNetworkSignal：" + mobileNetworkSignal + " dBm");
                    // The same captured networkEntity is updated and sent on every callback.
                    networkEntity.strength = "" + mobileNetworkSignal;

                    if (webView != null)
                        webView.evaluateJavascript("getChangeNetWorkStatus(" + new Gson().toJson(networkEntity) + ")", null);

                }
            };
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Does nothing when no listener is held; otherwise it unregisters it with LISTEN_NONE and
     * clears the field, so a second call returns early.
     */
    private void stopMobileListener() {
        if (phoneStateListener == null)
            return;
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
    }

    /**
     * 判断是否存在 SIM 卡
     *
     * @param context
     * @return 返回 true 存在 SIM 卡      false 没有 SIM   卡
     */
    public static boolean hasSimCard(Context context) {
        // Only the ABSENT and UNKNOWN states give false; every other state, such as PIN required
        // or ready, counts as a SIM being present.
        int simState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            default:
                break;
        }
        return result;
    }
}
