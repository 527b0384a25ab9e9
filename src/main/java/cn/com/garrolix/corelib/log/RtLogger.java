/*
 * Static front end for LogUtils file logging. inital configures LogUtils once, on a background
 * thread, to write .log files under runLog with a header that carries the H5 version and the
 * device Build fields. Each logging method does nothing until inital has been called. Tagged
 * overloads add the process id to the tag, while message-only overloads pass straight through.
 */
package cn.com.garrolix.corelib.log;

import android.content.Context;
import android.os.Build;

import cn.com.garrolix.corelib.utils.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

public class RtLogger {

    /**
     * Set before the background configuration runs, so calls made in the meantime already reach
     * LogUtils with its earlier settings.
     */
    private static boolean initial;
    /**
     * Read once at class load and appended to tags so entries from different processes can be told
     * apart.
     */
    private static int processId = android.os.Process.myPid();

    public static void inital(final Context context) {
        if (!initial) {
            initial = true;
            // Runs on a cached pool thread so that folder creation and reflection stay off the
            // caller's thread.
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
                @Override
                public Void doInBackground() {
                    //文件存放于应用外部文件目录的runLog下面
                    String filePath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "runLog";
                    File logFile = new File(filePath);
                    if (!logFile.exists()) {
                        logFile.mkdirs();
                    }
                    // Files go to runLog, the folder LogcatMod adds to its archives. Console
                    // output is off, so messages appear only in files, which are kept for 10 days.
                    LogUtils.getConfig().setDir(logFile).setFileExtension(".log").setSaveDays(10)
                            .setLogSwitch(true).setLog2FileSwitch(true).setConsoleSwitch(false);
                    String htmlVersion = AppUtils.getHtmlVersionCode(Utils.getApp());
                    LogUtils.getConfig().addFileExtraHead("H5 VersionName", htmlVersion);
                    try {
                        //写入设备信息
                        Field[] fields = Build.class.getDeclaredFields();

                        // Each Build field's value becomes a header entry. Any exception, such as
                        // a field holding null, ends the loop and skips the remaining fields.
                        for (Field field : fields) {
                            field.setAccessible(true);
                            String key = field.getName();
                            Object value = field.get(null);
                            if (value instanceof String[]) {
                                value = Arrays.toString((String[]) value);
                            } else {
                                value = value.toString();
                            }
                            LogUtils.getConfig().addFileExtraHead(key, (String) value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onSuccess(Void result) {
                }
            });
        }
    }

    public static void d(Object... msg) {
        if (initial) {
            LogUtils.d(msg);
        }
    }

    /**
     * Given two Strings, Java picks this overload over the varargs one, so the tag gets the
     * process id suffix.
     */
    public static void d(String tag, String message) {
        if (initial) {
            LogUtils.d(tag + "(" + processId + ")", message);
        }
    }

    /**
     * Message-only overloads leave the tag to LogUtils and add no process id.
     */
    public static void i(String message) {
        if (initial) {
            LogUtils.i(message);
        }
    }

    public static void i(String tag, String message) {
        if (initial) {
            LogUtils.iTag(tag + "(" + processId + ")", message);
        }
    }

    public static void w(String message) {
        if (initial) {
            LogUtils.w(message);
        }
    }

    public static void w(String tag, String message) {
        if (initial) {
            LogUtils.wTag(tag + "(" + processId + ")", message);
        }
    }

    public static void e(Object... msg) {
        if (initial) {
            LogUtils.e(msg);
        }
    }

    public static void e(String tag, Object... msg) {
        if (initial) {
            LogUtils.eTag(tag + "(" + processId + ")", msg);
        }
    }
}
