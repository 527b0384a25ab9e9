/*
 * Process-wide handler for uncaught exceptions. It writes each crash to a timestamped file under
 * the app's files/crash directory, then passes the exception on to the handler that was installed
 * before it. The singleton is created eagerly, but init must run first, because saveCrashInfo
 * reads the files directory from the context init stores.
 */
package cn.com.garrolix.corelib.app;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常堆栈写入 files/crash 下的日志文件，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final String CRASH_DIR = "crash";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Prefers the application context, so no activity is held for the life of the process.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not chain the handler to itself.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing, even another Throwable, is caught, so the previous handler is
        // still called and the normal crash path runs.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "save crash log failed", e);
        }
        // With no previous handler, the exception goes no further than the log file and the log
        // line.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * @return 写入的日志文件
     */
    File saveCrashInfo(Thread thread, Throwable ex) throws IOException {
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The pattern includes milliseconds, so two crashes in the same second still get different
        // file names; Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        // The finally closes the writer even when printing fails, so the file handle is not leaked
        // during a crash.
        PrintWriter writer = new PrintWriter(new FileWriter(file));
        try {
            writer.println("time: " + time);
            writer.println("thread: " + (thread != null ? thread.getName() : ""));
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", SDK " + Build.VERSION.SDK_INT);
            writer.println();
            ex.printStackTrace(writer);
        } finally {
            writer.close();
        }
        Log.e(TAG, "crash log: " + file.getAbsolutePath(), ex);
        return file;
    }
}
