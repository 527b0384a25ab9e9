/*
 * Reads memory figures from the system ActivityManager: the calling process's Debug.MemoryInfo,
 * and the device's total and available memory in bytes. The process lookup takes its Context from
 * the XrmApplication singleton rather than from a parameter, so that instance must exist first.
 */
package cn.com.garrolix.xrm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import cn.com.garrolix.xrm.app.XrmApplication;

public class MemoryUtils {

    /**
     * 获取当前应用内存情况
     */
    public static Debug.MemoryInfo getMyMemoryInfo() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) XrmApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // One pid is passed, so the returned array holds a single entry at index 0 for this
        // process.
        Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
        Debug.MemoryInfo memInfo = memoryInfo[0];
        return memInfo;
    }

    /**
     * 获取总内存
     */
    public static long getTotalMemory(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);

        return info.totalMem;
    }

    /**
     * 获取当前可用内存
     */
    public static long getAvailableMemory(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the info object in place before availMem is read.
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }
}
