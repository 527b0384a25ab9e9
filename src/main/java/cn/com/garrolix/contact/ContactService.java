/*
 * Runs a contact sync once, one second after the service is created, on a Timer thread: contacts
 * first, then avatars. If either step changed data, an intent with the manager's action string is
 * broadcast so listeners can reload. Destroying the service cancels the timer, and binding is not
 * supported.
 */
package cn.com.garrolix.contact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class ContactService extends Service {
    private final static int CONTACT_SYNC_INTERNAL_TIME = 60000;
    private Timer mTimer = new Timer();

    public ContactService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // schedule with only a delay runs the task once, not repeatedly.
        mTimer.schedule(new ContactSyncTimerTask(), 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
    }

    private class ContactSyncTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                boolean isContactUpdated = ContactManager.getInstance(getApplicationContext()).syncContacts();
                boolean isAvatarUpdated = ContactManager.getInstance(getApplicationContext()).syncAvatars();

                // Either sync reporting changes triggers one broadcast.
                if (isContactUpdated || isAvatarUpdated) {
                    broadcastContactUpdate();
                }
            } catch (Exception e) {
                Log.e("ContactService", "Contact sync failed", e);
                // Not rethrown: an exception on the Timer thread would end that Timer and the app process.
            }
        }
    }

    private void broadcastContactUpdate() {
        Intent intent = new Intent();
        intent.setAction(ContactManager.getInstance(this).getContactBroadcastAction());
        sendBroadcast(intent);
    }
}
