/*
 * Keeps one UserManager per Context and talks to the portal user endpoints through the Context's
 * REST client. getInstance first drops entries whose activities have finished, then creates or
 * reuses the manager for the given Context. The fetch methods are synchronous, so they must run
 * off the main thread. fetchUserInfo also caches the raw user JSON globally and in JsonSp before
 * parsing it.
 */
package cn.com.garrolix.xrm.user;

import android.content.Context;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.rest.RestResponse;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.setting.AvatarContainer;
import cn.com.garrolix.xrm.util.JsonSp;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;

import java.io.IOException;
import java.util.HashMap;

public class UserManager {
    /**
     * The cache is keyed by Context, so each activity gets its own manager; access goes through
     * the synchronized getInstance.
     */
    private static final HashMap<Context, UserManager> sSystemUserManagers = new HashMap<>();
    private Context mContext;

    private UserManager(Context context) {
        this.mContext = context;
    }

    public synchronized static UserManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        // Pruning before the lookup keeps finished activities from staying in the map as keys.
        CorelibApplication.removeFinishedActivities(sSystemUserManagers.keySet(), context);
        if (sSystemUserManagers.get(context) == null) {
            sSystemUserManagers.put(context, new UserManager(context));
        }
        return sSystemUserManagers.get(context);
    }

    public RemoteUserModel fetchUserInfo() throws Exception {
        String userInfoUrl = AppUtils.getServerUrl(mContext) + "api/portaluser/userinfo";
        // The cast requires mContext to be a BaseActivity; any other Context throws
        // ClassCastException here.
        RestResponse userJson = ((BaseActivity) mContext).getRestClient().getObjectSync(userInfoUrl, RestResponse.class);
        if (userJson.getErrorCode() != 0) {
            throw new  Exception(userJson.getMessage());
        }
        // Data is cached and parsed only when it is a JSON object. A missing or non-object payload
        // returns null instead of throwing.
        if(userJson.getData() != null&& JsonUtils.isJSONObject(userJson.getData())){
            XrmApplication.gUserInfoStr = userJson.getData();
            JsonSp.setValueByKey("user", userJson.getData());
            return JsonUtils.parseObject(userJson.getData(), RemoteUserModel.class);
        }
        return null;
    }

    /**
     * A non-zero error code throws an unchecked RuntimeException carrying the server message;
     * otherwise the container's data string is returned.
     */
    public String fetchAvatar() throws IOException {
        String avatarUrl = AppUtils.getServerUrl(mContext) + "api/portaluser/avatar";
        AvatarContainer container = ((BaseActivity) mContext).getRestClient().getObjectSync(avatarUrl, AvatarContainer.class);
        if (container.getErrorCode() != 0) {
            throw new RuntimeException(container.getMessage());
        }
        return container.getData();
    }

    public void clearLocalSystemUsers() {
        // Deletes every SystemUserModel row in one transaction. Reaching setTransactionSuccessful
        // marks it to commit, and the finally block always ends it, rolling back if the delete
        // threw.
        ActiveAndroid.beginTransaction();
        try {
            new Delete()
                    .from(SystemUserModel.class)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
