/*
 * Converts dp and sp to whole pixels using the display density and font scale; adding 0.5 before
 * the int cast rounds to nearest, so 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;

/**
 * 尺寸单位转换
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
