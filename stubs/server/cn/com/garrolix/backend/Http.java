// A stand-in for the app's server, written for this project, doing real work on its own state:
// this file is its small HTTP layer (request parsing, JSON envelopes, responses).
package cn.com.garrolix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Http() {
    }

    /** One request: method, host (no port), decoded path, query and form parameters, body. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String host;
        final String fullPath;
        String path;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            String h = ex.getRequestHeaders().getFirst("Host");
            if (h == null) h = ex.getLocalAddress().getHostString();
            int colon = h.lastIndexOf(':');
            if (colon > 0 && h.indexOf(']') < colon) h = h.substring(0, colon);
            this.host = h.toLowerCase();
            this.fullPath = ex.getRequestURI().getPath();
            this.path = fullPath;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String ct = header("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(text(), params);
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or null when it is empty or not JSON. */
        JsonElement json() {
            String t = text().trim();
            if (t.isEmpty()) return null;
            try {
                return JsonParser.parseString(t);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        /** The bearer token of the Authorization header, or null. */
        String bearer() {
            String a = header("Authorization");
            if (a == null) return null;
            a = a.trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) return a.substring(7).trim();
            return null;
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }

    /** One response. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static Resp json(int status, Object value) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(int status, String html) {
        return new Resp(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope the client reads as Bean_Response / RestResponseContainer: ErrorCode, Message, Data. */
    static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrorCode", code);
        m.put("Message", message);
        m.put("Data", data);
        return m;
    }

    static Resp ok(Object data) {
        return json(200, envelope(0, "", data));
    }

    /** A refusal the client shows as a message: HTTP 200, non-zero ErrorCode. */
    static Resp fail(int code, String message) {
        return json(200, envelope(code, message, null));
    }

    static Resp status(int status, String message) {
        return json(status, envelope(status, message, null));
    }

    static Resp unauthorized() {
        return status(401, "Sign in again: the access token is missing, invalid or expired.")
                .header("WWW-Authenticate", "Bearer");
    }

    /** The envelope of the realms/{rc}/mfa/* endpoints (the client's Bean_Response2): errorCode, message, data. */
    static Resp ok2(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", 0);
        m.put("message", "");
        m.put("data", data);
        return json(200, m);
    }

    static Resp fail2(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("message", message);
        m.put("data", null);
        return json(200, m);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void send(HttpExchange ex, Resp r) throws IOException {
        if (r.contentType != null) ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        for (Map.Entry<String, String> e : r.headers.entrySet()) ex.getResponseHeaders().set(e.getKey(), e.getValue());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head && r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
        ex.close();
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
