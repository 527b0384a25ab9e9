/*
 * Static helpers for package information, screen and device queries, APK install and click
 * throttling, plus getter and setter pairs that persist settings under the string keys declared as
 * constants. Each setting accessor builds a fresh ConfigurationManager from the given Context, or
 * from CorelibApplication.getContext(), and reads or writes a single key. A setter and its getter
 * share the same key. The only in-memory state is lastClick. APPServerUriUtil reads the
 * custom-server flag, the server URL and the tenant code through these accessors.
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用工具类
 */
public final class AppUtils {
    /**
     * 最近点击时间
     */
    private static long lastClick;

    /**
     * 客户端是否显示多余的部分
     */
    private static final String CONFIG_MORE_PACKAGE = "config.more.package";
    /**
     * Html Bundle的版本号
     */
    private static final String CONFIG_HTML_VERSION = "config.html.version.";
    /**
     * 离线模式
     */
    private static final String CONFIG_OFFLINE_STATUS = "config.offline.status";
    /**
     * HTML 是否支持调试
     */
    private static final String CONFIG_HTML_DEBUGGABLE = "config.html.debuggable";
    /**
     * 服务器URL地址
     */
    private static final String CONFIG_SERVER_URL = "config.server.url";
    /**
     * 客服服务器URL地址
     */
    private static final String CONFIG_KC_URL = "config.server.kc.url";
    /**
     * 客服服务器租户标识码
     */
    private static final String CONFIG_KC_RENTCODE = "config.server.kc.rentcode";
    /**
     * 消息服务器URL地址
     */
    private static final String CONFIG_MSG_SERVER_URL = "config.server.msg.url";

    /**
     * 消息单推的号码
     */
    private static final String CONFIG_MSG_PHONE_NUMB = "config.server.msg.numb";
    /**
     * 用户自定义服务器地址
     */
    private static final String CONFIG_CUSTOM_SERVER_URL = "config.server.custom.url";
    /**
     * 自定义服务器地址开启/禁用
     */
    private static final String CONFIG_DIYSERVER_STATE = "config.diyserver.state";
    /**
     * 租户编号
     */
    private static final String TENANT_CODE = "config.tenant.code";
    /**
     * 隐私协议
     */
    private static final String PRIVACY = "config.privacy";
    /**
     * 当前用户信息缓存
     */
    private static final String CONFIG_CURRENT_USER_INFORMATION = "config.user.information.current";
    /**
     * 隐私协议更新时间
     */
    private static final String CONFIG_PRIVACY_UPDATE_TIME = "config.privacy.update.time";


    /**
     * 通过packageInfo中的labelRes获取ApplicationInfo中的标签名称，即AppName
     */
    public static String getAppName(Context context) {
        try {
            // Reads the label resource id from the app's own PackageInfo and resolves it through
            // the resources. If the label is not a resource, labelRes is 0 and the lookup throws;
            // that case and any other failure end in the "" below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStateBarHeight(Context context) {
        int result;
        // getIdentifier returns 0 when the system dimen cannot be found by name, so only a
        // positive id is resolved. Otherwise a fixed 72-pixel value is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = context.getResources().getDimensionPixelSize(resId);
        } else {
            result = 24 * 3;
        }
        return result;
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // Returns null when getPackageInfo could not read the package, so callers must handle a
        // null version name.
        return (packageInfo == null ? null : packageInfo.versionName);
    }

    /**
     * 获取应用的包名
     *
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取包信息
     *
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Both an empty package name and NameNotFoundException produce null instead of an
        // exception.
        String packageName = getPackageName(context);
        if (StringUtils.isNullOrEmpty(packageName))
            return null;
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 安装apk
     *
     * @param dirPath                 多媒体文件存放路径
     * @param garrolixMobileCustomerApk apk名称
     */
    public static void installApk(final Context context, String dirPath, String garrolixMobileCustomerApk) {

        //创建URI
        Uri uri;
        // NEW_TASK is set because the caller's context may not be an Activity, and starting an
        // activity from a non-Activity context requires that flag.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //7.0的新特性，数据不能以file://
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context
                    .getApplicationContext().getPackageName() + ".fileprovider", new File(dirPath,
                    garrolixMobileCustomerApk));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

        } else {
            // Below API 24, the URI comes from FileUtils.getUriForFile, and no permission grant
            // flag is added.
            uri = FileUtils.getUriForFile(context, new File(dirPath,
                    garrolixMobileCustomerApk));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // The toast is raised from a new thread, so that thread needs its own Looper.
            // Looper.prepare() gives it one, and Looper.loop() then runs its message queue so the
            // toast can be shown; loop() does not return, so the thread stays alive.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    ToastUtils.longToast(context, "文件安装失败,请到文件管理根目录找到MobileClient.apk文件，手动点击安装");
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * 判断当前app是否是debuggable的
     *
     * @param context
     * @return
     */
    public static boolean isAppDebuggable(Context context) {
        // Delegates with this app's own package name.
        return isAppDebuggable(context, context.getPackageName());
    }

    /**
     * 判断指定包名的app是否是debuggable的
     *
     * @param context
     * @param pkgname
     * @return
     */
    public static boolean isAppDebuggable(Context context, String pkgname) {
        boolean debuggable = false;
        try {
            // Tests the FLAG_DEBUGGABLE bit in the package's application flags. An unknown package
            // name throws NameNotFoundException, which is swallowed, so the result stays false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgname,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                debuggable = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return debuggable;
    }

    /**
     * 设置客户端是否显示多余的部分
     *
     * @param context
     * @param morePackage
     * @return void
     */
    public static void setMorePackage(Context context, boolean morePackage) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Stored as a boolean under CONFIG_MORE_PACKAGE; hasMorePackage reads the same key.
        manager.putBoolean(CONFIG_MORE_PACKAGE, morePackage);
    }

    /**
     * 返回客户端是否显示多余的部分
     *
     * @param context
     * @return
     */
    public static boolean hasMorePackage(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getBoolean(CONFIG_MORE_PACKAGE);
    }

    /**
     * 设置当前的离线模式
     *
     * @param context
     * @param offlineStatus 离线或在线状态
     * @return
     */
    public static void setoffLineStatus(Context context, int offlineStatus) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // The offline mode is kept as an int under CONFIG_OFFLINE_STATUS, and getOffLineStatus
        // reads it back unchanged.
        manager.putInt(CONFIG_OFFLINE_STATUS, offlineStatus);
    }

    /**
     * 设置HTML 是否支持调试
     *
     * @param context
     * @param debuggable
     * @return void
     */
    public static void setHtmlDebuggable(Context context, boolean debuggable) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Stored under CONFIG_HTML_DEBUGGABLE, which is separate from the package debuggable flag
        // checked by isAppDebuggable.
        manager.putBoolean(CONFIG_HTML_DEBUGGABLE, debuggable);
    }


    /**
     * 获取离线模式
     *
     * @param context
     * @return
     */
    public static int getOffLineStatus(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getInt(CONFIG_OFFLINE_STATUS);
    }

    /**
     * 返回HTML 是否支持调试
     *
     * @param context
     * @return
     */
    public static boolean isHtmlDebuggable(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getBoolean(CONFIG_HTML_DEBUGGABLE);
    }

    /**
     * 设置服务器URL地址
     *
     * @param context
     * @return
     */
    public static void setServerUrl(Context context, String serverUrl) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // CONFIG_SERVER_URL is the key that APPServerUriUtil.SaveServerUrl writes and GetServerUrl
        // reads while the custom-server flag is on. It is distinct from CONFIG_CUSTOM_SERVER_URL,
        // which setCustomServerUrl uses.
        manager.putString(CONFIG_SERVER_URL, serverUrl);
    }

    /**
     * 获取服务URL地址
     *
     * @param context
     * @return
     */
    public static String getServerUrl(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getString(CONFIG_SERVER_URL);
    }

    /**
     * 设置客服服务器URL地址
     *
     * @param url kcUrl
     */
    public static void setKCUrl(String url) {
        // The customer-service accessors take no Context and build their manager from
        // CorelibApplication.getContext() instead.
        ConfigurationManager manager = new ConfigurationManager(CorelibApplication.getContext());
        manager.putString(CONFIG_KC_URL, url);
    }

    public static String getKCUrl() {
        ConfigurationManager manager = new ConfigurationManager(CorelibApplication.getContext());
        // Reads the same CONFIG_KC_URL key that setKCUrl writes.
        return manager.getString(CONFIG_KC_URL);
    }

    /**
     * 获取客服服务器租户编号
     *
     * @return rentcode
     */
    public static String getKCRentcode() {
        ConfigurationManager manager = new ConfigurationManager(CorelibApplication.getContext());
        // The customer-service tenant code lives under its own key, separate from TENANT_CODE,
        // which getTenantCode and setRentCode use.
        return manager.getString(CONFIG_KC_RENTCODE);
    }

    /**
     * 设置客服服务器租户编号
     *
     * @param rentcode
     */
    public static void setKCRentcode(String rentcode) {
        ConfigurationManager manager = new ConfigurationManager(CorelibApplication.getContext());
        manager.putString(CONFIG_KC_RENTCODE, rentcode);
    }

    /**
     * 设置消息服务器URL地址
     *
     * @param context
     * @param msgServerUrl
     * @return void
     */
    public static void setMsgServerUrl(Context context, String msgServerUrl) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Stored under CONFIG_MSG_SERVER_URL, which is independent of the main server address
        // keys.
        manager.putString(CONFIG_MSG_SERVER_URL, msgServerUrl);
    }

    /**
     * 获取消息服务器URL地址
     *
     * @param context
     * @return
     */
    public static String getMsgServerUrl(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getString(CONFIG_MSG_SERVER_URL);
    }
    /**
     * 获取消息推送号码
     */
    public static String getMsgPhoneNumb(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Reads the same key that setMsgPhoneNumb writes.
        return manager.getString(CONFIG_MSG_PHONE_NUMB);
    }

    /**
     * 设置消息推送号码
     */
    public static void setMsgPhoneNumb(Context context,String phoneNumb) {
        ConfigurationManager manager = new ConfigurationManager(context);
        manager.putString(CONFIG_MSG_PHONE_NUMB, phoneNumb);
    }

    /**
     * 设置用户自定义服务器地址
     *
     * @param context
     * @param CustomServerUrl
     * @return
     */
    public static void setCustomServerUrl(Context context, String CustomServerUrl) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // This key is not read by APPServerUriUtil.GetServerUrl; only getCustomServerUrl reads it
        // back.
        manager.putString(CONFIG_CUSTOM_SERVER_URL, CustomServerUrl);
    }

    /**
     * 获取用户自定义服务器地址
     *
     * @param context
     * @return
     */
    public static String getCustomServerUrl(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getString(CONFIG_CUSTOM_SERVER_URL);
    }

    /**
     * 设置Html Bundle的版本号
     *
     * @param context
     * @param versionCode
     * @return void
     */
    public static void setHtmlVersionCode(Context context, String versionCode) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // The key constant is used exactly as declared, with nothing appended to it.
        manager.putString(CONFIG_HTML_VERSION, versionCode);
    }

    /**
     * 返回当前Html Bundle的版本号
     *
     * @param context
     * @return
     */
    public static String getHtmlVersionCode(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        String htmlVersionCode = manager.getString(CONFIG_HTML_VERSION);
        // A missing or empty stored value is reported as "0.0.0.00000", so callers always receive
        // a non-empty version string.
        return StringUtils.isNullOrEmpty(htmlVersionCode) ? "0.0.0.00000" : htmlVersionCode;
    }

    /**
     * 判断SD卡是否可用
     *
     * @return boolean
     */
    public static boolean isSdcardAvailable() {
        // True only when the state is exactly MEDIA_MOUNTED; a read-only mount such as
        // MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 从Application的XML配置文件中获取metaData中的字符串
     *
     * @param context Android上下文
     * @param key     metaData的名称
     * @return String metaData的值
     */
    public static String getStringMetaData(Context context, String key) {

        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in. Only
            // NameNotFoundException is caught, and it maps to null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * 获取当前设备类型
     *
     * @param context 上下文对象
     * @return String 当前设备类型（pad、mobile）
     */
    public static String getDeviceType(Context context) {
        // Masks out the screen-size bits of screenLayout. LARGE and XLARGE compare at or above
        // SCREENLAYOUT_SIZE_LARGE and give "pad"; SMALL, NORMAL and UNDEFINED give "mobile".
        boolean isTabletDevice = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTabletDevice) {
            return "pad";
        } else {
            return "mobile";
        }
    }

    /**
     * 设置自定义服务器地址启用/禁用状态
     *
     * @param context
     * @param diyState true启用状态 false禁用状态
     */
    public static void serDiyServerState(Context context, boolean diyState) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Writes the flag that getConfigDiyserverState reads, and
        // APPServerUriUtil.SetDiyServerState reaches it through this method.
        manager.putBoolean(CONFIG_DIYSERVER_STATE, diyState);
    }

    /**
     * 自定义服务器地址启用/禁用状态
     *
     * @param context
     * @return true 启用状态 false 禁用状态
     */
    public static boolean getConfigDiyserverState(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // APPServerUriUtil.GetServerUrl uses this flag to choose between the saved server URL and
        // the tenant-code address.
        return manager.getBoolean(CONFIG_DIYSERVER_STATE);
    }

    /**
     * 获取租户编号
     *
     * @param context
     * @return 租户编号
     */
    public static String getTenantCode(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // TENANT_CODE is shared by getRentCode and setRentCode. APPServerUriUtil builds the
        // non-custom server address from this value.
        return manager.getString(TENANT_CODE);
    }

    /**
     * 获取租户编号(同 getTenantCode)
     */
    public static String getRentCode(Context context) {
        // Alias for getTenantCode, so both names read the same stored value.
        return getTenantCode(context);
    }

    /**
     * 保存租户编号
     */
    public static void setRentCode(Context context, String rentCode) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Writes the key that getTenantCode reads, so a new code changes the address GetServerUrl
        // builds when the custom-server flag is off.
        manager.putString(TENANT_CODE, rentCode);
    }

    /**
     * 是否显示过隐私协议
     */
    public static void setShowPrivacy(Context context, boolean isShow) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Stored under PRIVACY, and getShowPrivacy reads it back with the same key.
        manager.putBoolean(PRIVACY, isShow);
    }

    /**
     * 是否显示过隐私协议
     */
    public static boolean getShowPrivacy(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        return manager.getBoolean(PRIVACY);
    }

    /**
     * 当前用户信息缓存
     */
    public static String getCurrentUser(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Passes "" as the default, so a missing cache entry yields an empty string.
        return manager.getString(CONFIG_CURRENT_USER_INFORMATION,"");
    }
    /**
     * 设置当前用户信息缓存
     */
    public static void setCurrentUser(Context context,String user) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Overwrites any previously cached user value under the same key.
        manager.putString(CONFIG_CURRENT_USER_INFORMATION, user);
    }

    /**
     * 防止快速点击
     *
     * @return true快速点击  false
     */
    public static boolean isQuickClick() {
        // Returns true when less than 300 ms have passed since the last accepted click. Only
        // accepted calls update lastClick, and it is static, so the window is shared by all
        // callers. E.g. accepted at 1000 ms, a tap at 1200 returns true with lastClick still 1000,
        // and a tap at 1350 returns false and sets lastClick to 1350.
        long time = System.currentTimeMillis();
        if (time - lastClick < 300) {
            return true;
        }
        lastClick = time;
        return false;
    }

    /**
     * 获取yyyy-MM-dd-HH-mm-ss格式的时间
     *
     * @return string时间
     */
    public static String getTimeStr() {
        // A new formatter is built on each call, using the default locale and time zone. The
        // pattern separates every field with "-", so the result contains no spaces or colons.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 检查设备是否打开位置服务
     */
    public static boolean checkDeviceLocationService(Context context) {
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //2.获取位置提供器，GPS或是NetWork
        //如果是GPS
        boolean isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //如果是Network
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True if either the GPS or the network provider is enabled.
        return isNetwork || isGPS;
    }

    /**
     * 隐私协议更新日期
     */
    public static void setPrivacyUpdateTimestamp(Context context, long time) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // The privacy update time is stored as a long under its own key.
        manager.putLong(CONFIG_PRIVACY_UPDATE_TIME, time);
    }

    /**
     * 隐私协议更新日期
     */
    public static long getPrivacyUpdateTimestamp(Context context) {
        ConfigurationManager manager = new ConfigurationManager(context);
        // Reads back the long that setPrivacyUpdateTimestamp stored.
        return manager.getLong(CONFIG_PRIVACY_UPDATE_TIME);
    }



}
