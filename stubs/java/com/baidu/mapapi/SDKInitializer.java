/*
 * Stand-in for the Baidu map SDK (SDKInitializer), written for this project; not the vendor's
 * code. There is no map engine here: initialize only records that it was called.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static volatile Context sContext;

    private SDKInitializer() {
    }

    /** Records the application context; nothing is started. */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
