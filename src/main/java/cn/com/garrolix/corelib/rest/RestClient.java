/*
 * Offers two request paths. Blocking OkHttp calls (getSync, postSync and their parsing wrappers)
 * attach a fixed set of device, app and language headers plus a bearer token read from
 * CurrentUser. Asynchronous Volley calls (get, post, put, delete) wrap each request in a
 * SerializeRequest that carries this instance's own token, then add it to a per-instance
 * RequestQueue. Each asynchronous response is sorted into a JSON object, a JSON array or a plain
 * string and routed to the matching Callback overload, while errors are reduced to one message by
 * handleError. The OkHttp builder and the context are static, so they are shared by every
 * instance.
 */
package cn.com.garrolix.corelib.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.Utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * RestClient 基于Volley网络请求库的封装. 在此基础上添加了通过Json方式对数据进行Post请求。
 * <p>
 * 使用方式: 新建RestClient 类对象，调用对应的Get/Post方法.
 */
public class RestClient {

    /**
     * Media type of the request bodies sent by postSync.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One builder shared by all instances; each sync call builds a client from it, so a timeout
     * changed through any instance applies to the later sync calls of every instance.
     */
    private static final OkHttpClient.Builder sHttpClientBuilder = new OkHttpClient.Builder();

    /**
     * Created and started by Volley.newRequestQueue in the constructor, and used only by the
     * asynchronous methods.
     */
    private RequestQueue mQueue;

    /**
     * Static and overwritten by every constructor, so isNetworkConnected uses the context of the
     * most recently created instance.
     */
    private static Context mContext;
    /**
     * Read only by the asynchronous methods; the sync methods take their token from CurrentUser
     * instead.
     */
    private String mToken;

    public RestClient(Context context) {
        mQueue = Volley.newRequestQueue(context);
        mContext = context;
    }

    public RestClient(Context context, String token) {
        this(context);
        mToken = token;
        mContext = context;
    }

    /**
     * Affects only requests created after this call, because each SerializeRequest copies the
     * token when it is built.
     */
    public void setToken(String token) {
        mToken = token;
    }

    /**
     * 发送一个同步的get请求，返回字符串结果。
     *
     * @param url 需要请求的url
     */
    public String getSync(String url) throws IOException {
        // Header values are read again on every call, so a language or token change is picked up
        // by the next request.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();

        builder.addHeader("x-fscloud-appVersion", Utils.getAPPVersion(CorelibApplication.getContext()));
        builder.addHeader("x-fscloud-phoneModel", Utils.getPhoneModel());
        builder.addHeader("x-fscloud-osType", "1");
        builder.addHeader("x-fscloud-osVersion", Build.VERSION.SDK_INT + "");
        builder.addHeader("x-fscloud-department", "cbs");
        builder.addHeader("x-fscloud-product", "salesone");
        builder.addHeader("x-fscloud-deviceLanguage", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageType);
        builder.addHeader("x-fscloud-appLanguage", LibDeviceKeeper.getLanguage().languageType);
        builder.addHeader("Accept-Language", LibDeviceKeeper.getAppLoginLanguage(CorelibApplication.getContext(), true).languageType);
        builder.addHeader("x-fscloud-deviceLanguageId", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageId);
        builder.addHeader("x-fscloud-appLanguageId", LibDeviceKeeper.getLanguage().languageId);
        builder.addHeader("x-fscloud-webZipVersionCode", AppUtils.getHtmlVersionCode(CorelibApplication.getContext()));
        builder.addHeader("x-fscloud-imei", DeviceKeeper.getDeviceId());
        String token = CurrentUser.getInstance().getToken();
        // The token is left off when the URL contains either path as a substring anywhere; for
        // example, ".../api/app/connect?x=1" goes out without Authorization. postSync has no such
        // exclusion.
        if (!StringUtils.isNullOrEmpty(token) && !url.contains("api/app/connect") && !url.contains("api/update/GetUpdateInfo?clientType=")) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        // Building a fresh client per call means the current connect and read timeouts of the
        // shared builder are used.
        OkHttpClient client = sHttpClientBuilder.build();
        Response response = client.newCall(builder.build()).execute();
        // The body is read before the status check so that an error body can become the exception
        // message.
        String responseStr = response.body().string();
        LogUtils.d("url>>>" + url + "\n" +
                responseStr);
        // 抛出服务端返回的错误描述.
        if (!response.isSuccessful()) {
            // Status mapping: 404 and 405 throw ApiNotFoundException, 408 and 401 throw
            // RuntimeException with fixed texts, and any other non-2xx code throws IOException.
            // The first three are unchecked, so a caller catching only IOException will not catch
            // them.
            if (response.code() == 404 || response.code() == 405) {
                throw new ApiNotFoundException(responseStr);
            } else if (response.code() == 408) {
                throw new RuntimeException("连接超时");
            } else if (response.code() == 401) {
                throw new RuntimeException("没有访问权限");
            } else {
                throw new IOException(responseStr);
            }
        }
        // Reached for any 2xx status, including an empty body.
        return responseStr;
    }

    /**
     * 发送一个同步的get请求，返回对象结果。
     *
     * @param url   需要请求的url
     * @param clazz 返回对象的class
     */
    public <Result> Result getObjectSync(String url, Class<Result> clazz) throws IOException {
        // Only this wrapper checks connectivity first; getSync and getArraySync go straight to the
        // network.
        if (!isNetworkConnected())
            throw new IOException("暂无网络,请检查是否开启了网络！");
        String responseStr = getSync(url);
        // A null or empty body yields null instead of being parsed.
        if (StringUtils.isNullOrEmpty(responseStr))
            return null;
        return JsonUtils.parseObject(responseStr, clazz);
    }

    /**
     * 发送一个同步的get请求，返回对象列表结果。
     *
     * @param url   需要请求的url
     * @param clazz 返回对象的class
     */
    public <Result> List<Result> getArraySync(String url, Class<Result> clazz) throws IOException {
        String responseStr = getSync(url);
        if (StringUtils.isNullOrEmpty(responseStr))
            return null;
        return JsonUtils.parseArray(responseStr, clazz);
    }

    /**
     * 发送一个同步的post请求。返回字符串的结果。
     *
     * @param url  请求的url
     * @param body 请求体body
     */
    public <Body> String postSync(String url, Body body) throws IOException {

        String jsonBody;
        // A String is treated as already-encoded JSON and sent unchanged; any other object is
        // serialized by JsonUtils.
        if (body instanceof String) {
            jsonBody = (String) body;
        } else {
            jsonBody = JsonUtils.toJSONString(body);
        }

        RequestBody requestBody = RequestBody.create(JSON, jsonBody);

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(requestBody);

        builder.addHeader("x-fscloud-appVersion", Utils.getAPPVersion(CorelibApplication.getContext()));
        builder.addHeader("x-fscloud-phoneModel", Utils.getPhoneModel());
        builder.addHeader("x-fscloud-osType", "1");
        builder.addHeader("x-fscloud-osVersion", Build.VERSION.SDK_INT + "");
        builder.addHeader("x-fscloud-department", "cbs");
        builder.addHeader("x-fscloud-product", "salesone");
        builder.addHeader("x-fscloud-deviceLanguage", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageType);
        builder.addHeader("x-fscloud-appLanguage", LibDeviceKeeper.getLanguage().languageType);
        builder.addHeader("Accept-Language", LibDeviceKeeper.getAppLoginLanguage(CorelibApplication.getContext(), true).languageType);
        builder.addHeader("x-fscloud-deviceLanguageId", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageId);
        builder.addHeader("x-fscloud-appLanguageId", LibDeviceKeeper.getLanguage().languageId);
        builder.addHeader("x-fscloud-webZipVersionCode", AppUtils.getHtmlVersionCode(CorelibApplication.getContext()));
        builder.addHeader("x-fscloud-imei", DeviceKeeper.getDeviceId());
        String token = CurrentUser.getInstance().getToken();
        // Unlike getSync, the token is added for every URL.
        if (!StringUtils.isNullOrEmpty(token))
            builder.addHeader("Authorization", "Bearer " + token);
        Request request = builder.build();
        OkHttpClient client = sHttpClientBuilder.build();
        Response response = client.newCall(request).execute();
        String responseStr = response.body().string();
        // The status code is only logged here: the body of, say, a 500 response is returned just
        // like a success, so callers must check the content themselves.
        Log.d("RestClient", "Post Sync url:" + url + "\n" + " ResponseStr:" + responseStr + "    ResponseCode:" + response.code());
        return responseStr;
    }

    public <Body, Result> Result postSync(String url, Body body, Class<Result> clazz) throws IOException {
        // Parses whatever postSync returned, including error bodies, since postSync does no status
        // check.
        return JsonUtils.parseObject(postSync(url, body), clazz);
    }

    /**
     * 重新设置超时时间.默认为15s
     *
     * @param milliseconds 超时时间，单位(ms)
     */
    public void setConnectTimeout(int milliseconds) {
        // Changes the shared static builder, affecting the later sync calls of all instances; the
        // Volley methods are not affected.
        sHttpClientBuilder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * http get 请求封装.
     *
     * @param url      请求url地址
     * @param callback 回调
     */
    public <T> void get(final String url, final Callback<T> callback) {
        // Only the Authorization header from mToken is sent; SerializeRequest adds none of the
        // device and language headers that the sync calls use.
        SerializeRequest request = new SerializeRequest(mToken, com.android.volley.Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        // Dispatch by shape: a JSON object goes to onSuccess(T), an array such as
                        // "[{...}]" to onSuccess(List<T>), and anything else, such as "ok", to
                        // onSuccess(String). Both parses use callback.type, so it must be set.
                        if (JsonUtils.isJSONObject(responseStr)) {
                            callback.onSuccess(JsonUtils.parseObject(responseStr, callback.type));
                        } else if (JsonUtils.isJSONArray(responseStr)) {
                            callback.onSuccess(JsonUtils.parseArray(responseStr, callback.type));
                        } else {
                            callback.onSuccess(responseStr);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(handleError(error));
                    }

                }
        );

        // Queued with Volley's default retry policy.
        mQueue.add(request);
    }

    /**
     * http get 请求封装.
     *
     * @param url      请求url地址
     * @param callback 回调
     * @param timeOut  超时时间，单位(ms)
     */
    public <T> void get(final String url, final Callback<T> callback, int timeOut) {
        SerializeRequest request = new SerializeRequest(mToken, com.android.volley.Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        if (JsonUtils.isJSONObject(responseStr)) {
                            callback.onSuccess(JsonUtils.parseObject(responseStr, callback.type));
                        } else if (JsonUtils.isJSONArray(responseStr)) {
                            callback.onSuccess(JsonUtils.parseArray(responseStr, callback.type));
                        } else {
                            callback.onSuccess(responseStr);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(handleError(error));
                    }

                }
        );

        // A timeOut above 10 ms allows 1 retry and 10 ms or less allows 3. With backoff multiplier
        // 1 each retry doubles the timeout: 5000 gives attempts of 5000 then 10000 ms, and 10
        // gives 10, 20, 40 and 80 ms.
        if (timeOut > 10) {
            request.setRetryPolicy(new DefaultRetryPolicy(timeOut,
                    1,
                    1));
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(timeOut,
                    3,
                    1));
        }

        mQueue.add(request);
    }

    /**
     * HTTP POST请求封装.
     *
     * @param url      请求url地址
     * @param body     body的对象
     * @param callback 请求回调
     */
    public <Body, T> void post(final String url, Body body, final Callback<T> callback) {

        // The body is serialized by SerializeRequest; a null body is sent as an empty string.
        SerializeRequest request = new SerializeRequest(
                mToken,
                com.android.volley.Request.Method.POST,
                url,
                body,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        if (JsonUtils.isJSONObject(responseStr)) {
                            callback.onSuccess(JsonUtils.parseObject(responseStr, callback.type));
                        } else if (JsonUtils.isJSONArray(responseStr)) {
                            callback.onSuccess(JsonUtils.parseArray(responseStr, callback.type));
                        } else {
                            callback.onSuccess(responseStr);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(handleError(error));
                    }

                });

        mQueue.add(request);
    }

    /**
     * HTTP PUT请求封装.
     *
     * @param url      请求url地址
     * @param body     body的对象
     * @param callback 请求回调
     */
    public <Body, T> void put(final String url, Body body, final Callback<T> callback) {

        // Same body handling and response dispatch as post, using the PUT method.
        SerializeRequest request = new SerializeRequest(
                mToken,
                com.android.volley.Request.Method.PUT,
                url,
                body,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseStr) {
                        if (JsonUtils.isJSONObject(responseStr)) {
                            callback.onSuccess(JsonUtils.parseObject(responseStr, callback.type));
                        } else if (JsonUtils.isJSONArray(responseStr)) {
                            callback.onSuccess(JsonUtils.parseArray(responseStr, callback.type));
                        } else {
                            callback.onSuccess(responseStr);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(handleError(error));
                    }

                });

        mQueue.add(request);
    }

    public <Body, T> void delete(final String url, Body body, final Callback<T> callback) {

        // A DELETE that carries a body built the same way as post, with the same shape-based
        // dispatch.
        SerializeRequest request = new SerializeRequest(
                mToken,
                com.android.volley.Request.Method.DELETE,
                url,
                body,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String json) {
                        if (JsonUtils.isJSONObject(json)) {
                            callback.onSuccess(JsonUtils.parseObject(json, callback.type));
                        } else if (JsonUtils.isJSONArray(json)) {
                            callback.onSuccess(JsonUtils.parseArray(json, callback.type));
                        } else {
                            callback.onSuccess(json);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(handleError(error));
                    }
                });

        mQueue.add(request);
    }

    /**
     * 停止请求队列。
     */
    public void cancleAllRequest() {
        // stop halts the queue's dispatchers; requests already queued are not cancelled but are no
        // longer processed, and neither are later ones unless the queue is started again.
        mQueue.stop();
    }

    private String handleError(VolleyError error) {

        // Precedence: a server response body overrides the timeout text, which overrides the
        // exception message. A TimeoutError with no response gives the fixed timeout text; a 500
        // with body "x" gives "x". The body bytes are decoded with the platform default charset.
        String errorMsg = error.getMessage();
        if (error instanceof TimeoutError)
            errorMsg = "网络访问超时,请稍后再试";

        if (error.networkResponse != null) {
            errorMsg = new String(error.networkResponse.data);
        }

        return errorMsg;
    }

    /**
     * 判断当前是否有可用网络。
     */
    public static boolean isNetworkConnected() {
        // Returns false when no RestClient has been created yet, and otherwise reports only
        // whether the active network is available.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    static {
        // Sets the defaults applied to every sync call until setConnectTimeout changes them: a 15
        // s connect timeout and a 90 s read timeout.
        sHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS);
    }

    /**
     * HTTP 请求回调.
     *
     * @param <T> 结果类型
     */
    public static abstract class Callback<T> {

        /**
         * The class given here drives the JSON parsing in the asynchronous methods, so it must be
         * the class of T.
         */
        public Callback(Class<T> type) {
            this.type = type;
        }

        /**
         * 请求返回字符串成功。
         *
         * @param responseStr 返回的字符串。
         */
        public void onSuccess(String responseStr) {
        }

        /**
         * 请求成功,并返回类型为T的结果.
         *
         * @param object 返回的对象.
         */
        public void onSuccess(T object) {
        }

        /**
         * Receives JSON array responses. Every overload is a no-op by default, so a subclass
         * overrides only the shapes it expects.
         */
        public void onSuccess(List<T> objects) {
        }

        /**
         * 请求错误.
         *
         * @param error 请求错误,一般是http错误或者服务端抛出的错误描述.
         */
        public void onError(String error) {
        }

        /**
         * Public and mutable; RestClient reads it when the response arrives rather than when the
         * request is made.
         */
        public Class<T> type;
    }
}
