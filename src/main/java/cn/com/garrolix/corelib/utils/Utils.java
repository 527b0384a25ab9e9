/*
 * Reads the app's own versionName and the device model, both as non-null strings, giving "" when
 * the value is missing or the package lookup fails.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用及设备信息
 */
public class Utils {

    /**
     * @return 应用版本名 (versionName)，取不到时为空字符串
     */
    public static String getAPPVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
