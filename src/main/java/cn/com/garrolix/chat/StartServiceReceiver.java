/*
 * On any broadcast it receives, starts RTChatService with a "reason" extra of "boot". A static
 * helper asks RTSessionManager to schedule the next heartbeat, printing and swallowing any
 * exception.
 */
package cn.com.garrolix.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, RTChatService.class);
		service.putExtra("reason", "boot");
		context.startService(service);
	}
	
	
	public static void schduleNextHeartbeat(Context context){
		try {
			RTSessionManager sessionMgr = RTSessionManager.getInstance(context);
			sessionMgr.scheduleNextHeartBeat();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
