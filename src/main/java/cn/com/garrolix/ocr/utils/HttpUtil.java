/*
 * Sends a business-card photo to the server's recognition endpoint and hands back the raw reply
 * text for the caller to parse. The server address comes from the app context and the bearer token
 * from the current user; both are read again on every call. One shared OkHttp client serves all
 * calls. Every failure is logged and turned into null rather than thrown.
 */
package cn.com.garrolix.ocr.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Business card recognition on the app's server.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Recognition endpoint, relative to the configured server URL.
     */
    public static final String RECOGNIZE_PATH = "api/ocr/businesscard";

    /**
     * Shared across calls so connections are pooled. Reads and writes are allowed 60 seconds,
     * against 30 seconds to connect.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Posts the photo (multipart part "file") and returns the reply: the card as JSON.
     * Runs the request on the calling thread.
     *
     * @return the reply text, or null on any failure
     */
    public static String recognize(File file) {
        // A null file, a directory or a missing path gives null before any network work is done.
        if (file == null || !file.isFile()) {
            return null;
        }
        Context context = CorelibApplication.getContext();
        // The recognition path is appended directly, so the configured URL is expected to end with
        // a slash. A null context gives null here and the call ends below.
        String serverUrl = context != null ? AppUtils.getServerUrl(context) : null;
        if (TextUtils.isEmpty(serverUrl)) {
            Log.e(TAG, "recognize: no server url");
            return null;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request.Builder request = new Request.Builder().url(serverUrl + RECOGNIZE_PATH).post(body);
        String token = CurrentUser.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // Without a token the request goes out with no Authorization header.
            request.header("Authorization", "Bearer " + token);
        }
        // execute() blocks, so callers must stay off the main thread. The try-with-resources
        // closes the response on every path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                Log.e(TAG, "recognize: HTTP " + response.code());
                return null;
            }
            // string() reads the whole body into memory; a read failure lands in the catch below
            // and gives null.
            return responseBody.string();
        } catch (Exception e) {
            Log.e(TAG, "recognize failed", e);
            return null;
        }
    }
}
