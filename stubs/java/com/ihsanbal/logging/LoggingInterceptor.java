/*
 * Stand-in for the ihsanbal LoggingInterceptor library (LoggingInterceptor), written for this
 * project; not the library's code. An okhttp3 Interceptor that adds the configured headers to
 * every request (a header the request already carries is left as it is; a null value is skipped)
 * and, when loggable, writes one line for the request and one for the response to
 * android.util.Log at the configured priority.
 */
package com.ihsanbal.logging;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private static final String DEFAULT_TAG = "LoggingInterceptor";

    private final boolean loggable;
    private final Level level;
    private final int priority;
    private final String requestTag;
    private final String responseTag;
    private final List<String[]> headers;

    private LoggingInterceptor(Builder builder) {
        loggable = builder.loggable;
        level = builder.level;
        priority = builder.priority;
        requestTag = TextUtils.isEmpty(builder.requestTag) ? DEFAULT_TAG : builder.requestTag;
        responseTag = TextUtils.isEmpty(builder.responseTag) ? DEFAULT_TAG : builder.responseTag;
        headers = new ArrayList<>(builder.headers);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!headers.isEmpty()) {
            Headers.Builder merged = request.headers().newBuilder();
            for (String[] header : headers) {
                if (request.header(header[0]) == null) {
                    // Values such as a device model may hold non-ASCII characters.
                    merged.addUnsafeNonAscii(header[0], header[1]);
                }
            }
            request = request.newBuilder().headers(merged.build()).build();
        }

        if (!loggable || level == null) {
            return chain.proceed(request);
        }
        log(requestTag, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log(responseTag, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log(responseTag, "<-- " + response.code()
                + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }

    private void log(String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
    }

    /** Builds a LoggingInterceptor. */
    public static class Builder {

        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = android.util.Log.INFO;
        private String requestTag;
        private String responseTag;
        private final List<String[]> headers = new ArrayList<>();

        public Builder() {
        }

        /** Whether request and response lines are logged. */
        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** How much is logged. */
        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Log priority, as android.util.Log (e.g. okhttp3's Platform.INFO, 4). */
        public Builder log(int priority) {
            if (priority >= android.util.Log.VERBOSE && priority <= android.util.Log.ASSERT) {
                this.priority = priority;
            }
            return this;
        }

        /** Tag of request lines; empty means the default tag. */
        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Tag of response lines; empty means the default tag. */
        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        /** A header added to every request; ignored when the name is empty or the value null. */
        public Builder addHeader(String name, String value) {
            if (!TextUtils.isEmpty(name) && value != null) {
                headers.add(new String[]{name, value});
            }
            return this;
        }

        /** The interceptor with these settings. */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
