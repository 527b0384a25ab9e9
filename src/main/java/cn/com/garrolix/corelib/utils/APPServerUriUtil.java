/*
 * Resolves the backend server base address from settings that AppUtils persists. GetServerUrl
 * checks the custom-server flag: when it is on, the saved address is used; otherwise an address is
 * built from the stored tenant code with FormatUrl. An empty result falls back to a fixed default,
 * and any other result gets a trailing "/".
 */
package cn.com.garrolix.corelib.utils;

import android.content.Context;

public final class APPServerUriUtil {

    /**
     * 后台服务路由地址
     */
    private static String _recloudWebApiDomain = ".tenant-server.example/";

    /**
     * 获取是否自定义服务器地址开启/关闭
     *
     * @param context
     * @return true 启用自定义服务器 false 使用公共的服务器地址
     */
    public static boolean GetDiyServerState(Context context) {
        return AppUtils.getConfigDiyserverState(context);
    }

    /**
     * 设置自定义服务器启用/禁用
     *
     * @param context
     * @param isOpen  true 启用自定义服务地址 false 使用公共服务地址
     */
    public static void SetDiyServerState(Context context, boolean isOpen) {
        AppUtils.serDiyServerState(context, isOpen);
    }

    /**
     * 保存自定义服务器地址
     *
     * @param context
     * @param serverUrl
     */
    public static void SaveServerUrl(Context context, String serverUrl) {
        AppUtils.setServerUrl(context, serverUrl);
    }

    /**
     * 获取服务器地址
     *
     * @param context
     * @return
     */
    public static String GetServerUrl(Context context) {
        String serverUrl;
        if (GetDiyServerState(context)) {
            serverUrl = AppUtils.getServerUrl(context);
        } else {
            String tenantCode = AppUtils.getTenantCode(context);
            serverUrl = FormatUrl(tenantCode);
        }
        // Empty here covers an unset custom address and also an empty tenant code, because
        // FormatUrl returns empty input unchanged.
        if (StringUtils.isNullOrEmpty(serverUrl)) {
            serverUrl = "https://default-server.example/";
        } else {
            if (!serverUrl.endsWith("/")) {
                serverUrl += "/";
            }
        }
        return serverUrl;
    }

    /**
     * 校验一下url地址
     *
     * @param url
     * @return
     */
    public static String FormatUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        // A value with a scheme anywhere in it is kept as given, apart from gaining a trailing
        // "/".
        if (url.contains("http://") || url.contains("https://")) {
            if (url.endsWith("/")) {
                return url;
            }
            return url + "/";
        }
        if (url.contains(_recloudWebApiDomain)) {
            url = url.replace(_recloudWebApiDomain, "");
        }
        return "https://" + url + _recloudWebApiDomain;
    }

}
