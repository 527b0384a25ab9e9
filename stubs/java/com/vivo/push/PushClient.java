/*
 * Stand-in for the vivo push SDK (PushClient), written for this project; not the vendor's code.
 * There is no vendor push channel here, so isSupport always answers false.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {

    private static PushClient sInstance;

    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The single client of this process. */
    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    /** Whether the vendor push channel can be used: never, in this stand-in. */
    public boolean isSupport() {
        // vivo's SDK gives true on supporting vivo phones; this stub never does.
        return false;
    }
}
