package cn.com.garrolix.corelib.log;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

/**
 * Support gesture for collecting logs: the first start begins capturing logcat into files, the
 * next start stops the capture and packs the files into an archive under the locat folder.
 */
public class LogManager {

    public interface Callback {
        /**
         * Called on the main thread.
         *
         * @param message capture started, the archive path, or the error
         */
        void onResult(boolean ok, String message);
    }

    private static volatile LogManager instance;
    private final Context context;

    private LogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isCapturing() {
        LogcatMod mod = LogcatMod.instance;
        return mod != null && mod.isStarted();
    }

    /**
     * Starts capturing, or stops and packs when already capturing. LogcatMod touches files and
     * runs tar, so the work runs on the single background pool; calls run one after another.
     */
    public void start(final Callback cb) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>() {
            private boolean ok;

            @Override
            public String doInBackground() {
                try {
                    LogcatMod mod = LogcatMod.getInstance();
                    if (!mod.isStarted()) {
                        mod.startLogcat();
                        // A command that cannot start closes the file again at once.
                        ok = mod.isStarted();
                        return ok ? "Log capture started" : "Log capture could not start";
                    }
                    // Closing the process also closes the current file before packing.
                    mod.stopLogcat();
                    File archive = mod.achiveLogsToAFile(true);
                    ok = archive != null;
                    return ok ? "Logs saved to " + archive.getAbsolutePath() : "Packing logs failed";
                } catch (Exception e) {
                    ok = false;
                    return "Log capture error: " + e;
                }
            }

            @Override
            public void onSuccess(String message) {
                if (cb != null) {
                    cb.onResult(ok, message);
                }
            }
        });
    }
}
