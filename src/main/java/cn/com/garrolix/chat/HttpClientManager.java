/*
 * Blocking helper that makes one HTTP exchange with HttpURLConnection and returns the reply body
 * decoded as UTF-8. A URL without a scheme gets one from RTChatConfig's HTTPS flag. The request is
 * sent with fixed timeouts and optional headers and body, and any status outside 200 to 299
 * becomes an IOException. The connection is disconnected in a finally block on every path.
 */
package cn.com.garrolix.chat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Plain HTTP calls to the chat API server.
 */
class HttpClientManager {

    static final String Method_GET = "GET";
    static final String Method_POST = "POST";

    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpClientManager() {
    }

    /**
     * Sends the request and returns the response text. A URL without scheme gets the chat
     * configuration's one. A non-2xx reply throws IOException.
     *
     * @param headers may be null
     * @param body    sent as UTF-8; may be null
     */
    static String sendHttpRequest(String url, Map<String, String> headers, String body, String method)
            throws IOException {
        if (!url.contains("://")) {
            url = (RTChatConfig.getInstance().getIsHttps() ? "https://" : "http://") + url;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(method == null ? Method_GET : method);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (body != null) {
                byte[] bytes = body.getBytes(UTF8);
                conn.setDoOutput(true);
                // Fixed-length mode streams the bytes without buffering them and needs the exact
                // byte count, not the character count: "é" is one char but two UTF-8 bytes.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Integer division keeps only the hundreds digit, so 200 to 299 pass while 304 or 404
            // throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), UTF8);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
