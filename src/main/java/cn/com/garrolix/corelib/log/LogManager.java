/*
 * Builds an archive of the current logs, posts it to the server and reports the outcome through
 * Callback. start queues one task on ThreadUtils' single background pool. The task makes sure a
 * LogcatMod capture exists, stops it, asks LogcatMod for the archive and hands that file to
 * upload. Every failure (no archive, no server address, an HTTP error, a nonzero ErrorCode or an
 * exception) becomes a message with ok false instead of a thrown error. The one instance keeps
 * only the application context, so no activity is held.
 */
package cn.com.garrolix.corelib.log;

import android.content.Context;
import android.text.TextUtils;

import cn.com.garrolix.corelib.utils.AppUtils;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Support gesture for collecting logs: packs the app's log files (logcat capture, runLog, location
 * records) into an archive under the locat folder and uploads it to the server (api/log/upload).
 */
public class LogManager {

    public interface Callback {
        /**
         * Called on the main thread.
         *
         * @param message the uploaded archive, or the error
         */
        void onResult(boolean ok, String message);
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile LogManager instance;
    private final Context context;

    private LogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    // Only the context from the first call is used; the contexts of later calls
                    // are ignored.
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
     * Packs and uploads. LogcatMod touches files and runs tar, so the work runs on the single
     * background pool; calls run one after another.
     */
    public void start(final Callback cb) {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<String>() {
            // Written by doInBackground and read by onSuccess, which otherwise receives only the
            // message.
            private boolean ok;

            @Override
            public String doInBackground() {
                try {
                    LogcatMod mod = LogcatMod.getInstance();
                    // a capture file of this session, so that there is always something to pack
                    if (!mod.isStarted()) {
                        mod.startLogcat();
                    }
                    // Closing the process also closes the current file before packing.
                    mod.stopLogcat();
                    File archive = mod.achiveLogsToAFile(true);
                    if (archive == null) {
                        return "Packing logs failed";
                    }
                    String message = upload(archive);
                    ok = message == null;
                    return ok ? "Logs uploaded: " + archive.getName() : "Log upload failed: " + message;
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

    /** POSTs the archive (multipart, part "file"); null when the server took it, else why not. */
    private String upload(File archive) throws Exception {
        String server = AppUtils.getServerUrl(context);
        if (TextUtils.isEmpty(server)) {
            return "no server address yet";
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", archive.getName(), RequestBody.create(MediaType.parse("application/gzip"), archive))
                .build();
        // The path is appended as it is, so the stored server address has to end with a slash.
        Request request = new Request.Builder().url(server + "api/log/upload").post(body).build();
        // execute() blocks, which is why upload runs only inside the background task;
        // try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return "HTTP " + response.code();
            }
            JSONObject json = new JSONObject(response.body().string());
            // Example: a reply of {"ErrorCode":0} gives null, so ok is true, while
            // {"ErrorCode":3,"Message":"x"} gives "x". A missing ErrorCode reads as 0 and counts
            // as success.
            return json.optInt("ErrorCode") == 0 ? null : json.optString("Message");
        }
    }
}
