/*
 * Sends a multipart form POST through OkHttp, with text fields and file parts, and returns the
 * response body as a string. Each text value is sent as its toString form. Each file becomes an
 * image/jpeg part named by its map key. Caller headers are applied after the fixed Authorization
 * header, so a caller entry with that name replaces it, since Request.Builder.header overwrites a
 * header of the same name.
 */
package cn.com.garrolix.corelib.http;

import com.alibaba.fastjson.JSONException;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    public static String uploadFiles(String url,
                                     HashMap<String, Object> keyValues,
                                     HashMap<String, File> files,
                                     HashMap<String, String> headers) {
        OkHttpClient client = new OkHttpClient();
        MultipartBuilder requestBodyBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (keyValues != null && keyValues.size() > 0) {
            for (Map.Entry<String, Object> entry : keyValues.entrySet()) {
                // A null key or value throws NullPointerException here, before any request is
                // built.
                requestBodyBuilder.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        if (files != null && files.size() > 0) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Every file is typed image/jpeg whatever its content; the part filename is
                // file.getName(), so key "photo" with /sdcard/a.png sends filename a.png.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                requestBodyBuilder.addFormDataPart(entry.getKey().toString(), file.getName(), requestBody);
            }
        }
        RequestBody requestBody = requestBodyBuilder.build();
        Request.Builder builder = new Request.Builder()
                .header("Authorization", "")
                .url(url)
                .post(requestBody);
        if (headers != null && headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey().toString(), entry.getValue().toString());
            }

        }
        Request request = builder.build();
        try {
            // execute blocks the calling thread until the whole response has arrived.
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                // This RuntimeException is not caught below, so a status outside 200–299 reaches
                // the caller as an exception rather than as null.
                throw new RuntimeException("upload error code " + response);
            } else {
                return response.body().string();
            }
        } catch (IOException | JSONException e) {

        }
        // Reached only when the call or the body read throws IOException or JSONException, so such
        // failures come back as null.
        return null;
    }

    public static String get(String url) {
        return "";
    }

    public static String post(String url) {
        return "";
    }
}
