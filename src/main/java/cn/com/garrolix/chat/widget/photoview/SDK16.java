/*
 * Posts a runnable to run on the view's next animation frame, with lint's API-level check
 * suppressed.
 */
package cn.com.garrolix.chat.widget.photoview;

import android.annotation.SuppressLint;
import android.view.View;

public class SDK16 {
    @SuppressLint("NewApi")
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
