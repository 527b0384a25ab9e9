/*
 * Asks the server whether a user code may use a device code, keeping one manager per Context.
 * getInstance returns the cached manager for a context or creates one. check then builds a GET URL
 * from the server base URL and calls the hosting activity's RestClient synchronously, so it blocks
 * its caller.
 */
package cn.com.garrolix.xrm.device;

import android.content.Context;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.rest.ApiNotFoundException;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.WeakHashMap;
import java.lang.ref.WeakReference;

public class DeviceManager {
    // 每个Activity对应一个设备管理器
    private static final WeakHashMap<Context, WeakReference<DeviceManager>> sDeviceManagers = new WeakHashMap<>();

    private Context mContext;

    // 私有化构造函数
    private DeviceManager(Context context) {
        mContext = context;
    }

    /**
     * 获得设备管理器实例
     *
     * @param context 上下文对象
     * @return 设备管理器
     */
    public synchronized static DeviceManager getInstance(Context context) {
        // A null context yields null rather than a manager.
        if (context == null) return null;

        WeakReference<DeviceManager> ref = sDeviceManagers.get(context);
        // An entry can exist whose manager was already collected; that case is handled like no
        // entry at all.
        DeviceManager manager = ref == null ? null : ref.get();
        if (manager == null) {
            manager = new DeviceManager(context);
            sDeviceManagers.put(context, new WeakReference<>(manager));
        }
        return manager;
    }

    public boolean check(String userCode,String deviceCode) throws IOException {
        String server = AppUtils.getServerUrl(this.mContext);
        String url = server + "api/device/check?userCode=" + URLEncoder.encode(userCode, "UTF-8") + "&deviceCode=" + deviceCode;
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        RestClient restClient = ((BaseActivity) mContext).getRestClient();
        try {
            String result = restClient.getSync(url);
            // Case-insensitive: a body of TRUE or true allows, any other body refuses.
            return result.toLowerCase().equals("true");
        }
        catch (ApiNotFoundException ex)
        {
            // A missing check endpoint counts as allowed.
            return true;
        }
    }


}
