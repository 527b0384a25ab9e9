/*
 * Forwards to the utilcode library's ScreenUtils, named in full because this class has the same
 * simple name.
 */
package cn.com.garrolix.corelib.utils;

/**
 * 屏幕尺寸 (px)
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }
}
