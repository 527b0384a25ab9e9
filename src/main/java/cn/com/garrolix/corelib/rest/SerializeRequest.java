/*
 * Turns a Volley request into one that sends an optional JSON-serialized body with a bearer token
 * and returns the response as a String. The response is gzip-decompressed when any header value is
 * "gzip", then decoded with the charset from the headers, and the text is handed to the success
 * listener.
 */
package cn.com.garrolix.corelib.rest;

import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StringUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 基于JSON形式发送请求的一个Volley请求封装。
 *
 */
public class SerializeRequest extends Request<String> {
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private static final int BUFFER_SIZE = 4096;

    /**
     * Resolves to "application/json; charset=utf-8".
     */
    protected static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s",
            PROTOCOL_CHARSET);

    private Response.Listener<String> mListener;
    private String mBody;
    private String mToken;

    /**
     * Leaves mBody unset; the asynchronous get methods use this form.
     */
    public SerializeRequest(String token, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mToken = token;
        mListener = listener;
    }

    public <Body> SerializeRequest(String token, int method,
                                   String url, Body body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(token, method, url, listener, errorListener);
        // A null body becomes an empty string, so zero bytes are sent. Unlike postSync, a String
        // body is not special-cased and also goes through JsonUtils.
        if (body != null) {
            mBody = JsonUtils.toJSONString(body);
        } else {
            mBody = "";
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call holding only Authorization, and only for a non-empty token; token
        // "abc" gives "Bearer abc".
        Map<String, String> headers = new HashMap<>();
        if (!StringUtils.isNullOrEmpty(mToken))
            headers.put("Authorization", "Bearer " + mToken);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        try {
            // UTF-8 is a charset every Java runtime must support, so the catch branch does not
            // occur in practice.
            return mBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // 判断是否采用gzip
            String jsonString;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(response.data);
            // Checks every header value, not only Content-Encoding, for an exact "gzip". The
            // charset comes from Content-Type and falls back to Volley's default of ISO-8859-1
            // when none is given.
            if (response.headers.containsValue("gzip")) {
                // The constructor reads the gzip header and throws IOException if the data is not
                // gzip, which becomes a ParseError.
                GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                jsonString = new String(inputStreamToByte(gzipInputStream),
                        HttpHeaderParser.parseCharset(response.headers));

            } else {
                jsonString = new String(
                        response.data, HttpHeaderParser.parseCharset(response.headers));
            }
            // The cache headers let Volley decide whether and for how long to cache the entry.
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. If an IOException occurs part
     * way, the trace is printed and the bytes read so far are returned, so a broken gzip stream
     * gives partial text rather than an error.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int ch;
        try {
            while ((ch = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bytestream.write(buffer, 0, ch);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytestream.toByteArray();
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, the main thread by default; mListener must not
        // be null.
        mListener.onResponse(response);
    }
}
