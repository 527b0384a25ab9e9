/*
 * Background thread that runs follow-up sign-ins and a settings fetch using the logged-in data
 * held by CurrentUser. In order, it makes a blocking request for the IsSaveToPhotoAlbum system
 * parameter and stores it in a XrmApplication global. It then starts the IM login through
 * TUILogin, and, for users with an agent account, makes a blocking request for call-center
 * credentials and logs in to TCCCCallKit. Last, it gets a user signature from
 * AuthenticationManager and logs in to TRTCMeeting. The Retrofit calls use execute, so the work
 * must run on this thread through start, not on the main thread.
 */
package cn.com.garrolix.xrm.login;

import android.content.Context;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.authentication.AuthenticationManager;
import cn.com.garrolix.xrm.login.model.SystemParams;
import cn.com.garrolix.xrm.login.model.TXCallInfo;
import cn.com.garrolix.xrm.rtc.model.TRTCMeeting;
import cn.com.garrolix.xrm.rtc.model.TRTCMeetingCallback;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.qcloud.tccccallkit.TCCCCallKit;
import com.tencent.qcloud.tccccallkit.base.TUICommonDefine;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import tech.oom.idealrecorder.utils.Log;

/**
 * 非必要参数的同步
 */
public class UnnessaryParamsService extends Thread{

    /**
     * Holds the thread name at construction time, such as "Thread-3".
     */
    private final String TAG=getName();
    private Context context;

    public UnnessaryParamsService(Context context) {
        this.context=context;
    }
    @Override
    public void run() {
        try{
            //登录即时通讯
            CurrentUser mCurrentUser = CurrentUser.getInstance();
            // Hyphens are removed, e.g. "ab-cd-12" becomes "abcd12"; an exception here ends run
            // before any login.
            String trtcUserId = mCurrentUser.getId().replaceAll("-","");
            String imUserId = mCurrentUser.getImUserId();
            String imSign = mCurrentUser.getImUserSign();
            int imSdkAppId = mCurrentUser.getImSdkAppId();
            LogUtils.d("imUserId》》"+imUserId+"\nimSdkAppId》》"+imSdkAppId);
            //获取系统配置参数
            getSystemParams(mCurrentUser.getToken());
            // Runs asynchronously; the result is only logged and the thread does not wait for it.
            TUILogin.login(context, imSdkAppId, imUserId, imSign, new TUICallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("release im login Success");
                }
                @Override
                public void onError(int errorCode, String errorMessage) {
                    LogUtils.e("release im login error:" + errorCode + "\nerrorMessage:" + errorMessage);
                }
            });
            // Call-center login is attempted only when an agent account is present.
            if(!TextUtils.isEmpty(mCurrentUser.getAgentAccount())){
                loginTXCall(mCurrentUser.getToken(),mCurrentUser.getId());
            }
            //登录音视话
            String userSig = AuthenticationManager.getInstance(context).getUserSig();
            // With an empty signature CurrentUser is left unchanged, but the TRTC login below is
            // still attempted with that value.
            if (!StringUtils.isNullOrEmpty(userSig)) {
                CurrentUser.getInstance().setUserSig(userSig);
            }

            // The callback body is empty, so the TRTC login outcome is not acted on.
            TRTCMeeting.sharedInstance(context).login(XrmApplication.gTrtcSdkAppId, trtcUserId, userSig, new TRTCMeetingCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {

                }
            });
        }catch (Throwable e){

        }

    }

    private void loginTXCall(String token,String userId) {
        // The base URL is set before createService so the service targets the server URL stored at
        // that moment.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(context));
        Api api = ServiceGenerator.createService(Api.class);
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Bearer " + token);
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", userId);
        Call<Bean_Response<TXCallInfo>> callTux=api.getTXCallInfo(map,parmas);
        try {
            Response< Bean_Response<TXCallInfo>> responseCall=callTux.execute();
            if(responseCall.isSuccessful()){
                Bean_Response<TXCallInfo> responseCallBackTUX = responseCall.body();
                // Login goes ahead only for a successful HTTP status, error code 0 and non-null
                // data; anything else is dropped silently.
                if (responseCallBackTUX != null && responseCallBackTUX.getErrorCode() == 0&&responseCallBackTUX.getData()!=null) {
                    TXCallInfo data = responseCallBackTUX.getData();
                    TCCCCallKit.createInstance(context.getApplicationContext()).login(data.UserId, Long.valueOf(data.SdkAppId), data.Token, new TUICommonDefine.Callback() {
                        @Override
                        public void onSuccess() {
                            // The floating window is turned on only after a successful call-center
                            // login.
                            TCCCCallKit.createInstance(context.getApplicationContext()).enableFloatWindow(true);
                            LogUtils.d("TCCCCallKit login success");
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            LogUtils.d("TCCCCallKit login errCode:" + errCode + "; errMsg:" + errMsg);
                        }
                    });

                }
            }
        } catch (Throwable e) {
            // Any failure in the request or the login setup is logged here and ends this step
            // alone.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取系统参数
     */
    private void getSystemParams(String token) {
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(context));
        Api api = ServiceGenerator.createService(Api.class);
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json; charset=utf-8");
        map.put("Authorization", "Bearer " + token);

        // Only the IsSaveToPhotoAlbum key is requested.
        Call<Bean_Response<SystemParams>> callSystemParam = api.getSystemParams(new String[]{"IsSaveToPhotoAlbum"}, map);

        try {
            Response<Bean_Response<SystemParams>> responseCallback = callSystemParam.execute();

            if (responseCallback.isSuccessful()) {
                Bean_Response<SystemParams> mResponseCallback = responseCallback.body();
                // The global changes only on an HTTP success with error code 0 and data present;
                // otherwise it keeps its previous value.
                if (mResponseCallback != null && mResponseCallback.getErrorCode() == 0 && mResponseCallback.getData() != null) {
                    XrmApplication.gIsSaveToPhotoAlbum = mResponseCallback.getData().IsSaveToPhotoAlbum;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
