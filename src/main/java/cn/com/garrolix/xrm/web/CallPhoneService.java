/*
 * Fetches call-kit credentials for the current user from the server and logs TCCCCallKit in with
 * them, all on its own background thread. run() first checks the stored access token. loginCall
 * then makes a blocking Retrofit request with a Bearer header and the user id. If the body is
 * usable, it passes the returned user id, app id and token to the kit's login. Each path reports
 * through callPhoneBack, with 0 for success and -1 for failure, on the main thread. Register the
 * callback before start(), or results are dropped.
 */
package cn.com.garrolix.xrm.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.login.model.TXCallInfo;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.qcloud.tccccallkit.TCCCCallKit;
import com.tencent.qcloud.tccccallkit.base.TUICommonDefine;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import tech.oom.idealrecorder.utils.Log;

public class CallPhoneService extends Thread{
    /**
     * Holds the Thread's name as assigned at construction, for example "Thread-3".
     */
    private final String TAG = getName();
    private Context context;
    private CallPhoneServiceCallback callback;

    public CallPhoneService (Context context){
        this.context = context;
    }

    @Override
    public void run() {
        AccessTokenModel tokenInfo = GlobalKeeper.getTokenInfo();
        // Without a token the server cannot be called, so it reports -1 and stops before any
        // network work.
        if (tokenInfo == null) {
            callPhoneBack(-1, "token is null");
            return;
        }
        String userId = CurrentUser.getInstance().getId();
        loginCall(tokenInfo, userId);
    }

    private void loginCall(AccessTokenModel tokenInfo, String userId) {
        // The base URL is reset from AppUtils before the service is built, so the request goes to
        // the server currently configured for this context.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(context));
        Api api = ServiceGenerator.createService(Api.class);
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("Authorization", "Bearer " + tokenInfo.getAccessToken());
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("userId", userId);
        Call<Bean_Response<TXCallInfo>> call = api.getTXCallInfo(headMap,mMap);
        try {
            // execute() blocks until the response arrives, which is why this work runs on this
            // thread instead of the main thread.
            Response<Bean_Response<TXCallInfo>> response = call.execute();
            if (!response.isSuccessful()) {
                int errorCode = response.code();
                callPhoneBack(-1,"api/sms/ccc/getToken fail:" + errorCode);
                return;
            }

            Bean_Response<TXCallInfo> rsp = response.body();
            // An HTTP success can still carry a non-zero error code or no data, and both count as
            // failure.
            if(rsp == null || rsp.getErrorCode() != 0 || rsp.getData() == null) {
                callPhoneBack(-1,"api/sms/ccc/getToken fail");
                return;
            }

            TXCallInfo info = rsp.getData();
            // SdkAppId goes through Long.valueOf, so a non-numeric value throws
            // NumberFormatException, which the catch below reports as -1.
            TCCCCallKit.createInstance(context.getApplicationContext())
                    .login(info.UserId, Long.valueOf(info.SdkAppId), info.Token, new TUICommonDefine.Callback() {
                        @Override
                        public void onSuccess() {
                            // The float window is enabled only after a successful login.
                            TCCCCallKit.createInstance(context.getApplicationContext()).enableFloatWindow(true);
                            LogUtils.d("TCCCCallKit login success");
                            callPhoneBack(0, "TCCCCallKit login success");
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            LogUtils.d("TCCCCallKit login errCode:"+errCode+"; errMsg:" +errMsg);
                            callPhoneBack(-1, "TCCCCallKit login errCode:"+errCode+"; errMsg:" +errMsg);
                        }
                    });
        } catch(Throwable e) {
            // Catching Throwable turns I/O errors and runtime errors alike into a -1 result.
            Log.e(TAG, e.getMessage());
            callPhoneBack(-1,"api/sms/ccc/getToken exception:"+e.getMessage());
        }
    }

    private void callPhoneBack(int code, String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCallPhone(code, msg);
                }
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        // If this is already the main looper it runs inline; otherwise it posts to a main-looper
        // Handler, so callbacks can show toasts or touch views.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        }else{
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void setCallPhoneServiceCallback(CallPhoneServiceCallback callback) {
        this.callback = callback;
    }

    public interface CallPhoneServiceCallback {
        void onCallPhone(int result, String msg);
    }
}
