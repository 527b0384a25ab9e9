/*
 * Abstract base for login screens: it styles the status bar, turns the privacy string resources
 * into linked text, and prepares a waiting dialog and a 60-second countdown for the SMS code
 * button. Its asynchronous Retrofit calls resolve a tenant code to server URLs, ask whether SMS
 * login is supported, request verification codes and fetch the server's supported features. Each
 * call first repoints ServiceGenerator's shared base URL, then creates the Api. Results come back
 * through empty hook methods that subclasses override. Subclasses must assign mGetMsgCodeTV before
 * getPhoneCode runs, because the timer and initGetCodeUI write to it.
 */
package cn.com.garrolix.xrm.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.NormalWebViewActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.dialog.LoginPrivacyDialog;
import cn.com.garrolix.xrm.login.model.RegisterConfig;
import cn.com.garrolix.xrm.login.model.SupportFunc;
import cn.com.garrolix.xrm.login.model.ThirdPartyConfig;
import cn.com.garrolix.xrm.model.BaseUrl;
import cn.com.garrolix.xrm.setting.ChangeServerUrlActivity;
import cn.com.garrolix.xrm.user.RentUserInfo;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录相关功能的Activity
 */
public abstract class LoginBaseActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginBaseActivity";
    public static final String BASE_URL_TYPE = "2,9,10";
    public static final String IS_SUPPORT_MSG_LOGIN = "is_support_msg_login";

    //是否在请求中
    protected boolean mLoading;
    /**
     * Callers show this dialog; the response handlers of getServerBaseUrl and isSupportMsgFunc
     * only dismiss it if it is showing.
     */
    protected WaitingDialog mWaitingDialog;
    /**
     * Counts down 60 seconds in one-second ticks. getPhoneCode starts it and initGetCodeUI cancels
     * it.
     */
    protected CountDownTimer mCountDownTimer;
    //获取验证码按钮
    protected TextView mGetMsgCodeTV;
    //是否为定制服
    protected boolean mCustomize;
    protected ConfigurationManager configurationManager;
    /**
     * Built in onCreate from login_privacy with the link markers turned into HTML anchors, ready
     * to be set on a TextView.
     */
    protected CharSequence charSequence;
    /**
     * Same conversion as charSequence but from login_dialog_privacy; passed to LoginPrivacyDialog
     * by showPrivacyDialog.
     */
    protected CharSequence loginDialogCharSequence;
    private SystemUserModel lastLoginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //改变系统状态栏
        Window window = this.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor take effect; otherwise the transparent colour would be ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setStatusBarTextColor(this, true);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        String text_privacy = getString(R.string.login_privacy);
        // In the resources, "99" marks where a link opens and "66" where it closes. replaceAll
        // swaps every occurrence for "<a" and "</a>", so any other "99" or "66" in the text is
        // replaced too.
        String replace1 = text_privacy.replaceAll("99", "<a");
        String replace2 = replace1.replaceAll("66", "</a>");
        String loginDialogPrivacy = getString(R.string.login_dialog_privacy);
        String loginDialogPrivacyreplace1 = loginDialogPrivacy.replaceAll("99", "<a");
        String loginDialogPrivacyreplace2 = loginDialogPrivacyreplace1.replaceAll("66", "</a>");
        // The flag overload of Html.fromHtml exists from API 24. Older devices use the
        // one-argument form, which parses the same legacy way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            charSequence = Html.fromHtml(replace2, Html.FROM_HTML_MODE_LEGACY);
            loginDialogCharSequence = Html.fromHtml(loginDialogPrivacyreplace2, Html.FROM_HTML_MODE_LEGACY);
        } else {
            charSequence = Html.fromHtml(replace2);
            loginDialogCharSequence = Html.fromHtml(loginDialogPrivacyreplace2);
        }
        //获取到配置项的
        configurationManager = new ConfigurationManager(this);
        //初始化dialog
        mWaitingDialog = new WaitingDialog(this);
        mWaitingDialog.setCanceledOnTouchOutside(false);
        //获取验证码的倒计时计时器
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drives the label: 59999 ms gives 59, then the get_code_again
                // text. Values under 1000 show 0.
                if (millisUntilFinished != 0) {
                    mGetMsgCodeTV.setText((millisUntilFinished / 1000) + getResources().getString(R.string.get_code_again));
                } else {
                    initGetCodeUI();
                }
            }

            @Override
            public void onFinish() {
                // Restores the button and clears mLoading, which is the point where a new code
                // request becomes possible again.
                initGetCodeUI();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取是否为定制服的方法。
        mCustomize = AppUtils.getConfigDiyserverState(this);
    }

    @Override
    protected void refreshLanguage() {
        // Recreating reruns onCreate, which rebuilds both privacy texts from the newly selected
        // language's resources.
        recreate();
    }

    //用户协议、隐私政策弹窗方法
    protected void showPrivacyDialog() {
        // A new dialog is built on each call, using the linked text prepared in onCreate.
        final LoginPrivacyDialog loginPrivacyDialog = new LoginPrivacyDialog(this, loginDialogCharSequence);
        loginPrivacyDialog.setOnClickBottomListener(new LoginPrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Only the positive button reaches agreePrivacyCallback; the negative button just
                // closes the dialog.
                loginPrivacyDialog.dismiss();
                //同意协议回调方法。
                agreePrivacyCallback();

            }

            @Override
            public void onNegtiveClick() {
                loginPrivacyDialog.dismiss();
            }
        });
        loginPrivacyDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to BaseActivity's onBackDoublePressed instead of the default finish.
        onBackDoublePressed();
    }

    /**
     * 根据RentCode获取对应的BaseUrl
     *
     * @param rentCode 用户输入的租户code
     * @param types    需要获取的url的type参数
     */
    public void getServerBaseUrl(final String rentCode, String types) {
        // The request sends the tenant code as "code" and the comma-separated type list, such as
        // BASE_URL_TYPE, as "type".
        Map<String, Object> map = new HashMap<>();
        map.put("code", rentCode);
        map.put("type", types);
        // The base URL is switched globally before createService, so this Api targets the tenant
        // configuration service. The other request methods each switch it again before their own
        // calls.
        ServiceGenerator.changeApiBaseUrl("https://tenant-config.example/");
        Api api = ServiceGenerator.createService(Api.class);
        api.getBaseUrl(map).enqueue(new Callback<Bean_Response<BaseUrl>>() {
            @Override
            public void onResponse(Call<Bean_Response<BaseUrl>> call, Response<Bean_Response<BaseUrl>> response) {
                // The dialog is dismissed first, whatever the outcome.
                if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
                if (response.isSuccessful()) {
                    Bean_Response<BaseUrl> result = response.body();
                    // Success needs an HTTP success status, a body, ErrorCode 0 and non-null data.
                    // Any other case falls through to the toast branch.
                    if (result != null && result.getErrorCode() == 0 && result.getData() != null) {
                        BaseUrl data = result.getData();
                        String msgServerUrl = data.ServiceOne_fssmsapi;
                        String serverUrl = data.ServiceOne_SalesAPP;
                        String customUrl = data.OneMars_url;
                        //保存域名到本地
                        if (!TextUtils.isEmpty(customUrl) && !customUrl.endsWith("/")) {
                            customUrl = customUrl + "/";
                        }
                        if (!TextUtils.isEmpty(msgServerUrl) && !msgServerUrl.endsWith("/")) {
                            msgServerUrl = msgServerUrl + "/";
                        }
                        if (!TextUtils.isEmpty(serverUrl) && !serverUrl.endsWith("/")) {
                            serverUrl = serverUrl + "/";
                        }
                        // The main server URL is stored only when present, so an empty value keeps
                        // the previous one. The SMS and custom URLs below are always overwritten,
                        // with "" when missing.
                        if (!TextUtils.isEmpty(serverUrl)) {
                            if (!serverUrl.equals(AppUtils.getServerUrl(LoginBaseActivity.this))) {
                                //版本号归0
                                AppUtils.setHtmlVersionCode(LoginBaseActivity.this, "0.0.0.0");
                            }
                            AppUtils.setServerUrl(LoginBaseActivity.this, serverUrl);
                        }
                        // Records the tenant-to-URL mapping even when serverUrl is empty.
                        // onFailure passes null for the same code.
                        RentUserInfo.UpdateRentUrl(rentCode, serverUrl);
                        AppUtils.setMsgServerUrl(LoginBaseActivity.this, TextUtils.isEmpty(msgServerUrl) ? "" : msgServerUrl);
                        AppUtils.setCustomServerUrl(LoginBaseActivity.this, TextUtils.isEmpty(customUrl) ? "" : customUrl);
                        //成功后的执行接口
                        getBaseUrlCallback(rentCode);

                    } else {
                        // A body with a nonzero error code or no data means a bad tenant code. A
                        // null body shows a literal message instead.
                        if (result != null)
                            toastShortCenter(R.string.toast_correct_rentcode);
                        else
                            toastLongCenter("Response Body is Null");

                    }

                } else {
                    Log.e(TAG, "response code:" + response.code());
                    Bean_Response<BaseUrl> errorBody = response.body();
                    toastLongCenter(errorBody != null ? errorBody.getMessage() : "" + response.code());

                }
            }

            @Override
            public void onFailure(Call<Bean_Response<BaseUrl>> call, Throwable t) {
                LogUtils.d("onFailure:\n" + " url: " + call.request().url() + "\n msg: " + t.getMessage());
                // A network failure clears the stored URL for this tenant code.
                RentUserInfo.UpdateRentUrl(rentCode, null);
                toastLongCenter(t.getMessage());
                if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
            }
        });
    }

    protected void toastLongCenter(String s) {
        ToastUtils.longToastCenter(this, s);
    }

    protected void toastShortCenter(String s) {
        ToastUtils.shortToastCenter(this, s);
    }

    /**
     * The int overloads resolve a string resource id, then delegate to the same ToastUtils calls
     * as the String versions.
     */
    protected void toastLongCenter(int id) {
        ToastUtils.longToastCenter(this, getResources().getString(id));
    }

    protected void toastShortCenter(int id) {
        ToastUtils.shortToastCenter(this, getResources().getString(id));
    }

    /*去改变通信地址*/
    public void gotoChangeServerUrlActivity() {
        startActivity(new Intent(LoginBaseActivity.this, ChangeServerUrlActivity.class));
    }

    /**
     * 跳转到设置语言的activity
     */
    public void gotoLanguageSettingsActivity() {
        startActivity(new Intent(LoginBaseActivity.this, LanguageSettingsActivity.class));
    }

    public void gotoChangePasswordActivity() {
        startActivity(new Intent(LoginBaseActivity.this, ForgetPWStep1Activity.class));
    }

    public void gotoMainActivity() {
        Intent intent = new Intent(LoginBaseActivity.this, X5WebViewActivity.class);
        // The target screen receives "main" under EXTRA_URL.
        intent.putExtra(X5WebViewActivity.EXTRA_URL, "main");
        startActivity(intent);
    }

    public void gotoPrivacyActivity(String privacy_url) {
        Intent intent = new Intent(LoginBaseActivity.this, NormalWebViewActivity.class);
        // The URL is passed under the "privacy_url" extra key.
        intent.putExtra("privacy_url", privacy_url);
        startActivity(intent);
    }

    public void loginButtonChangeBackground(boolean enable, View background) {
        // Enabled uses the normal drawable and accepts clicks. Disabled uses the focused drawable
        // and ignores clicks.
        if (enable) {
            background.setBackgroundResource(R.drawable.login_button_normal);
            background.setEnabled(true);
        } else {
            background.setBackgroundResource(R.drawable.login_button_focused);
            background.setEnabled(false);
        }
    }

    /**
     * 查询是否支持短信登录
     */
    protected void isSupportMsgFunc() {
        String msgServerUrl = AppUtils.getMsgServerUrl(this);
        // Without a stored SMS server the method returns silently: no request, no callback, and
        // the waiting dialog is left as it is.
        if (TextUtils.isEmpty(msgServerUrl)) {
            return;
        }

        ServiceGenerator.changeApiBaseUrl(AppUtils.getMsgServerUrl(this));

        Api api = ServiceGenerator.createService(Api.class);

        Map<String, Object> map = new HashMap<>();
        // The signature is computed over a map holding only the timestamp, then added as its own
        // field.
        map.put("timestamp", System.currentTimeMillis());
        map.put("signature", ApiUtils.signMD5(map));
        map.remove("sign");
        Call<Bean_Response<Object>> call = api.supportMsgLogin(map);
        call.enqueue(new Callback<Bean_Response<Object>>() {
            @Override
            public void onResponse(Call<Bean_Response<Object>> call, Response<Bean_Response<Object>> response) {
                Gson gson = new Gson();
                // The body is re-serialized with Gson and read with JSONObject. A null body
                // becomes "null", which JSONObject rejects with the JSONException caught below.
                String s = gson.toJson(response.body());
                // isFinishing guards against touching the dialog after the activity has begun
                // closing.
                if (!isFinishing() && mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // opt methods return defaults for absent keys: a missing ErrorCode reads
                        // as 0, and a missing Data goes to the message toast.
                        int errorCode = jsonObject.optInt("ErrorCode");
                        JSONObject resultObj = jsonObject.optJSONObject("Data");
                        String message = jsonObject.optString("Message");
                        if (errorCode == 0 && resultObj != null) {
                            // supportMsgFuncCallback runs only when SupportsSMSLogin is true;
                            // false just shows a toast.
                            if (resultObj.optBoolean("SupportsSMSLogin")) {
                                //短信接口调用成功之后的回调
                                supportMsgFuncCallback();
                            } else {
                                toastShortCenter("不支持短信登陆");
                            }
                        } else {
                            toastLongCenter(message);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d(TAG, "response code:" + response.code());
                    toastLongCenter("" + response.code());
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<Object>> call, Throwable t) {
                if (!isFinishing() && mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
                Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                toastLongCenter(t.getMessage());
            }
        });
    }

    /**
     * 调用接口逻辑
     * 申请获取验证码
     * type:0 发送登录验证码，其他值发送重置验证码
     */
    protected void getPhoneCode(final String phoneNumb, int type) {
        String msgServerUrl = AppUtils.getMsgServerUrl(this);
        // The same SMS-server precondition as isSupportMsgFunc, but here the user is told to enter
        // a base URL.
        if (TextUtils.isEmpty(msgServerUrl)) {
            toastLongCenter(R.string.input_baseurl);
            return;
        }
        // mLoading stays true from here until initGetCodeUI runs, so taps during the countdown are
        // ignored even after a successful send.
        if (!mLoading) {
            // The countdown and the dimmed colour start before any response arrives. Error paths
            // undo them through initGetCodeUI.
            mCountDownTimer.start();
            mLoading = true;
            mGetMsgCodeTV.setTextColor(Color.parseColor("#81ADDA"));
            ServiceGenerator.changeApiBaseUrl(msgServerUrl);
            Api api = ServiceGenerator.createService(Api.class);

            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", System.currentTimeMillis());
            map.put("phoneNumber", phoneNumb);
            // As in isSupportMsgFunc, the signature covers timestamp and phoneNumber and is then
            // added to the map.
            map.put("signature", ApiUtils.signMD5(map));
            map.remove("sign");
            Call<Bean_Response<Object>> call = null;
            // Type 0 sends a login code; any other value sends a reset code.
            if (type == 0) {
                call = api.sendMessage(map);
            } else {
                call = api.sendRestCodeMessage(map);
            }

            call.enqueue(new Callback<Bean_Response<Object>>() {
                @Override
                public void onResponse(Call<Bean_Response<Object>> call, Response<Bean_Response<Object>> response) {
                    Gson gson = new Gson();
                    String s = gson.toJson(response.body());
                    if (response.isSuccessful()) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int errorCode = jsonObject.optInt("ErrorCode");
                            JSONObject resultObj = jsonObject.optJSONObject("Data");
                            String message = jsonObject.optString("Message");
                            // On a well-formed reply the countdown keeps running even when
                            // isSuccess is false. Only error codes, parse failures, HTTP errors
                            // and network failures re-enable the button at once.
                            if (errorCode == 0 && resultObj != null) {
                                if (resultObj.optBoolean("isSuccess")) {
                                    toastShortCenter(R.string.toast_sms_success);
                                } else {
                                    toastShortCenter(R.string.toast_sms_failure);
                                }
                            } else {
                                toastLongCenter(message);
                                initGetCodeUI();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            initGetCodeUI();
                        }

                    } else {
                        Log.d(TAG, "response code:" + response.code());
                        initGetCodeUI();
                    }
                }

                @Override
                public void onFailure(Call<Bean_Response<Object>> call, Throwable t) {
                    Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                    initGetCodeUI();
                }
            });
        }
    }

    //初始化获取验证码的UI界面
    protected void initGetCodeUI() {
        // Called by the timer's own tick and finish, and by error handlers. cancel also stops the
        // timer when the countdown is cut short.
        mLoading = false;
        mGetMsgCodeTV.setText(getResources().getString(R.string.get_code));
        mGetMsgCodeTV.setTextColor(Color.parseColor("#0059B3"));
        mCountDownTimer.cancel();
    }

    //隐藏短信相关布局
    protected void hiddenMsgLayout() {

    }

    /**
     * 短信查询成功之后的回调。
     */
    protected void supportMsgFuncCallback() {
    }

    protected void getSupportFunc() {
        // Targets the stored main server URL saved by getServerBaseUrl.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(this));
        Api api = ServiceGenerator.createService(Api.class);
        Call<Bean_Response<SupportFunc>> call = api.getSupportFunc();
        call.enqueue(new Callback<Bean_Response<SupportFunc>>() {
            @Override
            public void onResponse(Call<Bean_Response<SupportFunc>> call, Response<Bean_Response<SupportFunc>> response) {
                if (response.isSuccessful()) {
                    Bean_Response<SupportFunc> result = response.body();
                    // Only a body with ErrorCode 0 and data passes real values; every other path
                    // goes through errorCallSupport.
                    if (result != null && result.getErrorCode() == 0 && result.getData() != null) {
                        SupportFunc data = result.getData();
                        funcSupportCallback(data);
                    } else {
                        errorCallSupport();
                    }
                } else {
                    errorCallSupport();
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<SupportFunc>> call, Throwable t) {
                Log.e(TAG, "getSupportFunc, error:" + t.getMessage());
                errorCallSupport();
            }
        });
    }

    /**
     * Builds a SupportFunc with every feature off, empty strings and fresh config objects. This
     * means funcSupportCallback gets a non-null object on each failure path.
     */
    private void errorCallSupport() {
        //置空
        SupportFunc supportFunc = new SupportFunc();
        supportFunc.IsSupportsSMSLogin = false;
        supportFunc.IsEnableMultiLanguage = false;
        supportFunc.IsSupportEmailLogin = false;
        supportFunc.KCUrl = "";
        supportFunc.TenantCode = "";
        supportFunc.RegisterConfig = new RegisterConfig();
        supportFunc.ThirdPartyConfig = new ThirdPartyConfig();
        funcSupportCallback(supportFunc);
    }

    /**
     * Empty hook; subclasses override it to apply the feature flags. getBaseUrlCallback and
     * agreePrivacyCallback below work the same way.
     */
    protected void funcSupportCallback(SupportFunc supportFunc) {

    }

    protected void getBaseUrlCallback(String rentcode) {

    }

    protected void agreePrivacyCallback() {

    }

    //设置光标到输入框中
    public void showSoftInputFromWindow(Activity act, EditText editText) {
        // The edit text is made focusable and given focus first, then
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
