/*
 * Callback that NetworkReceiver calls with the current network type on each broadcast it receives.
 */
package cn.com.garrolix.corelib.network;

public interface NetworkChangedListener {
    /**
     * @param networkType 当前网络类型
     */
    void onChanged(int networkType);
}
