/*
 * Declares the Retrofit HTTP endpoints the app uses: token and login exchange, SMS verification,
 * file upload and download, update checks, system settings and a few outside lookups. Each method
 * returns a Call that has not been executed; the caller runs it, and Retrofit builds the request
 * from the annotations. Relative paths resolve against the base URL of the Retrofit instance,
 * while methods taking @Url use the given address instead. Most responses are parsed into the
 * Bean_Response or Bean_Response2 wrappers. Auth headers are not added here: callers pass them in
 * through @HeaderMap where needed.
 */
package cn.com.garrolix.xrm.app;

import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.model.Bean_Response2;
import cn.com.garrolix.corelib.model.BindCallbackEntity;
import cn.com.garrolix.corelib.model.BindRequestEntity;
import cn.com.garrolix.corelib.model.ServerTimeEntity;
import cn.com.garrolix.corelib.model.SignRequestEntity;
import cn.com.garrolix.corelib.model.UploadFileEntity;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.KcLoginParams;
import cn.com.garrolix.xrm.login.model.SupportFunc;
import cn.com.garrolix.xrm.login.model.SystemParams;
import cn.com.garrolix.xrm.login.model.TXCallInfo;
import cn.com.garrolix.xrm.model.BaseUrl;
import cn.com.garrolix.xrm.model.BooleanEntity;
import cn.com.garrolix.xrm.model.GoogleMapLocation;
import cn.com.garrolix.xrm.model.Privacy;
import cn.com.garrolix.xrm.rtc.model.SelectUser;
import cn.com.garrolix.xrm.version.VersionModel2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Api {

    @GET("api/app/GetNewKeycloakToken")
    Call<Bean_Response<AccessTokenModel>> getNewToken(@QueryMap Map<String, Object> requestBody);

    @GET("api/App/GetServerNow")
    Call<Bean_Response<ServerTimeEntity>> getServerTime(@HeaderMap Map<String, String> headerMap);

    @POST
    Call<Bean_Response<List<String>>> uploadFile(@Body MultipartBody requestBody, @HeaderMap Map<String, String> headerMap, @Url String url);

    @POST("api/attachment/upload")
    Call<Bean_Response<List<String>>> uploadFile(@Body MultipartBody requestBody, @HeaderMap Map<String, String> headerMap);

    /**
     * Sends a SignRequestEntity and gets back one UploadFileEntity per entry in the response list.
     */
    @POST("api/attachment/GetUploadUrls")
    Call<Bean_Response<ArrayList<UploadFileEntity>>> getUploadUrls(@Body SignRequestEntity requestBody, @HeaderMap Map<String, String> headers);

    @POST("api/attachment/SaveFilesToAnnotations")
    Call<Bean_Response<ArrayList<BindCallbackEntity>>> getFileServerIds(@Body BindRequestEntity requestBody, @HeaderMap Map<String, String> headers);
    //========================== update ======================

    @GET("api/update/GetUpdateInfo")
    Call<Bean_Response<VersionModel2>> getUpdateInfo(@QueryMap Map<String, Object> requestBody);

   @Streaming
   @GET
   Call<ResponseBody> downloadFile(@Url String fileUrl);



    /**
     * rentCode fills the {rentCode} path segment and is URL-encoded by Retrofit, because encoded
     * is not set.
     */
    @POST("realms/{rentCode}/login-ext/app/login")
    Call<Bean_Response<KcLogin>> kcLogin(@Path("rentCode") String rentCode, @Body KcLoginParams body, @HeaderMap Map<String, String> headers);

    /**
     * These two multi-factor calls parse into Bean_Response2 rather than Bean_Response, unlike the
     * api/ endpoints.
     */
    @POST("realms/{rentCode}/mfa/code")
    Call<Bean_Response2<Object>> kcSendCode(@Path("rentCode") String rentCode, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);

    @POST("realms/{rentCode}/mfa/auth")
    Call<Bean_Response2<AccessTokenModel>> kcGetTokenBy2FA(@Path("rentCode") String rentCode, @Body Map<String, Object> body, @HeaderMap Map<String, String> headers);


    /**
     * Parameters go as form fields, and the reply is parsed straight into AccessTokenModel with no
     * wrapper, because the OpenID Connect token endpoint returns a bare JSON object.
     */
    @FormUrlEncoded
    @POST("realms/{rentCode}/protocol/openid-connect/token")
    Call<AccessTokenModel> getTokenByKcRefreshToken(@Path("rentCode") String rentCode, @FieldMap Map<String, String> params);


    @GET("api/custom/new_common/Tencentcloud2/GetAvailableUser")
    Call<Bean_Response<SelectUser>> getAvailableUser(@QueryMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * With encoded = true, field values are sent exactly as given, so the caller must URL-encode
     * them first; the raw ResponseBody is left for the caller to parse.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getToken(@Url String url, @FieldMap(encoded = true) Map<String, String> params);

    /**
     * Posts to the relative path token on the base URL, with the reply returned unparsed.
     */
    @FormUrlEncoded
    @POST("token")
    Call<ResponseBody> refreshToken(@FieldMap Map<String, Object> params);


    //检查验证码是否有效
    @GET("api/sms/VerifyRestCode")
    Call<Bean_Response<BooleanEntity>> checkPhoneCode(@QueryMap Map<String, Object> map);

    //重置密码
    @GET("api/sms/ResetPassword")
    Call<Bean_Response<BooleanEntity>> resetPassword(@QueryMap Map<String, Object> map);

    /**
     * The reply type is Object, so the caller inspects the wrapper's fields itself.
     */
    @GET("api/sms/VerificationSupportsSMSLogin")
    Call<Bean_Response<Object>> supportMsgLogin(@QueryMap Map<String, Object> map);

    //发送短信验证码
    @GET("api/sms/SendRestCodeMessage")
    Call<Bean_Response<Object>> sendRestCodeMessage(@QueryMap Map<String, Object> map);

    @GET("api/sms/SendMessage")
    Call<Bean_Response<Object>> sendMessage(@QueryMap Map<String, Object> map);

    /**
     * Exchanges an SMS code, given in the query map, for an AccessTokenModel.
     */
    @GET("api/sms/GetTokenByCode")
    Call<Bean_Response<AccessTokenModel>> getTokenByCode(@QueryMap Map<String, Object> map);

    /**
     * Asks the server for the base URL the app should use, parsed as BaseUrl.
     */
    @GET("api/v2/appurl")
    Call<Bean_Response<BaseUrl>> getBaseUrl(@QueryMap Map<String, Object> map);

    /**
     * kc获取系统参数
     * @param parameters
     * @param headers
     * @return
     */
    @POST("api/systemparameter/getvalues")
    Call<Bean_Response<SystemParams>> getSystemParams(@Body String[] parameters, @HeaderMap Map<String, String> headers);


    /**
     * 腾讯通话信息
     * @param headers json
     * @param body  json
     * @return
     */
    @POST("api/sms/ccc/getToken")
    Call<Bean_Response<TXCallInfo>> getTXCallInfo(@HeaderMap Map<String, String> headers, @Body Map<String, String> body);

    /**
     * kc获取系统功能权限
     * @return
     */
    @GET("api/app/getsystemsetting")
    Call<Bean_Response<SupportFunc>> getSupportFunc();

    /**
     * The privacy log reply is not parsed; callers get the raw body.
     */
    @POST("api/PrivacyAgreement/SavePrivacyLog")
    Call<ResponseBody> savePrivacyLog(@Body Privacy privacy, @HeaderMap Map<String, String> headers);

    /**
     * The caller builds the whole geocoding URL, and the reply is parsed directly into
     * GoogleMapLocation with no wrapper.
     */
    @GET
    Call<GoogleMapLocation> getAddressByGoogleMap(@Url String url);
}
