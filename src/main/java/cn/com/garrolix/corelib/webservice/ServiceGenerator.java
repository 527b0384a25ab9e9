/*
 * Keeps one shared Retrofit instance, from which API service proxies are built. The static
 * initialiser points it at GET_BASE_URL, and changeApiBaseUrl replaces it. createService uses
 * whichever instance is current, so services created earlier keep their old base URL. getClient
 * sets timeouts and a logging interceptor that also carries fixed device, version and language
 * headers.
 */
package cn.com.garrolix.corelib.webservice;

import android.os.Build;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.Utils;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    /**
     * Any access to this field first runs the static initialiser, so the initial client is always
     * built with logging off. Setting it affects only clients built later, for example by
     * changeApiBaseUrl.
     */
    public static boolean DEBUG;
    public static final String GET_BASE_URL = "https://service.example/";
    private static Retrofit retrofit;
    public static final String MSG_BASE_URL_TEST = "http://203.0.113.10:5089/t/tenant/";

    static {
        // This runs on first use of the class. It calls getClient, which reads the application
        // context and keepers, so those must be ready by then.
        retrofit = new Retrofit.Builder()
                .baseUrl(GET_BASE_URL)
                .client(getClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Null or empty URLs are ignored. Retrofit requires the base URL to end with "/", otherwise
     * build throws.
     */
    public static void changeApiBaseUrl(String newApiBaseUrl) {
        if (TextUtils.isEmpty(newApiBaseUrl))
            return;

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(newApiBaseUrl)
                .client(getClient().build())
                .build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static OkHttpClient.Builder getClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS);
        // Header values are read once, when getClient runs. A later language change is not sent
        // until a new client is built.
        builder.addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                .loggable(DEBUG) //是否开启日志打印
                .setLevel(Level.BASIC) //打印的等级
                .log(Platform.INFO) // 打印类型
                .request("")
                .response("")
                .addHeader("Accept-Language", LibDeviceKeeper.getAppLoginLanguage(CorelibApplication.getContext(), true).languageType)
                .addHeader("x-fscloud-appVersion", Utils.getAPPVersion(CorelibApplication.getContext()))
                .addHeader("x-fscloud-phoneModel", Utils.getPhoneModel())
                .addHeader("x-fscloud-imei", DeviceKeeper.getDeviceId())
                .addHeader("x-fscloud-osType", "1")
                .addHeader("x-fscloud-osVersion", "" + Build.VERSION.SDK_INT)
                .addHeader("x-fscloud-department", "")
                .addHeader("x-fscloud-product", "salesone")
                .addHeader("x-fscloud-deviceLanguage", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageType)
                .addHeader("x-fscloud-appLanguage", LibDeviceKeeper.getLanguage().languageType)
                .addHeader("x-fscloud-deviceLanguageId", LibDeviceKeeper.getDeviceLanguage(CorelibApplication.getContext(), false).languageId)
                .addHeader("x-fscloud-appLanguageId", LibDeviceKeeper.getLanguage().languageId)
                .addHeader("x-fscloud-webZipVersionCode", AppUtils.getHtmlVersionCode(CorelibApplication.getContext()))//版本号
                .build()
        );
        return builder;
    }
}
