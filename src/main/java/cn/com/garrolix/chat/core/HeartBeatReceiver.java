/*
 * Broadcast receiver that drives a keep-alive loop for the XMPP connection. On each broadcast it
 * sends a ping packet if the shared connection manager reports a live connection, then schedules
 * the next heartbeat broadcast. If the connection is down and the device has no data network, it
 * returns early and schedules nothing further from here.
 */
package cn.com.garrolix.chat.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.garrolix.chat.StartServiceReceiver;
import cn.com.garrolix.chat.XmppConnectionManager;
import cn.com.garrolix.utils.NetUtils;

public class HeartBeatReceiver extends BroadcastReceiver {

    private static final String TAG = "ping";

    /**
     * One static ping packet is shared and reused for every send.
     */
    static PingPacket pingPacket = new PingPacket();


    @Override
    public void onReceive(Context context, Intent intent) {
        XmppConnectionManager xmppManager = XmppConnectionManager.getInstance();
        // A null manager, a false isConnected or a null connection all take this branch, so no
        // ping is sent on this pass.
        if (xmppManager == null || !xmppManager.isConnected() || xmppManager.getConnection() == null) {
            try {
                boolean isNetConnection = NetUtils.hasDataConnection(context);
                // Returning here skips the reschedule below, so the heartbeat chain ends while
                // there is no data network.
                if (!isNetConnection) return;
                xmppManager = XmppConnectionManager.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Send failures are swallowed so that the reschedule below still runs.
                xmppManager.getConnection().sendPacket(pingPacket);
            } catch (Exception e) {
            }
        }
        //        保持循环
        StartServiceReceiver.schduleNextHeartbeat(context);
    }
}
