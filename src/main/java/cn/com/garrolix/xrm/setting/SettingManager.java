/*
 * Wraps the settings-related server calls: a connectivity probe, fetching the profile and avatar,
 * and posting password, phone, avatar and feedback changes. Each URL is a fixed path appended to
 * the base from AppUtils.getServerUrl, or to the caller's URL in tryConnect. Methods ending in
 * Sync return their outcome directly, while the others pass it to a Callback. Every method except
 * tryConnect casts the stored context to BaseActivity to reuse its RestClient, so a manager used
 * for them must be obtained with a BaseActivity, or the cast throws ClassCastException.
 */
package cn.com.garrolix.xrm.setting;

import android.content.Context;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.rest.RestResponseContainer;
import cn.com.garrolix.corelib.utils.AppUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * One instance per Context, held weakly in a static map so a context no longer in use can be
 * collected.
 */
public class SettingManager {
    /**
     * Held strongly by the manager; the map stores the manager only through a WeakReference,
     * because a strong map value would keep this context, which is also the map's key, reachable,
     * and the entry would never be dropped.
     */
    private Context mContext;
    private static final WeakHashMap<Context, WeakReference<SettingManager>> sSettingManagers = new WeakHashMap<Context, WeakReference<SettingManager>>();

    private SettingManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe. A null context yields null. A cached
     * manager is reused only while something else still holds it; once its WeakReference is
     * cleared, a fresh manager is created and stored for the same context.
     */
    public static synchronized SettingManager getInstance(Context context){
        if(context == null)
            return null;

        WeakReference<SettingManager> ref = sSettingManagers.get(context);
        SettingManager manager = ref == null ? null : ref.get();
        if(manager == null){
            manager = new SettingManager(context);
            sSettingManagers.put(context, new WeakReference<SettingManager>(manager));
        }

        return manager;
    }
    /**
     * 尝试连接服务器
     * @param serverUrl
     * @return
     */
    public boolean tryConnect(String serverUrl){
        boolean isSuccess = false;
        serverUrl += "api/app/connect";
        try{
            RestClient client = new RestClient(mContext);
            // A 5000 ms connect timeout stops the probe from waiting long on an unreachable
            // server.
            client.setConnectTimeout(5000);
            RestResponseContainer response = client.getObjectSync(serverUrl, RestResponseContainer.class);
            // Success only when the server answers with error code 0; any exception, including a
            // timeout or a null response dereferenced here, leaves the result false.
            if(response.getErrorCode() == 0)
                isSuccess = true;
        }catch (Exception e){
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Adapter with empty defaults so callers override only what they need: onSuccess(ProfileModel)
     * for getProfile, onSuccess(String) for the avatar and feedback calls, and onError for
     * failures.
     */
    public class Callback<T> {
        public void onSuccess(ProfileModel profile){}
        public void onSuccess(String data){}
        public void onError(String msg){}
    }

    /**
     * 获取用户信息
     * @return
     */
    public <T> void getProfile(final Callback callback){
        String serverUrl = AppUtils.getServerUrl(mContext);
        String url = serverUrl + "api/PortalUser/UserInfo";

        ((BaseActivity)mContext).getRestClient().get(url, new RestClient.Callback<ProfileModel>(ProfileModel.class) {
            @Override
            public void onSuccess(ProfileModel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 获取用户头像
     * @param callback
     */
    public void getAvatar(final Callback callback){
        String serverUrl = AppUtils.getServerUrl(mContext);
        // Requests the avatar as Base64 text for the SystemUser module, keyed by the current
        // user's id.
        String url = serverUrl + "api/AvatarFile/GetBase64FileContentByObjectId?" +
                        "moduleType=SystemUser&objectid=" + CurrentUser.getInstance().getId();

        ((BaseActivity)mContext).getRestClient().get(url, new RestClient.Callback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 修改用户密码
     * @param oldNewPassword
     */
    public void changePasswordSync(ChangePasswordModel oldNewPassword) throws IOException {
        String serverUrl = AppUtils.getServerUrl(mContext);
        String url = serverUrl + "api/PortalUser/ChangePassword";

        ChangePasswordResponse response =
                ((BaseActivity)mContext).getRestClient().postSync(url, oldNewPassword, ChangePasswordResponse.class);

        // A non-zero error code becomes a RuntimeException carrying the server's message, so
        // callers must catch it as well as IOException.
        if(response.getErrorCode() != 0)
            throw new RuntimeException(response.getMessage());
    }

    /**
     * 更改用户联系方式
     * @param changeTelephoneModel
     * @throws IOException
     */
    public void changeTelephoneSync(ChangeTelephoneModel changeTelephoneModel) throws IOException{
        String serverUrl = AppUtils.getServerUrl(mContext);
        String url = serverUrl + "api/SystemUser/SetUserInfo";
        BaseActivity baseActivity = ((BaseActivity)mContext);
        // No response body is examined here; only exceptions from postSync signal failure.
        baseActivity.getRestClient().postSync(url, changeTelephoneModel);
    }

    /**
     * 保存用户头像
     * @param changeHeadImageModel
     * @throws IOException
     */
    public void uploadAvatarSync(AvatarModel changeHeadImageModel) throws IOException {
        String serverUrl = AppUtils.getServerUrl(mContext);
        String url = serverUrl +"api/AvatarFile/UploadBase64FileContent";
        BaseActivity baseActivity = ((BaseActivity)mContext);
        baseActivity.getRestClient().postSync(url, changeHeadImageModel);
    }

    public void uploadAvatar(AvatarModel changeHeadImageModel, final Callback callback) {
        String serverUrl = AppUtils.getServerUrl(mContext);
        // Posts to a different endpoint than uploadAvatarSync and passes the String reply to
        // callback.onSuccess(String).
        String url = serverUrl + "api/PortalUser/base64avatar";

        ((BaseActivity)mContext).getRestClient().post(url, changeHeadImageModel, new RestClient.Callback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }
    /** 
     * 保存用户反馈
     * @param suggestionModel 反馈内容
     * @param callback 回调
     */
    public void saveSuggestion(SuggestionModel suggestionModel,final Callback callback){
        String serverUrl = AppUtils.getServerUrl(mContext);
        // Feedback goes to the Setting save endpoint; the reply string reaches
        // callback.onSuccess(String) and errors reach onError.
        serverUrl += "api/Setting/save";

        ((BaseActivity)mContext).getRestClient().post(serverUrl, suggestionModel, new RestClient.Callback<String>(String.class) {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }
}
