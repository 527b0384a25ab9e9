/*
 * Colours one activity's status bar, picks dark or light icons from that colour's brightness, and
 * sets whether the page content keeps clear of the bar.
 */
package cn.com.garrolix.corelib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * 状态栏设置
 */
public class StatusBarUtils {

    /**
     * 设置状态栏颜色；浅色背景时状态栏图标用深色，深色背景时用浅色。
     *
     * @param color            状态栏颜色
     * @param fitSystemWindows 页面内容是否避开状态栏（不延伸到状态栏下方）
     */
    public static void setStatusBar(Activity activity, int color, boolean fitSystemWindows) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws system bar backgrounds and the
        // bar is not translucent, so this pair of flags comes first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        WindowCompat.setDecorFitsSystemWindows(window, fitSystemWindows);
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(isLightColor(color));

        // The same fit choice is set on the layout's root view, and insets are dispatched again so
        // a window that is already laid out updates its padding.
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitSystemWindows);
            root.requestApplyInsets();
        }
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0 and dark icons, while pure red gives
        // 0.299 and light icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
