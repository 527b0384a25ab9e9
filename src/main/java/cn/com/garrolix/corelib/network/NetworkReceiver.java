/*
 * Holds one process-wide receiver that, on each broadcast, passes the current network type to
 * every subscribed listener. The Context is fixed by the first getInstance call and is the one
 * used to query the network type. Listeners are kept in a plain list in the order they were added.
 */
package cn.com.garrolix.corelib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 用于监听网络状态变化,并通知订阅的监听器.
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static NetworkReceiver networkReceiver;

    private Context mContext;
    private List<NetworkChangedListener> mListeners;

    private NetworkReceiver() {
        mListeners = new ArrayList<>();
    }

    private NetworkReceiver(Context context) {
        this();
        this.mContext = context;
    }

    /**
     * Lazily creates the single instance; contexts passed on later calls are ignored.
     */
    public synchronized static NetworkReceiver getInstance(Context context) {
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver(context);
        }
        return networkReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (NetworkChangedListener listener : mListeners) {
            // The type is looked up again for each listener, using the stored context rather than
            // the broadcast's context.
            listener.onChanged(NetworkUtils.getNetworkType(mContext));
        }
    }

    public void addNetworkChangedListener(NetworkChangedListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice; remove drops one
        // occurrence per call.
        mListeners.add(listener);
    }

    public void removeNetworkChangedListener(NetworkChangedListener listener) {
        mListeners.remove(listener);
    }

}
