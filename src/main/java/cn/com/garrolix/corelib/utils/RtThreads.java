/*
 * Guards main-thread-only code; a thread with no Looper has myLooper null, so every background
 * thread fails the check.
 */
package cn.com.garrolix.corelib.utils;

import android.os.Looper;

/**
 * 线程检查
 */
public class RtThreads {

    /**
     * 不在主线程时抛出 IllegalStateException
     */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
