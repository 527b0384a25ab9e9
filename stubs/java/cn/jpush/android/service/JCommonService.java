/*
 * Stand-in for the JPush SDK (JCommonService), written for this project; not the vendor's code.
 * A plain Service that the app subclasses and declares in its manifest; it offers no binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    /** No binding is offered. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
