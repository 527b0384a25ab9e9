/*
 * Decides at launch whether the user gets a privacy consent dialog, the login screens or the main
 * web view. onCreate gates everything on stored consent. initView then runs local checks on the
 * last stored user, offline mode, the local HTML bundle and the server URL. Two chained network
 * calls follow: checkPrivacyUpdate, then checkHtmlUpdate. Only when every check passes does
 * autoLogin hand off to LoginService, whose listener callbacks on this activity pick the next
 * screen. Each path that leaves this screen starts another activity and then calls finish().
 */
package cn.com.garrolix.xrm.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dialog.PrivacyDialog;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.login.LoginActivity;
import cn.com.garrolix.xrm.login.LoginRentCodeActivity;
import cn.com.garrolix.xrm.login.LoginService;
import cn.com.garrolix.xrm.login.UnnessaryParamsService;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.LoginParams;
import cn.com.garrolix.xrm.login.model.PrivacyConfig;
import cn.com.garrolix.xrm.login.model.SupportFunc;
import cn.com.garrolix.xrm.user.RentUserInfo;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.util.StatusBarUtils;
import cn.com.garrolix.xrm.util.Utils;
import cn.com.garrolix.xrm.version.VersionManager;
import cn.com.garrolix.xrm.version.VersionModel2;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomeActivity extends BaseActivity implements LoginService.LoginListener {
    private static final String TAG = "WelcomeActivity";
    private PrivacyDialog privacyDialog;
    /**
     * Snapshot of the stored consent flag, read once in onCreate; accepting the dialog later does
     * not update it, so the push resume/pause calls stay off for this instance.
     */
    private boolean mAgreePrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        StatusBarUtils.setStatusBarTextColor(this, true);
        mAgreePrivacy = AppUtils.getShowPrivacy(this);
        super.onCreate(savedInstanceState);
        LogUtils.d("launch time >>> WelcomeActivity start:" + Utils.getCurrentTime());

        setContentView(R.layout.activity_welcome);
        // Runs on both branches, before the consent dialog is answered.
        JPushInterface.requestRequiredPermission(this);
        if (mAgreePrivacy) {
            LogUtils.d("AppLauncher: WelcomeActivity start");
            initView();
        } else {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnClickBottomListener(new PrivacyDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    privacyDialog.dismiss();
                    AppUtils.setPrivacyUpdateTimestamp(WelcomeActivity.this, System.currentTimeMillis());
                    XrmApplication.getInstance().initSDK();
                    AppUtils.setShowPrivacy(WelcomeActivity.this, true);
                    initView();
                }

                @Override
                public void onNegtiveClick() {
                    // Declining consent exits the whole application rather than only closing this
                    // screen.
                    privacyDialog.dismiss();
                    mApplication.exit();
                }
            }).show();
        }
    }

    /**
     * Runs a chain of gates; every failing gate calls gotoLoginActivity and returns, so
     * checkPrivacyUpdate is reached only when all local conditions pass.
     */
    private void initView() {
        SystemUserModel lastLoginUser = SystemUserModel.getLastLoginSystemUser();

        if (lastLoginUser == null || lastLoginUser.getLogOff() != 0) { //没有账户记录或为注销状态
            LogUtils.d("\n【Welcome 登录】 lastLoginUser is NULL 或者 非自动登录，跳转到登录页面");
            gotoLoginActivity();
        } else {
            LogUtils.d("\n【Welcome 登录】 lastLoginUser：" + lastLoginUser.getLogOff() + "-" + lastLoginUser.getSystemUserCode());
            // Offline status 1 is handled entirely inside this block and never reaches the network
            // checks below.
            if (AppUtils.getOffLineStatus(this) == 1) {
                LogUtils.d("\n【Welcome 登录】 开启了离线登录模式");
                // Whole days since the stored offline time, truncated by integer division: 14 days
                // 23 hours gives 14 and is allowed, while exactly 15 days gives 15 and forces an
                // online login.
                int differ = (int) ((Calendar.getInstance().getTimeInMillis() - new ConfigurationManager(this).getLongMillis("offline_time")) / (1000 * 60 * 60 * 24));
                if (differ >= 15) {
                    toastLongCenter("离线模式操作时间太长，请先连网登录");
                    gotoLoginActivity();
                } else {
                    // Restores the current user from the stored record with no server check; the
                    // extra app_offline=2 is passed to the web view.
                    CurrentUser.getInstance().setId(SystemUserModel.getLastLoginSystemUser().getSystemUserId());
                    CurrentUser.getInstance().setName(SystemUserModel.getLastLoginSystemUser().getSystemUserCode());
                    Intent intent = new Intent(this, X5WebViewActivity.class);
                    intent.putExtra(X5WebViewActivity.EXTRA_URL, "main");
                    intent.putExtra("app_offline", 2);
                    startActivity(intent);
                    finish();
                }
                return;
            }

            //非离线模式
            Date nowDate = new Date();

            //应用自动登录条件：
            //1.离上次登录时间大于7天，不应用自动登录
            //2.网络无法连接，不应用自动登录
            //3.本地www目录不存在或index.html不存在，不应用自动登录
            //4.当前版本是默认的0.0.0.00000，不应用自动登录
            //5.baseUrl为空，不应用自动登录

            int diffHours = hoursBetween(lastLoginUser.getLoginTime(), nowDate);
            // Strictly greater than 168 hours: a login exactly 168 hours ago still qualifies for
            // auto-login, 169 hours does not.
            boolean result = diffHours > 7 * 24;
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（距离上次登录时间， hours 是否大于 7天）result:" + result);
            if (result) {
                gotoLoginActivity();
                return;
            }
            result = Utils.isConnected();
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（网络是否正常连接），result:" + result);
            if (!result) {
                //无网络，不自动登录
                gotoLoginActivity();
                return;
            }
            String memuFilePath = VersionManager.getInstance(this).getHtml5Dir();
            File file = new File(memuFilePath);
            boolean exists = file.exists();
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（www 的本地目录是否存在），result:" + exists);
            if (!exists) {
                //不存在，不自动登录
                AppUtils.setHtmlVersionCode(this, "0.0.0.00000");
                gotoLoginActivity();
                return;
            }
            file = new File(file, "index.html");
            exists = file.exists();
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（index.html 的本地文件是否存在），result:" + exists);
            if (!exists) {
                //不存在，不自动登录
                AppUtils.setHtmlVersionCode(this, "0.0.0.00000");
                gotoLoginActivity();
                return;
            }
            String currentVersion = AppUtils.getHtmlVersionCode(this);
            result = "0.0.0.00000".equals(currentVersion);
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（本地保存的h5版本号是否0.0.0.0000），result:" + currentVersion);
            if (result) {
                //为默认版本，不自动登录
                gotoLoginActivity();
                return;
            }
            String baseUrl = AppUtils.getServerUrl(this);
            result = TextUtils.isEmpty(baseUrl);
            LogUtils.d("\n【Welcome 登录】 自动登录检查，（BaseUrl是否为空），result:" + baseUrl);
            if (result) {
                gotoLoginActivity();
                return;
            }
            //检查隐私更新/html更新，自动登录，登录成功跳转到首页，失败跳转到登录页
            checkPrivacyUpdate();
        }
    }

    /**
     * Sends the user to login only when the server reports a positive privacy timestamp newer than
     * a positive stored consent timestamp, e.g. server 2000 vs stored 1000. A stored 0, missing
     * data, a nonzero error code, an HTTP error or a network failure all fall through to
     * checkHtmlUpdate.
     */
    private void checkPrivacyUpdate() {
        // The base URL is switched before the service is created, so the request goes to the
        // server saved for this app.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(this));
        ServiceGenerator.createService(Api.class).getSupportFunc().enqueue(new Callback<Bean_Response<SupportFunc>>() {
            @Override
            public void onResponse(Call<Bean_Response<SupportFunc>> call, Response<Bean_Response<SupportFunc>> response) {
                if (response.isSuccessful()) {
                    Bean_Response<SupportFunc> model = response.body();
                    if (model != null && model.getErrorCode() == 0 && model.getData() != null) {
                        PrivacyConfig privacyConfig = model.getData().PrivacyConfig;
                        long timestamp = AppUtils.getPrivacyUpdateTimestamp(WelcomeActivity.this);
                        if (privacyConfig != null && privacyConfig.PrivacyTimestamp > 0 && timestamp > 0 && privacyConfig.PrivacyTimestamp > timestamp) {
                            LogUtils.d("\n【Welcome 登录】 隐私有更新去登录页面");
                            gotoLoginActivity();
                            return;
                        }
                    }
                }
                checkHtmlUpdate();
            }

            @Override
            public void onFailure(Call<Bean_Response<SupportFunc>> call, Throwable t) {
                checkHtmlUpdate();
            }
        });

    }

    /**
     * Asks the server whether the local HTML bundle needs updating, sending clientType 3 and the
     * stored version. Any update flag, unsuccessful response, empty body or failure leads to
     * login. Only an explicit no-update answer triggers autoLogin with the stored account code and
     * password.
     */
    private void checkHtmlUpdate() {
        SystemUserModel lastLoginUser = SystemUserModel.getLastLoginSystemUser();
        String baseUrl = AppUtils.getServerUrl(this);
        String currentVersion = AppUtils.getHtmlVersionCode(this);
        ServiceGenerator.changeApiBaseUrl(baseUrl);
        Api apiService = ServiceGenerator.createService(Api.class);
        Map<String, Object> params = new HashMap<>();
        params.put("clientType", "3");
        params.put("versionCode", currentVersion);
        apiService.getUpdateInfo(params).enqueue(new Callback<Bean_Response<VersionModel2>>() {
            @Override
            public void onResponse(Call<Bean_Response<VersionModel2>> call, Response<Bean_Response<VersionModel2>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    VersionModel2 versionModel = response.body().getData();
                    if (versionModel.IsForceUpdate || versionModel.IsUpdate) {
                        //需要升级，跳转到登录页面
                        gotoLoginActivity();
                        return;
                    }
                    //IsForceUpdate IsUpdate 都是false，不需要升级，自动登录
                    autoLogin(lastLoginUser.getSystemUserCode(), lastLoginUser.getPassword());
                } else {
                    //请求失败，跳转登录页面
                    gotoLoginActivity();
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<VersionModel2>> call, Throwable t) {
                //请求失败，跳转登录页面
                gotoLoginActivity();
            }
        });
    }

    /**
     * Builds loginType 0 parameters from the stored KC URL, rent code, login method and token. The
     * outcome arrives asynchronously through loginSuccess, loginFailure or tokenErrorCallback on
     * this activity.
     */
    private void autoLogin(String account, String psw) {
        LoginParams loginParams = new LoginParams();
        loginParams.loginType = 0;
        loginParams.kcUrl = AppUtils.getKCUrl();
        loginParams.kcRentCode = AppUtils.getKCRentcode();
        loginParams.loginMethod = GlobalKeeper.getLoginMethod();
        loginParams.accessTokenModel = GlobalKeeper.getTokenInfo();
        loginParams.account = account;
        loginParams.password = psw;
        LoginService loginService = new LoginService(this, loginParams);
        loginService.setLoginListener(this);
        loginService.start();
    }

    /**
     * LoginActivity is chosen when the custom-server setting is on or a rent code is known for the
     * current server URL; otherwise the rent-code entry screen is opened first.
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent();
        String rentCode = RentUserInfo.getRentCode(AppUtils.getServerUrl(this));
        if (AppUtils.getConfigDiyserverState(this) || !TextUtils.isEmpty(rentCode)) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, LoginRentCodeActivity.class);
        }
        LogUtils.d("launch time >>> gotoLoginActivity(), welcomeActivity finish:" + Utils.getCurrentTime());
        startActivity(intent);
        finish();
    }

    /**
     * Forwards the JMessageExtra string from the launching intent so a notification payload
     * reaches the main screen.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, X5WebViewActivity.class);
        intent.putExtra("JMessageExtra", getIntent().getStringExtra("JMessageExtra"));
        intent.putExtra(X5WebViewActivity.EXTRA_URL, "main");
        startActivity(intent);
        LogUtils.e("launch time >>> gotoMainActivity() welcomeActivity finish:" + Utils.getCurrentTime());
        finish();
    }

    /**
     * 返回两个时间之间相差的小时数
     */
    public static int hoursBetween(Date date1, Date date2) {
        Log.d(TAG, "123");
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Push lifecycle calls and extras logging run only if consent was already stored when
        // onCreate ran.
        if (mAgreePrivacy) {
            JPushInterface.onResume(this);
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                LogUtils.d("IM MSG fcm"+" >>> bundle is null");
            } else {
                LogUtils.d("IM MSG fcm  >>>> "+bundle.getString("ext"));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: pause is reported to push only under the same consent snapshot.
        if (mAgreePrivacy) {
            JPushInterface.onPause(this);
        }
    }


    /**
     * Empty body, so this callback starts no navigation and the welcome screen stays shown.
     */
    @Override
    public void kcLogin2FA(KcLogin kcLogin) {
    }

    /**
     * A token error during auto-login falls back to the login screen instead of retrying.
     */
    @Override
    public void tokenErrorCallback(String errorMessage) {
        LogUtils.d("\n【Welcome 登录】自动登录失败：" + errorMessage);
        Log.e(TAG, "tokenErrorCallback》"+errorMessage);
        gotoLoginActivity();
    }

    @Override
    public void loginSuccess(LoginParams loginParams) {
        // The map SDK is initialized here only when the gGaode flag is false.
        if (!XrmApplication.gGaode) {
            SDKInitializer.initialize(XrmApplication.getContext());
        }
        // Started before navigation and not kept in any field; gotoMainActivity finishes this
        // activity right after.
        final UnnessaryParamsService unnessaryParamsService = new UnnessaryParamsService(this);
        unnessaryParamsService.start();
        gotoMainActivity();
    }

    @Override
    public void loginFailure(LoginParams loginParams) {
        // Any auto-login failure sends the user to the manual login screen, with the error message
        // only logged.
        LogUtils.d("\n【Welcome 登录】自动登录失败：" + loginParams.errorMsg);
        Log.d(TAG, "loginFailure》"+loginParams.errorMsg);
        gotoLoginActivity();
    }

    /**
     * Empty body, so update tips reported during auto-login produce no dialog or navigation here.
     */
    @Override
    public void loginUpdateDialogTips(String updateTitle, String updateContent) {
    }

    /**
     * 中央弹出长时间Toast
     */
    protected void toastLongCenter(String message) {
        ToastUtils.longToastCenter(this, message);
    }

    /**
     * 中央弹出短时间Toast
     */
    protected void toastShortCenter(String message) {
        ToastUtils.shortToastCenter(this, message);
    }

    /**
     * Resolves the string resource first, then delegates to the same centered long toast used by
     * the String overload.
     */
    protected void toastLongCenter(int msgResId) {
        ToastUtils.longToastCenter(this, getResources().getString(msgResId));
    }

    /**
     * 中央弹出短时间Toast
     */
    protected void toastShortCenter(int msgResId) {
        // Same resource lookup as the long variant, but shows a short centered toast.
        ToastUtils.shortToastCenter(this, getResources().getString(msgResId));
    }
}
