/*
 * Lets the user switch between the default server and custom addresses for the business, message
 * and general services. A switch shows or hides the three address fields. Saving with the switch
 * on validates and normalises each address, then probes the business address with tryConnect on a
 * background thread. Only if the probe succeeds are the HTML5 directory and local data cleared and
 * the new addresses stored. Saving with the switch off clears all three stored addresses and
 * records the off state.
 */
package cn.com.garrolix.xrm.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.com.garrolix.contact.ContactManager;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.APPServerUriUtil;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.login.LoginActivity;
import cn.com.garrolix.xrm.menu.SystemMenuManager;
import cn.com.garrolix.xrm.message.MessageManager;
import cn.com.garrolix.xrm.user.UserManager;
import cn.com.garrolix.xrm.util.StatusBarUtils;
import cn.com.garrolix.xrm.util.Utils;
import cn.com.garrolix.xrm.version.VersionManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeServerUrlActivity extends BaseActivity {

    private EditText edtServerUrl;
    private EditText edtMsgUrl;
    private EditText edtCustomUrl;

    private String mOriginUrl;
    /**
     * One waiting dialog, created in initViews and reused for the connection probe. The callbacks
     * check isShowing before they dismiss it.
     */
    private WaitingDialog mWaitingDialog;
    private Switch mSwitch;
    private LinearLayout msgLayout, businessLayout, customLayout;
    public static final String TAG = "ChangeServerUrlActivity";
    /**
     * Read from the intent extra "comefrom", which defaults to 0. Only the value 1 opens
     * LoginActivity after a successful switch.
     */
    private int comefrom;
    private boolean checkboxState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        StatusBarUtils.setStatusBarTextColor(this, true);
        super.onCreate(savedInstanceState);
        comefrom = getIntent().getIntExtra("comefrom", 0);
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_serverurl;
    }

    @Override
    protected void initViews() {
        edtCustomUrl = (EditText) findViewById(R.id.edt_custom_url);
        edtMsgUrl = (EditText) findViewById(R.id.edt_msg_url);
        edtServerUrl = (EditText) findViewById(R.id.edt_server_url);
        customLayout = findViewById(R.id.custom_layout);
        msgLayout = findViewById(R.id.msg_layout);
        businessLayout = findViewById(R.id.work_layout);

        // The saved custom-server flag sets the starting visibility of all three address rows,
        // matching the switch state set just below.
        if (APPServerUriUtil.GetDiyServerState(this)) {
            businessLayout.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.VISIBLE);
        } else {
            businessLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.GONE);
        }


        mSwitch = findViewById(R.id.server_switch);
        mSwitch.setChecked(APPServerUriUtil.GetDiyServerState(this));
        // Turning the switch off hides the rows and closes the soft keyboard through the decor
        // view's window token. When peekDecorView returns null, the keyboard step is skipped.
        // Toggling alone stores nothing; only changeServerUrl saves state.
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                businessLayout.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.VISIBLE);
            } else {
                businessLayout.setVisibility(View.GONE);
                msgLayout.setVisibility(View.GONE);
                customLayout.setVisibility(View.GONE);

                View localView =  getWindow().peekDecorView();
                if (null != localView) {
                    try {
                        InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (null != imm) {
                            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        Log.d("", e.getMessage());
                    }
                }
            }
        });
        checkboxState = mSwitch.isChecked();
        String origin_msg_url = "";
        String origin_custom_url = "";
        String originUrl = StringUtils.isNullOrEmpty(AppUtils.getServerUrl(this)) ? "http://" : AppUtils.getServerUrl(this);
        origin_msg_url = StringUtils.isNullOrEmpty(AppUtils.getMsgServerUrl(this)) ? "" : AppUtils.getMsgServerUrl(this);
        origin_custom_url = StringUtils.isNullOrEmpty(AppUtils.getCustomServerUrl(this)) ? "" : AppUtils.getCustomServerUrl(this);
        edtServerUrl.setText(originUrl);
        edtMsgUrl.setText(origin_msg_url);
        edtCustomUrl.setText(origin_custom_url);
        mWaitingDialog = new WaitingDialog(this);
    }

    /**
     * With the switch on, the business address is required and the message and custom addresses
     * are optional. Any non-empty address must pass isUrl, and every kept address gets a trailing
     * slash. Validation stops at the first bad field with a centred toast, and without a network
     * nothing changes.
     */
    public void changeServerUrl(View view) {
        if (mSwitch.isChecked()) {
            String mCheckUrl = edtServerUrl.getText().toString();
            if (!StringUtils.isUrl(mCheckUrl)) {
                ToastUtils.shortToastCenter(
                        this,
                        getString(R.string.toast_business_url_format_error));
                return;
            }
            int lastSlashIndex = mCheckUrl.lastIndexOf("/");
            int lastIndex = mCheckUrl.length() - 1;
            if (lastSlashIndex != lastIndex) {
                mCheckUrl += "/";
            }

            String mCheckMsgUrl = edtMsgUrl.getText().toString();
            if (!TextUtils.isEmpty(mCheckMsgUrl)) {
                if (!StringUtils.isUrl(mCheckMsgUrl)) {
                    ToastUtils.shortToastCenter(
                            this,
                            getString(R.string.toast_sms_url_format_error));
                    return;
                }
                // Uses the same trailing-slash normalisation as the business address. An empty
                // message address stays empty and skips it.
                int msgcommasCount = mCheckMsgUrl.lastIndexOf("/");
                int msgrealCount = mCheckMsgUrl.length() - 1;
                if (msgcommasCount != msgrealCount) {
                    mCheckMsgUrl += "/";
                }
            }

            // Optional like the message address: empty text is passed on as empty and clears the
            // stored custom address on success.
            String mCustomUrl = edtCustomUrl.getText().toString();
            if (!TextUtils.isEmpty(mCustomUrl)) {
                if (!StringUtils.isUrl(mCustomUrl)) {
                    ToastUtils.shortToastCenter(
                            this,
                            getString(R.string.toast_general_url_format_error));
                    return;
                }
                int customcommasCount = mCustomUrl.lastIndexOf("/");
                int customrealCount = mCustomUrl.length() - 1;
                if (customcommasCount != customrealCount) {
                    mCustomUrl += "/";
                }
            }
            // Connectivity is checked only after every field validates, so format errors are
            // reported even when offline.
            if (!Utils.isConnected()) {
                ToastUtils.shortToastCenter(this, getString(R.string.toast_network));
                return;
            }
            switchToNewServer(mCheckUrl, mCheckMsgUrl, mCustomUrl);

        } else {
            // With the switch off, all three stored addresses are blanked and the off state is
            // saved, with no probe and no cache clearing, and then the screen closes.
            AppUtils.setServerUrl(this, "");
            AppUtils.setMsgServerUrl(this, "");
            AppUtils.setCustomServerUrl(this, "");

            APPServerUriUtil.SetDiyServerState(this, mSwitch.isChecked());
            finish();
        }

    }

    private void switchToNewServer(final String mCheckUrl, final String mCheckMsgUrl, final String mCustomUrl) {

        // Calls show only when the dialog is not already visible. The message is replaced either
        // way.
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_switch));
        new AndroidDeferredManager().when(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                         // Runs on the deferred manager's background thread. Only the business
                         // address is passed in, so the message and custom addresses are never
                         // probed.
                         return SettingManager.getInstance(ChangeServerUrlActivity.this).tryConnect(mCheckUrl);
                    }
                }
        ).done(new DoneCallback<Boolean>() {
            @Override
            public void onDone(Boolean result) {
                // A false result leaves every stored address and cache untouched and keeps the
                // screen open for correction.
                if (!result) {
                    ToastUtils.shortToastCenter(
                            ChangeServerUrlActivity.this,
                            getResources().getString(R.string.toast_url_check));
                    mWaitingDialog.dismiss();
                    return;
                }
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                // 删除文件夹
                String html5Dir = VersionManager.getInstance(ChangeServerUrlActivity.this).getHtml5Dir();
                File file = new File(html5Dir);
                if(file.exists()) {
                    file.delete();
                }
                // 清除本地缓存
                MessageManager.getInstance(ChangeServerUrlActivity.this).clearLocalMessages();
                ContactManager.getInstance(ChangeServerUrlActivity.this).clearLocalContacts();
                SystemMenuManager.getInstance(ChangeServerUrlActivity.this).clearLocalMenus();
                UserManager.getInstance(ChangeServerUrlActivity.this).clearLocalSystemUsers();
                // 清除Html版本缓存
                AppUtils.setHtmlVersionCode(ChangeServerUrlActivity.this, "0.0.0.0");
                // 设置下这三个url地址
                AppUtils.setServerUrl(ChangeServerUrlActivity.this, mCheckUrl);
                AppUtils.setMsgServerUrl(ChangeServerUrlActivity.this, mCheckMsgUrl);
                AppUtils.setCustomServerUrl(ChangeServerUrlActivity.this, mCustomUrl);
                // 跳转到登陆页面
                APPServerUriUtil.SetDiyServerState(ChangeServerUrlActivity.this, mSwitch.isChecked());
                // Only a caller that passes comefrom 1 gets LoginActivity opened. Any other value
                // just closes this screen.
                if (comefrom == 1) {
                    startActivity(new Intent(ChangeServerUrlActivity.this, LoginActivity.class));

                }
                finish();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                // Exceptions thrown by tryConnect arrive here. The dialog closes and the error is
                // reported, with no address or cache changed.
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                processException(throwable);
            }
        });

    }

    /**
     * 是否支持短信登录
     */
    private void checkSupportMsgLogin() {
        if (TextUtils.isEmpty(AppUtils.getMsgServerUrl(this))) {
            finishWithResult(RESULT_CANCELED, new Intent().putExtra("is_support_msg_login", false));
            return;
        }
        ServiceGenerator.changeApiBaseUrl(AppUtils.getMsgServerUrl(this));

        Api api = ServiceGenerator.createService(Api.class);

        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        map.put("signature", ApiUtils.signMD5(map));
        map.remove("sign");

        Call<Bean_Response<Object>> call = api.supportMsgLogin(map);
        call.enqueue(new Callback<Bean_Response<Object>>() {
            @Override
            public void onResponse(Call<Bean_Response<Object>> call, Response<Bean_Response<Object>> response) {
                String raw = new Gson().toJson(response.body());
                runOnUiThread(() -> {
                    if (mWaitingDialog.isShowing()) {
                        mWaitingDialog.dismiss();
                    }
                });
                boolean isSupport = false;
                if (response.isSuccessful()) {
                    try {
                        JSONObject json = new JSONObject(raw);
                        int errorCode = json.optInt("ErrorCode");
                        JSONObject data = json.optJSONObject("Data");
                        String message = json.optString("Message");
                        if (errorCode != 0 || data == null) {
                            toast(getString(R.string.toast_sms_not_support) + message);
                        } else {
                            isSupport = data.optBoolean("SupportsSMSLogin");
                            if (!isSupport) {
                                toast(getString(R.string.toast_sms_not_support));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "response code:" + response.code());
                    toast(getString(R.string.toast_sms_not_support) + response.code());
                }
                finishWithResult(isSupport ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("is_support_msg_login", isSupport));
            }

            @Override
            public void onFailure(Call<Bean_Response<Object>> call, Throwable t) {
                runOnUiThread(() -> {
                    if (mWaitingDialog.isShowing()) {
                        mWaitingDialog.dismiss();
                    }
                });
                Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                toast(getString(R.string.toast_sms_not_support) + t.getMessage());
                finishWithResult(RESULT_CANCELED, new Intent().putExtra("is_support_msg_login", false));
            }
        });
    }

    private void toast(String msg) {
        ToastUtils.shortToastCenter(this, msg);
    }

    private void finishWithResult(int ResultCode, Intent intent) {
        setResult(ResultCode, intent);
        finish();
    }
}
