/*
 * Obtains and refreshes access tokens by three routes: a password grant, a refresh-token grant
 * against a separate auth server with a tenant code, and a CRM refresh call. Each refresh method
 * first compares the seconds since the last refresh with two thirds of expires_in. Inside that
 * window it hands back the stored token without a request; otherwise it calls asynchronously and
 * reports through TokenCallBack. The report is type 1 with a model or type 0 with null. All
 * network paths share ServiceGenerator's global base URL, which each method resets before creating
 * its service, and instances are cached per Context.
 */
package cn.com.garrolix.xrm.authentication;

import android.content.Context;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.rest.RestResponse;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.user.ServerUrlContainer;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.oom.idealrecorder.utils.Log;

public class AuthenticationManager {

    /**
     * Keyed by Context so each one gets its own manager; all access goes through the synchronized
     * getInstance.
     */
    private static final HashMap<Context, AuthenticationManager> sAuthenticationManagers = new HashMap<>();
    private Context mContext;

    private AuthenticationManager(Context context) {
        this.mContext = context;
    }

    public synchronized static AuthenticationManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        // The cached key set and the requesting context are passed to
        // CorelibApplication.removeFinishedActivities before the lookup.
        CorelibApplication.removeFinishedActivities(sAuthenticationManagers.keySet(), context);
        if (sAuthenticationManagers.get(context) == null) {
            sAuthenticationManagers.put(context, new AuthenticationManager(context));
        }
        return sAuthenticationManagers.get(context);
    }

    /**
     * Blocks on the rest client, so the caller must be off the main thread. mContext must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    public AccessTokenModel authSync(String username, String password) throws IOException, JSONException {
        String encodedPassword = URLEncoder.encode(password, "UTF-8");
        String postUrl = AppUtils.getServerUrl(mContext) + "token";
        String params = "grant_type=password&username=" + username
                + "&password=" + encodedPassword
                + "&equipmentcode=" + DeviceKeeper.getDeviceId();
        String ajaxResult = ((BaseActivity) mContext).getRestClient().postSync(postUrl, params);
        // The reply is classified by substring. Text containing "token_type" is parsed as a token,
        // text with only "error_description" becomes a model carrying just that message in
        // error_msg, and an empty or unrecognized reply yields null.
        if (!TextUtils.isEmpty(ajaxResult)) {
            if (ajaxResult.contains("token_type")) {
                return JsonUtils.parseObject(ajaxResult, AccessTokenModel.class);
            } else if (ajaxResult.contains("error_description")) {
                JSONObject jsonObject = new JSONObject(ajaxResult);
                String error_msg = jsonObject.optString("error_description");
                AccessTokenModel tokeModel = new AccessTokenModel();
                tokeModel.setError_msg(error_msg);
                return tokeModel;
            }
        }
        return null;
    }

    public ServerUrlContainer getServerUrl(String code) throws IOException {
        // Queries a fixed lookup address rather than the configured server URL. The code is
        // URL-encoded so characters such as & or spaces cannot break the query string.
        String url = "https://oms.example/api/appurl?code=" + URLEncoder.encode(code, "UTF-8") + "&type=1";

        return ((BaseActivity) mContext).getRestClient().getObjectSync(url, ServerUrlContainer.class);
    }

    public String getUserSig() throws IOException {
        String url = AppUtils.getServerUrl(this.mContext) + "api/custom/new_common/tencentcloud/genUserSig";
        RestResponse response = ((BaseActivity) this.mContext).getRestClient().getObjectSync(url, RestResponse.class);
        // Only error code 0 returns the data; any other code gives an empty string, not null.
        if (response.getErrorCode() == 0) {
            return response.getData();
        } else {
            return "";
        }
    }

    /**
     * get CRM token
     *
     * @param username 用户名
     * @param password 密码
     * @param callBack 获取 token 的回调
     */
    public void getToken(String username, String password, final TokenCallBack callBack, final boolean firstOpen) {
        try {
            // Empty credentials report type 0 at once without touching the network.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                LogUtils.e("\n[X5WebViewActivity] pw refresh token 》 获取token失败，name 或 password 为空");
                if (callBack != null) {
                    callBack.onTokenCallback(null, 0);
                }
                return;
            }
            long currentTime = System.currentTimeMillis();
            long refreshTime = CurrentUser.getInstance().getRefreshTokenTime();
            // Worked example: expires_in 3600 gives expireTime (int)(7200 / 3.0) = 2400. If the
            // last refresh was 2000 s ago, spantime 2000 ≤ 2400, so the stored token from
            // GlobalKeeper is returned with type 1 and no request is made.
            int expireTime = (int) (CurrentUser.getInstance().getExpiresIn() * 2 / 3.0d);
            // Elapsed milliseconds are converted to whole seconds so they match expires_in.
            int spantime = (int) ((currentTime - refreshTime) / 1000);
            LogUtils.d("\n[X5WebViewActivity] pw refresh token 》 refresh token 2/3 expireTime:" + expireTime + "; spantime: " + spantime);
            if (spantime <= expireTime) {
                if (callBack != null) {
                    AccessTokenModel accessTokenModel = GlobalKeeper.getTokenInfo();
                    callBack.onTokenCallback(accessTokenModel, 1);
                }
                return;
            }
            String encodedPassword = URLEncoder.encode(password, "UTF-8");
            // The base URL must be set before createService, because the service is built against
            // whatever URL ServiceGenerator holds at that moment.
            ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(mContext));
            Api apiService = ServiceGenerator.createService(Api.class);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("grant_type", "password");
            paramsMap.put("username", username);
            paramsMap.put("password", password);
            paramsMap.put("equipmentcode", DeviceKeeper.getDeviceId());
            // enqueue returns at once and the result arrives later on Retrofit's callback
            // executor, so getToken never reports a refreshed token before it returns.
            apiService.refreshToken(paramsMap).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            try {
                                String result = body.string();
                                JsonElement jsonElement = new Gson().fromJson(result, JsonElement.class);
                                if (jsonElement != null && jsonElement.isJsonObject()) {
                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                    // A "createdon" timestamp in milliseconds is injected, but
                                    // AccessTokenModel has no matching field, so it survives only
                                    // in the stored token JSON. A reply that is not a JSON object
                                    // is parsed unchanged.
                                    jsonObject.addProperty("createdon", System.currentTimeMillis());
                                    result = jsonObject.toString();
                                }
                                AccessTokenModel accessTokenModel = new Gson().fromJson(result, AccessTokenModel.class);
                                if (accessTokenModel != null) {
                                    accessTokenModel.setTokenJson(result);
                                    if (callBack != null) {
                                        callBack.onTokenCallback(accessTokenModel, 1);
                                    }
                                    return;
                                }
                            } catch (IOException | JsonParseException e) {
                                // Read or parse failures fall through to the type 0 report below.
                                LogUtils.e("\n[X5WebViewActivity] pw refresh token 》 IOException" + e);
                            }
                        }
                    }
                    // Reached for a non-2xx status, an empty body, a null model or a parse
                    // failure; the only success path returns earlier.
                    if (callBack != null) {
                        callBack.onTokenCallback(null, 0);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (callBack != null) {
                        callBack.onTokenCallback(null, 0);
                    }
                }
            });
        } catch (Throwable e) {
            // Covers failures before the request is queued, such as the UTF-8 encoding or the
            // server URL lookup, and reports type 0.
            LogUtils.e("\n[X5WebViewActivity] pw refresh token 》 try catch:" + e);
            if (callBack != null) {
                callBack.onTokenCallback(null, 0);
            }
        }
    }

    /**
     * get kc token
     *
     * @param kcUrl      标识Auth服务器域名地址
     * @param kcRentCode 租户标识
     * @param callBack   获取 token 的回调
     */
    public void getTokenByKcRefreshToken(String kcUrl, String kcRentCode, final boolean first, final TokenCallBack callBack) {

        AccessTokenModel accessTokenModel = GlobalKeeper.getTokenInfo();
        // With no stored token, or one without an access token, there is nothing to refresh.
        // callBack is called here without a null check, so callers must pass one.
        if (accessTokenModel == null || TextUtils.isEmpty(accessTokenModel.getAccessToken())) {
            LogUtils.e("\n[X5WebViewActivity] 2fa refresh token 》 AccessTokenModel is NULL.");
            Log.e("getNewToken()", "SharePreference is Null");
            callBack.onTokenCallback(null, 0);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Elapsed time comes from GlobalKeeper's refresh time here, not from CurrentUser as in
        // getToken.
        long refreshTime = GlobalKeeper.getTokenRefreshTime();
        int expireTime = (int) (accessTokenModel.getExpiresIn() * 2 / 3.0d);
        int spantime = (int) ((currentTime - refreshTime) / 1000);
        LogUtils.d("\n[X5WebViewActivity] 2fa refresh token 》 refresh token 2/3 expireTime:" + expireTime + "\nspantime:" + spantime);
        if (spantime <= expireTime) {
            if (callBack != null) {
                callBack.onTokenCallback(accessTokenModel, 1);
            }
            return;
        }
        // Switching the shared base URL to the auth server also affects any later createService
        // call elsewhere until another method resets it.
        ServiceGenerator.changeApiBaseUrl(kcUrl);
        Api apiService = ServiceGenerator.createService(Api.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("refresh_token", accessTokenModel.getRefreshToken());
        paramsMap.put("client_id", GlobalKeeper.getClientId());
        paramsMap.put("grant_type", "refresh_token");
        // The tenant code goes to the Api method alongside the refresh_token grant fields.
        apiService.getTokenByKcRefreshToken(kcRentCode, paramsMap).enqueue(new Callback<AccessTokenModel>() {
            @Override
            public void onResponse(Call<AccessTokenModel> call, Response<AccessTokenModel> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    AccessTokenModel model = response.body();
                    // A reply counts as a new token only if it has a token_type and no
                    // error_description.
                    if (model != null && !TextUtils.isEmpty(model.getTokenType())
                            && TextUtils.isEmpty(model.getError_description())) {
                        if (callBack != null) {
                            callBack.onTokenCallback(model, 1);
                        }
                    } else {
                        // A 400 status always reports null with no fallback. Other failures fall
                        // back on the stored token while it has not fully expired.
                        if (code == 400) {
                            if (callBack != null) {
                                callBack.onTokenCallback(null, 0);
                            }
                        } else {
                            // Grace window: with expires_in 3600, spantime 3000 is past the 2400
                            // refresh mark but within 3600, so the old token is still returned
                            // with type 1. At spantime 4000 the caller gets null and type 0.
                            if (spantime > accessTokenModel.getExpiresIn()) {
                                if (callBack != null) {
                                    callBack.onTokenCallback(null, 0);
                                }
                            } else if (callBack != null) {
                                callBack.onTokenCallback(accessTokenModel, 1);
                            }
                        }
                    }
                } else {
                    if (code == 400) {
                        if (callBack != null) {
                            callBack.onTokenCallback(null, 0);
                        }
                    } else {
                        if (spantime > accessTokenModel.getExpiresIn()) {
                            if (callBack != null) {
                                callBack.onTokenCallback(null, 0);
                            }
                        } else if (callBack != null) {
                            callBack.onTokenCallback(accessTokenModel, 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AccessTokenModel> call, Throwable t) {
                // A network failure follows the same grace rule as a non-400 error.
                if (spantime > accessTokenModel.getExpiresIn()) {
                    if (callBack != null) {
                        callBack.onTokenCallback(null, 0);
                    }
                } else if (callBack != null) {
                    callBack.onTokenCallback(accessTokenModel, 1);
                }
            }
        });
    }

    /**
     * get CRM 3rd token
     *
     * @param callBack 获取 token 的回调
     */
    public void getTokenByCrmRefreshToken(final TokenCallBack callBack) {

        AccessTokenModel accessTokenModel = GlobalKeeper.getTokenInfo();
        if (accessTokenModel == null || TextUtils.isEmpty(accessTokenModel.getAccessToken())) {
            LogUtils.e("\n[X5WebViewActivity] ThirdLogin crm refresh token 》 AccessTokenModel is NULL.");
            Log.e("getNewToken()", "SharePreference is Null");
            callBack.onTokenCallback(null, 0);
            return;
        }

        long currentTime = System.currentTimeMillis();
        long refreshTime = GlobalKeeper.getTokenRefreshTime();
        int expireTime = (int) (accessTokenModel.getExpiresIn() * 2 / 3.0d);
        int spantime = (int) ((currentTime - refreshTime) / 1000);
        LogUtils.d("\n[X5WebViewActivity] ThirdLogin crm refresh token 》 refresh token 2/3 expireTime:" + expireTime + "\nspantime:" + spantime);
        if (spantime <= expireTime) {
            if (callBack != null) {
                callBack.onTokenCallback(accessTokenModel, 1);
            }
            return;
        }
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(mContext));
        Api apiService = ServiceGenerator.createService(Api.class);
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the stored refresh token is sent; the CRM server address comes from
        // AppUtils.getServerUrl.
        paramsMap.put("refreshToken", accessTokenModel.getRefreshToken());
        apiService.getNewToken(paramsMap).enqueue(new Callback<Bean_Response<AccessTokenModel>>() {
            @Override
            public void onResponse(Call<Bean_Response<AccessTokenModel>> call, Response<Bean_Response<AccessTokenModel>> response) {

                int code = response.code();
                if (response.isSuccessful()) {
                    Bean_Response<AccessTokenModel> body = response.body();
                    // Success needs error code 0 and non-null data. The inner accessTokenModel
                    // shadows the stored one only inside this branch, so the fallbacks below still
                    // return the stored token.
                    if (body != null && body.getErrorCode() == 0 && body.getData() != null) {
                        AccessTokenModel accessTokenModel = body.getData();
                        // The creation time is stamped before serializing, so the stored JSON
                        // includes token_createtime.
                        accessTokenModel.setTokenCreatetime(System.currentTimeMillis());
                        accessTokenModel.setTokenJson(new Gson().toJson(accessTokenModel));
                        if (callBack != null) {
                            callBack.onTokenCallback(accessTokenModel, 1);
                        }
                    } else {
                        // Same rule as the auth-server refresh: 400 always yields null, and
                        // anything else keeps the stored token until spantime passes expires_in.
                        if (code == 400) {
                            if (callBack != null) {
                                callBack.onTokenCallback(null, 0);
                            }
                        } else {
                            if (spantime > accessTokenModel.getExpiresIn()) {
                                if (callBack != null) {
                                    callBack.onTokenCallback(null, 0);
                                }
                            } else if (callBack != null) {
                                callBack.onTokenCallback(accessTokenModel, 1);
                            }
                        }
                    }
                } else {
                    if (code == 400) {
                        if (callBack != null) {
                            callBack.onTokenCallback(null, 0);
                        }
                    } else {
                        if (spantime > accessTokenModel.getExpiresIn()) {
                            if (callBack != null) {
                                callBack.onTokenCallback(null, 0);
                            }
                        } else if (callBack != null) {
                            callBack.onTokenCallback(accessTokenModel, 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<AccessTokenModel>> call, Throwable t) {
                Log.e("getNewToken()", t.getMessage());
                if (spantime > accessTokenModel.getExpiresIn()) {
                    if (callBack != null) {
                        callBack.onTokenCallback(null, 0);
                    }
                } else if (callBack != null) {
                    callBack.onTokenCallback(accessTokenModel, 1);
                }
            }
        });
    }

    /**
     * Every call in this class reports type 1 together with a token and type 0 together with null.
     */
    public interface TokenCallBack {
        void onTokenCallback(AccessTokenModel tokenModel, int type);
    }
}
