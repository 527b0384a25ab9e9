/*
 * Shows toasts from any thread. show drops a null context or empty text on the caller's thread;
 * off the main thread, it posts the same call to a Handler on the main looper, where the call runs
 * again and builds the toast.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用
 */
public class ToastUtils {

    /**
     * Created when the class loads; the main looper exists from process start, so this works
     * whichever thread first touches the class.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void shortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void longToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, false);
    }

    public static void shortToastCenter(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void longToastCenter(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, true);
    }

    private static void show(final Context context, final String message, final int duration, final boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, message, duration, center);
                }
            });
            return;
        }
        // Reached only on the main thread, which has the Looper that Toast needs.
        Toast toast = Toast.makeText(context, message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
