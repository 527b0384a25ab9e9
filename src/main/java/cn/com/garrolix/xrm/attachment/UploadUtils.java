/*
 * Uploads attachment files in two ways. post sends a multipart form to the app server through one
 * lazily built OkHttp client. upload2Cloud and uploadToCloud PUT a raw file to a signed storage
 * URL through HttpURLConnection. Both PUT paths first turn the server's header description into an
 * ordered map and then share put, which streams the file at a fixed length and returns the status
 * code. The content type is the server's value when given, else the file's, else octet-stream. All
 * network work blocks the calling thread.
 */
package cn.com.garrolix.xrm.attachment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_QueryMediaUploadResult;
import cn.com.garrolix.corelib.model.HeadersEntity;
import cn.com.garrolix.corelib.model.UploadFileEntity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Attachment uploads: multipart POST to the app server, and PUT of a file to the signed
 * cloud-storage URL the server hands out (api/attachment/GetOssRequest, api/attachment/getUploadUrls).
 */
public class UploadUtils {
    private static final String TAG = "UploadUtils";

    private static final int CONNECT_TIMEOUT_MS = 30 * 1000;
    /**
     * Reads and writes are allowed two minutes, against 30 seconds to connect; both clients use
     * these values.
     */
    private static final int READ_TIMEOUT_MS = 120 * 1000;
    private static final String OCTET_STREAM = "application/octet-stream";

    /**
     * Built on first use in client() and shared; guarded by the class lock.
     */
    private static OkHttpClient sClient;

    private UploadUtils() {
    }

    /**
     * Synchronized so that concurrent first calls still build one client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Multipart POST with the signed-in user's token.
     *
     * @param url    full URL
     * @param params text parts, may be null
     * @param files  file parts (part name to file), may be null
     * @return the response body
     * @throws IOException network failure (SocketTimeoutException, UnknownHostException, …), a
     *                     missing file, or a non-2xx reply
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int parts = 0;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty text part rather than skipped.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                parts++;
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // A missing file aborts the whole call before any request is made.
                if (file == null || !file.isFile()) {
                    throw new FileNotFoundException("upload file not found: " + file);
                }
                // The content type comes from the file alone here, and is octet-stream when it
                // cannot be found.
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeTypeOf(file, null)), file);
                builder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
                parts++;
            }
        }
        // A call with nothing to send is refused, e.g. post(url, null, null) or two empty maps
        // throws.
        if (parts == 0) {
            throw new IOException("nothing to upload");
        }

        Request.Builder request = new Request.Builder().url(url).post(builder.build());
        String token = CurrentUser.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("Authorization", "Bearer " + token);
        }
        // The body is read before the status check. On a non-2xx reply that text is dropped, and
        // only the code and the URL go into the exception.
        try (Response response = client().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return text;
        }
    }

    /**
     * Uploads the file to the signed URL of a GetOssRequest reply.
     *
     * @param upload the upload thread, whose cancelUpload() then breaks the connection; may be null
     * @return the HTTP response code (200 = uploaded), -1 when the request could not be made
     */
    public static int upload2Cloud(Bean_QueryMediaUploadResult result, File file, Context context, BaseUpload upload) {
        // Every failure in this method is reported as -1, never thrown.
        if (result == null || TextUtils.isEmpty(result.getRequestUrl())) {
            Log.e(TAG, "upload2Cloud: no request url");
            return -1;
        }
        String url = result.getRequestUrl();
        // A relative URL is prefixed with the server address, e.g. "api/x" becomes "<server
        // url>api/x". With a null context the URL is left as it is.
        if (!url.startsWith("http://") && !url.startsWith("https://") && context != null) {
            // relative: on the app server
            url = AppUtils.getServerUrl(context) + url;
        }
        // A header list from the reply wins. The fixed fields below are used only when that list
        // gives nothing.
        Map<String, String> headers = headersOf(result.getHeaders());
        if (headers.isEmpty()) {
            // Each field is added only when it is non-empty, under the header name shown.
            putIfSet(headers, "Authorization", result.getAuthorization());
            putIfSet(headers, "Content-Type", result.getContent_Type());
            putIfSet(headers, "Date", result.getDate());
            putIfSet(headers, "x-ms-date", result.getX_ms_date());
            putIfSet(headers, "x-ms-version", result.getX_ms_version());
            putIfSet(headers, "x-ms-blob-type", result.getX_ms_blob_type());
            putIfSet(headers, "x-ms-client-request-id", result.getX_ms_client_request_id());
            putIfSet(headers, "x-amz-date", result.getX_amz_date());
        }
        try {
            // The reply's content type is preferred over the one found from the file.
            return put(url, headers, mimeTypeOf(file, result.getContent_Type()), file, upload);
        } catch (IOException e) {
            Log.e(TAG, "upload2Cloud: " + url, e);
            return -1;
        }
    }

    /**
     * Uploads the file to the signed URL of a getUploadUrls entry.
     *
     * @return "200" when uploaded, else the reason
     */
    public static String uploadToCloud(UploadFileEntity entity, File file) {
        // Failures come back as text messages, never as an exception.
        if (entity == null || TextUtils.isEmpty(entity.requestUrl)) {
            return "upload url is NULL";
        }
        Map<String, String> headers = headersOf(entity.headersEntities);
        // The structured list is tried first; only an empty result falls back to Headers, read as
        // JSON text.
        if (headers.isEmpty()) {
            headers = headersOf(entity.Headers);
        }
        try {
            // No BaseUpload is passed, so this upload cannot be interrupted from another thread.
            int code = put(entity.requestUrl, headers, mimeTypeOf(file, entity.contentType), file, null);
            // Any 2xx code counts as success and is reported as "200", e.g. 201 gives "200" while
            // 403 gives the error text.
            return code / 100 == 2 ? "200" : "upload error, response code: " + code;
        } catch (IOException e) {
            Log.e(TAG, "uploadToCloud: " + entity.requestUrl, e);
            return "upload error: " + e.getMessage();
        }
    }

    /**
     * PUTs the file with the given headers.
     *
     * @return the HTTP response code
     */
    private static int put(String url, Map<String, String> headers, String contentType, File file,
                           BaseUpload upload) throws IOException {
        // Checked before the connection is opened, so no request starts for a missing file.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("upload file not found: " + file);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (upload != null) {
            // Registered so that BaseUpload can break the connection while the file streams;
            // cleared again in the finally block.
            upload.setHttpURLConnection(conn);
        }
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // Fixed-length streaming sends Content-Length up front and avoids buffering the whole
            // file in memory. The bytes written must equal file.length().
            conn.setFixedLengthStreamingMode(file.length());
            // without it HttpURLConnection sends a form content type, which breaks signed requests
            conn.setRequestProperty("Content-Type", contentType);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // set by the connection itself
                if ("Host".equalsIgnoreCase(header.getKey()) || "Content-Length".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Both streams close before the response code is read.
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // Waits for the server's reply, bounded by READ_TIMEOUT_MS.
            int code = conn.getResponseCode();
            // Non-2xx codes are only logged; the caller decides what the code means.
            if (code / 100 != 2) {
                Log.e(TAG, "PUT " + url + " -> " + code);
            }
            return code;
        } finally {
            // Runs on success and on failure alike, so BaseUpload never keeps a finished
            // connection.
            conn.disconnect();
            if (upload != null) {
                upload.setHttpURLConnection(null);
            }
        }
    }

    /**
     * Entries with no name or a null value are skipped. A repeated name keeps its last value at
     * the position where it first appeared.
     */
    private static Map<String, String> headersOf(List<HeadersEntity> list) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (list != null) {
            for (HeadersEntity entity : list) {
                if (entity != null && !TextUtils.isEmpty(entity.name) && entity.value != null) {
                    headers.put(entity.name, entity.value);
                }
            }
        }
        return headers;
    }

    /**
     * Headers given as JSON text: [{"name":..,"value":..}] or {"name":"value"}.
     */
    private static Map<String, String> headersOf(String json) {
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }
        try {
            // The array form is mapped through HeadersEntity, e.g. [{"name":"x-a","value":"1"}]
            // gives x-a=1.
            if (JsonUtils.isJSONArray(json)) {
                return headersOf(JsonUtils.parseArray(json, HeadersEntity.class));
            }
            // The object form uses each key as a header name and the text of its value, e.g.
            // {"x-a":1} gives x-a=1; null values are dropped.
            if (JsonUtils.isJSONObject(json)) {
                Map<String, String> headers = new LinkedHashMap<>();
                JSONObject object = JSON.parseObject(json);
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    if (entry.getValue() != null) {
                        headers.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                return headers;
            }
        } catch (Exception e) {
            // Unparseable text is logged and treated as no headers, so callers fall back to their
            // other sources.
            Log.e(TAG, "bad upload headers: " + json, e);
        }
        // Also reached for text that is neither a JSON array nor a JSON object.
        return new LinkedHashMap<>();
    }

    private static void putIfSet(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }

    /**
     * A non-empty given type always wins; next comes the file's type, then
     * application/octet-stream. E.g. a null file with no given type gives octet-stream.
     */
    private static String mimeTypeOf(File file, String given) {
        if (!TextUtils.isEmpty(given)) {
            return given;
        }
        String type = file != null ? FileUtils.getFileMimeType(file) : null;
        return TextUtils.isEmpty(type) ? OCTET_STREAM : type;
    }
}
