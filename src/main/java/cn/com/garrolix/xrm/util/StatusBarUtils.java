/*
 * Styles the status bar of an activity's window and reports bar heights. setStatusBarColor sets
 * the window flags a colour needs and can also lay content out under the bar, which
 * transparencyBar relies on. The status bar height comes from AppUtils and the navigation bar
 * height from the platform dimension.
 */
package cn.com.garrolix.xrm.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

import cn.com.garrolix.corelib.utils.AppUtils;

/**
 * Status bar colour, text colour and bar heights.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Dark status bar text and icons when dark is true (for light bars), light ones otherwise.
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // Works through the WindowCompat insets controller, which applies the light-bar look to
        // the window's decor view.
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }

    /**
     * Paints the status bar in color. With layoutBehind the content is laid out under the bar, so
     * callers push their header down by getStateBarHeight.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean layoutBehind) {
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour, so that flag is cleared first. Drawing the
        // bar background must be turned on for setStatusBarColor to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (layoutBehind) {
            layoutBehindStatusBar(window);
        }
    }

    /**
     * Transparent status bar with the content laid out under it.
     */
    public static void transparencyBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, true);
    }

    public static int getStateBarHeight(Context context) {
        return AppUtils.getStateBarHeight(context);
    }

    /**
     * Height of the navigation bar in pixels, 0 when the platform has no such dimension.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // The dimension is looked up by name at run time; getIdentifier returns 0 when it is
        // missing.
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    @SuppressWarnings("deprecation")
    private static void layoutBehindStatusBar(Window window) {
        // LAYOUT_STABLE keeps the reported insets the same when the bars hide or show, so the
        // layout does not jump.
        View decor = window.getDecorView();
        // keep the light-status-bar flag and any others already set
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
