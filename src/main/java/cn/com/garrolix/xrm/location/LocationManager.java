/*
 * Keeps one LocationManager per Context in a static map and uses that context to reach the server,
 * either to read the realtime location settings or to post a single location fix. Before each
 * lookup, getInstance passes the map's keys and the context to
 * CorelibApplication.removeFinishedActivities, then creates an entry only when none exists for
 * that context.
 */
package cn.com.garrolix.xrm.location;

import android.content.Context;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * 移动应用的 Location 管理器
 */
public class LocationManager {

    private Context mContext;
    private static final HashMap<Context, LocationManager> sLocationManagers =
            new HashMap<Context, LocationManager>();

    private LocationManager(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized because every caller shares the static map; a null context yields null and adds
     * no entry.
     */
    public synchronized static LocationManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        CorelibApplication.removeFinishedActivities(sLocationManagers.keySet(), context);
        if (sLocationManagers.get(context) == null){
            sLocationManagers.put(context, new LocationManager(context));
        }
        return sLocationManagers.get(context);
    }

    public RealtimeLocationConfigModel getRealtimeLocationConfig() throws IOException {

        String url = AppUtils.getServerUrl(mContext) + "api/location/GetRealtimeLocationConfig";
        // The context must be a BaseActivity here because its RestClient is borrowed; any other
        // Context fails this cast.
        RestClient restClient = (((BaseActivity) mContext).getRestClient());

        return restClient.getObjectSync(url, RealtimeLocationConfigModel.class);
    }

    public void uploadRealtimeLocation(
            RealtimeLocationModel realtimeLocationModel) throws IOException {
        String url = AppUtils.getServerUrl(mContext) + "api/location/ProcessRealtimeLocation";

        // Builds a fresh RestClient with the current user's token, so this call does not need a
        // BaseActivity.
        new RestClient(mContext, CurrentUser.getInstance().getToken()).postSync(url,
                realtimeLocationModel);
    }
}
