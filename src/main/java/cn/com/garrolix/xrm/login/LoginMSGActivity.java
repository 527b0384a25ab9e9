/*
 * Runs the SMS-code login screen, where a user enters a tenant code, a phone number and a texted
 * verification code. initViews wires the fields so that the login button follows whether both
 * phone fields have text and each field shows a delete icon only while focused and non-empty. A
 * login tap is validated in clickLogin, the code is exchanged for a token by getTokenByCode, and
 * login then loads and stores the user profile on a background thread before opening the main
 * screen. Changing the tenant code wipes the phone fields, and a successful exchange remembers the
 * phone number to prefill it next time.
 */
package cn.com.garrolix.xrm.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.authentication.AuthenticationManager;
import cn.com.garrolix.xrm.login.utils.LoginUtils;
import cn.com.garrolix.xrm.rtc.model.TRTCMeeting;
import cn.com.garrolix.xrm.rtc.model.TRTCMeetingCallback;
import cn.com.garrolix.xrm.user.RemoteUserModel;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.user.UserManager;
import cn.com.garrolix.xrm.util.Utils;
import cn.com.garrolix.xrm.version.VersionManager;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The click listener for the button, the password-login link, the three delete icons and the
 * get-code text; onClick routes each by view id.
 */
public class LoginMSGActivity extends LoginBaseActivity implements View.OnClickListener {
    private RelativeLayout mRootLayout;
    private EditText mRentCodeEdt; // 租户信息输入框
    private EditText mPhoneNumbEdt; // 手机号输入框
    private EditText mPhoneCodeEdt; // 手机验证码输入框
    private View rentCodeView;
    private View phoneNumbView;
    private View phoneCodeView;
    private RelativeLayout mRentCodeDelLayout; // 租户信息删除按钮布局
    private RelativeLayout mPhoneNumbDelLayout; // 手机号删除按钮布局
    private RelativeLayout mPhoneCodeDelLayout; // 手机验证码删除按钮布局
    private TextView mGotoPWLoginTV;// 去账号密码登录
    private TextView mForgetPwTV;
    private TextView mMsgLoginTV;
    private CheckBox mPrivacyCheckBox;// 接受隐私政策
    private TextView mUserAgreeTV;//用户协议
    private Button mLoginBtn; // 登录按钮
    private LinearLayout mMsgMiddleLayout;
    /**
     * Last tenant code read by requestServerBaseUrl, kept from the field's text at that moment.
     */
    private String mRentCode;
    private String lastRentEditTextFocusValue;

    /**
     * Whether the phone-number and code fields are non-empty; each watcher refreshes its own flag,
     * and both must be true for the login button to show as active.
     */
    private boolean mPhoneNumbHasContent, mPhoneCodeHasContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView is wrapped so any failure while building the views goes to
        // processException instead of crashing the activity.
        super.onCreate(savedInstanceState);
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_msg;
    }

    @Override
    protected void initViews() {
        mRootLayout = (RelativeLayout) findViewById(R.id.msg_login_root);
        // Tapping empty space on the root layout hides the soft keyboard; the null check covers a
        // missing input service.
        mRootLayout.setOnClickListener((View view) -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        mRentCodeEdt = (EditText) findViewById(R.id.edt_rentcode_msg);
        mPhoneNumbEdt = (EditText) findViewById(R.id.edt_phonenumb);
        mPhoneCodeEdt = (EditText) findViewById(R.id.edt_phone_code);

        rentCodeView = findViewById(R.id.view_rentcode);
        phoneNumbView = findViewById(R.id.view_phonenumb);
        phoneCodeView = findViewById(R.id.view_phonecode);

        mRentCodeDelLayout = (RelativeLayout) findViewById(R.id.rentcode_delete_layout);
        mPhoneNumbDelLayout = (RelativeLayout) findViewById(R.id.phonenumb_delete_layout);
        mPhoneCodeDelLayout = (RelativeLayout) findViewById(R.id.phonecode_delete_layout);

        mLoginBtn = (Button) findViewById(R.id.btn_login);
        // The button starts disabled with the focused drawable, and the phone-field watchers
        // update it as text arrives.
        mLoginBtn.setBackgroundResource(R.drawable.login_button_focused);
        mLoginBtn.setEnabled(false);

        mGotoPWLoginTV = (TextView) findViewById(R.id.pw_login);
        mGetMsgCodeTV = (TextView) findViewById(R.id.msg_code_tv);
        mPrivacyCheckBox = (CheckBox) findViewById(R.id.check_privacy);
        mUserAgreeTV = (TextView) findViewById(R.id.user_agreement);
        mUserAgreeTV.setText(charSequence);
        // Text size scales with screen width, for example 1080 px / 28 gives about 38.57 px.
        float textSize = ScreenUtils.getScreenWidth() / 28f;
        mUserAgreeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // 拦截隐私政策文本中的超链接
        LoginUtils.interceptHyperLink(this, mUserAgreeTV);

        mMsgMiddleLayout = (LinearLayout) findViewById(R.id.msg_middle_layout);
        // The cast binds before the multiplication, so 38.57 px becomes 38 and the side padding is
        // 76 px.
        mMsgMiddleLayout.setPadding((int) textSize * 2, 0, (int) textSize * 2, 0);

        mGotoPWLoginTV.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mRentCodeDelLayout.setOnClickListener(this);
        mPhoneNumbDelLayout.setOnClickListener(this);
        mPhoneCodeDelLayout.setOnClickListener(this);
        mGetMsgCodeTV.setOnClickListener(this);

        mPhoneNumbEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit to the phone number clears the entered code, so a code is never sent
                // with a number it was not requested for.
                mPhoneCodeEdt.setText(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon needs both text and focus, so text set from code while another
                // field has focus leaves it hidden.
                if (mPhoneNumbEdt.getText().toString().length() > 0 && mPhoneNumbEdt.isFocused()) {
                    mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                }

                if (mPhoneNumbEdt.getText().toString().length() <= 0) {
                    mPhoneNumbHasContent = false;
                } else {
                    mPhoneNumbHasContent = true;
                }

                // Uses the stored code flag instead of rereading the code field; it was just
                // cleared in beforeTextChanged, which fires its own watcher first and resets that
                // flag.
                loginButtonChangeBackground(mPhoneNumbHasContent && mPhoneCodeHasContent, mLoginBtn);
            }
        });
        mRentCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new tenant code wipes both phone fields; clearing the number also triggers its
                // watcher, which clears the code again and turns the button inactive.
                mPhoneCodeEdt.setText("");
                mPhoneNumbEdt.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mRentCodeEdt.getText().toString().length() > 0 && mRentCodeEdt.isFocused()) {
                    mRentCodeDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mRentCodeDelLayout.setVisibility(View.GONE);
                }
            }
        });

        // 监听手机验证码输入
        mPhoneCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPhoneCodeEdt.getText().toString().length() > 0 && mPhoneCodeEdt.isFocused()) {
                    mPhoneCodeDelLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the code row does not
                    // shift; the other rows use GONE.
                    mPhoneCodeDelLayout.setVisibility(View.INVISIBLE);
                }

                if (mPhoneCodeEdt.getText().toString().length() <= 0) {
                    mPhoneCodeHasContent = false;
                } else {
                    mPhoneCodeHasContent = true;
                }
                // 改变登录按钮颜色
                loginButtonChangeBackground(mPhoneCodeHasContent && mPhoneNumbHasContent, mLoginBtn);
            }
        });

        mPhoneCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // The underline takes one color while focused and a second color when focus
                    // leaves, and the delete icon follows the same focus state.
                    phoneCodeView.setBackgroundColor(Color.parseColor("#0059B3"));
                    if (mPhoneCodeEdt.getText().toString().length() > 0) {
                        mPhoneCodeDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneCodeDelLayout.setVisibility(View.INVISIBLE);
                    phoneCodeView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }
            }
        });

        mPhoneNumbEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    phoneNumbView.setBackgroundColor(Color.parseColor("#0059B3"));
                    if (mPhoneNumbEdt.getText().toString().length() > 0) {
                        mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                    phoneNumbView.setBackgroundColor(Color.parseColor("#E8E8E8"));
                }
            }
        });

        // The tenant code comes from the intent only when no custom server is configured. Setting
        // it fires the tenant watcher and wipes the phone fields, so the saved number below must
        // be filled in after this block.
        if (!AppUtils.getConfigDiyserverState(this)) {
            Intent intent = getIntent();
            String rentCode = intent.getStringExtra("rentcode");
            mRentCodeEdt.setText(rentCode);
            // the tenant's server and message-service addresses for this code
            requestServerBaseUrl();
        }

        // Prefills the number saved by the last successful login and moves the keyboard to the
        // code field.
        String msgPhoneNumb = AppUtils.getMsgPhoneNumb(this);
        if (!TextUtils.isEmpty(msgPhoneNumb)) {
            mPhoneNumbEdt.setText(msgPhoneNumb);
            showSoftInputFromWindow(this, mPhoneCodeEdt);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            clickLogin();
        } else if (id == R.id.pw_login) {
            Intent intent = new Intent(this, LoginPWActivity.class);
            startActivity(intent);
            // Switching to password login replaces this screen rather than stacking on it.
            finish();
        } else if (id == R.id.rentcode_delete_layout) {
            mRentCodeEdt.setText(null);
        } else if (id == R.id.phonenumb_delete_layout) {
            mPhoneNumbEdt.setText(null);
        } else if (id == R.id.phonecode_delete_layout) {
            mPhoneCodeEdt.setText(null);
        } else if (id == R.id.msg_code_tv) {
            String phoneNumb = mPhoneNumbEdt.getText().toString();
            if (TextUtils.isEmpty(phoneNumb)) {
                toastShortCenter(R.string.toast_phone);
                return;
            }

            // The number is checked for emptiness, then for format, before a code is requested.
            if (!LoginUtils.isMobileNumb(phoneNumb)) {
                toastShortCenter(R.string.toast_correct_phonenumb);
                return;
            }

            getPhoneCode(phoneNumb, 0);
        }
    }

    // 检测输入并登录
    private void clickLogin() {
        try {
            // Hides the keyboard only when a focused view with a window token exists, since
            // hideSoftInputFromWindow needs that token.
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Editable phoneNumbE = mPhoneNumbEdt.getText();
            if (phoneNumbE == null) return;
            Editable phoneCodeE = mPhoneCodeEdt.getText();
            if (phoneCodeE == null) return;

            // Inputs are trimmed, so whitespace-only entries are reported as empty.
            String phoneNumb = phoneNumbE.toString().trim();
            if (StringUtils.isNullOrEmpty(phoneNumb)) {
                toastLongCenter(R.string.toast_phone);
                return;
            }
            String phoneCode = phoneCodeE.toString().trim();
            if (StringUtils.isNullOrEmpty(phoneCode)) {
                toastShortCenter(R.string.toast_phone_code);
                return;
            }

            // Without privacy consent a dialog is shown; agreePrivacyCallback re-enters this
            // method once the user agrees.
            if (!mPrivacyCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }

            if (Utils.isConnected()) {
                mWaitingDialog.setTitle(getResources().getString(R.string.toast_tips));
                // Sets the button drawable and starts the token request only when a network
                // connection is present; otherwise just a toast is shown.
                mLoginBtn.setBackgroundResource(R.drawable.login_button_focused);
                getTokenByCode(phoneNumb, phoneCode);
            } else {
                toastLongCenter(R.string.toast_network);
            }
        } catch (Exception e) {
            processException(e);
        }
    }

    private void getTokenByCode(final String phoneNumb, final String code) {
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_logining));

        String baseUrl = AppUtils.getMsgServerUrl(LoginMSGActivity.this);
        // The API service is created after the base URL is switched to the stored message-server
        // address, so the call is built against that server.
        ServiceGenerator.changeApiBaseUrl(baseUrl);
        Api api = ServiceGenerator.createService(Api.class);
        Map<String, Object> fields = new HashMap<>();
        fields.put("phoneNumber", phoneNumb);
        fields.put("code", code);
        long timestamp = System.currentTimeMillis();
        // Phone number, code and timestamp go in before signing so the signature covers all three,
        // and the signature is added afterwards so it is not part of its own input.
        fields.put("timestamp", timestamp);
        String signature = ApiUtils.signMD5(fields);
        fields.put("signature", signature);
        fields.remove("sign");
        Call<Bean_Response<AccessTokenModel>> call = api.getTokenByCode(fields);
        call.enqueue(new Callback<Bean_Response<AccessTokenModel>>() {
            @Override
            public void onResponse(Call<Bean_Response<AccessTokenModel>> call, Response<Bean_Response<AccessTokenModel>> response) {
                if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
                // A non-2xx HTTP status dismisses the dialog and shows only the numeric status
                // code.
                if (!response.isSuccessful()) {
                    Log.d(TAG, "response code:" + response.code());
                    toastLongCenter(response.code() + "");
                    return;
                }

                final Bean_Response<AccessTokenModel> attr = response.body();
                // Success needs a body with error code 0 and non-null data; a body with any other
                // error code shows the server message, and a missing body shows a generic error.
                if (attr != null && attr.getErrorCode() == 0 && attr.getData() != null) {
                    try {
                        // The number is saved before login runs, so initViews prefills it next
                        // time even if the later profile steps fail.
                        AppUtils.setMsgPhoneNumb(LoginMSGActivity.this, phoneNumb);
                        final AccessTokenModel token = attr.getData();
                        login(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (attr != null) {
                    toastLongCenter(attr.getMessage());
                } else {
                    toastLongCenter(R.string.toast_getdata_error);
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<AccessTokenModel>> call, Throwable t) {
                if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
                // Transport failures, such as no connection or a timeout, show the throwable's
                // message as is.
                Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                toastLongCenter(t.getMessage());
            }
        });
    }

    private void login(final AccessTokenModel token) {
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_logining));

        // The Callable runs off the main thread and its blocking calls (profile fetch, HTML
        // update, saves) happen there; done and fail receive the outcome afterwards.
        AndroidDeferredManager dm = new AndroidDeferredManager();

        dm.when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // 设置离线时间 offline_time
                configurationManager.setLongMillis("offline_time", Calendar.getInstance()
                        .getTimeInMillis());

                // 保存用户信息
                String accessToken = token.getAccessToken();
                // Tokens, lifetime and refresh time go into CurrentUser before fetchUserInfo,
                // which runs right after and can use the new token.
                String refreshToken = token.getRefreshToken();
                int expiresIn = token.getExpiresIn();

                CurrentUser.getInstance().setRefreshToken(refreshToken);
                CurrentUser.getInstance().setToken(accessToken);
                CurrentUser.getInstance().setExpiresIn(expiresIn);
                CurrentUser.getInstance().setRefreshTokenTime(System.currentTimeMillis());

                // 获取用户信息
                UserManager userManager = UserManager.getInstance(LoginMSGActivity.this);
                RemoteUserModel remoteUserModel = userManager.fetchUserInfo();
                // A missing profile, one barred from the app, or role 0 throws, sending control to
                // the fail callback with the forbidden message.
                if (remoteUserModel == null || !remoteUserModel.canLoginApp() || remoteUserModel.getUserRole() == 0) {
                    throw new Exception(getResources().getString(R.string.toast_forbidden));
                }

                // Per-user settings from the profile are copied into the application-wide fields
                // for the rest of the app to read.
                XrmApplication.gTrtcSdkAppId = remoteUserModel.getTrtcSdkAppId();
                XrmApplication.gEnableUploadImg2Cloud = remoteUserModel.isEnableUploadImg2Cloud();
                XrmApplication.gVideoResolution = remoteUserModel.getVideoResolution();
                XrmApplication.gEnableDelCameraSrc = remoteUserModel.isEnableDelCameraSrc();
                XrmApplication.gPrivacy = remoteUserModel.getPrivacy();
                XrmApplication.gGoogleKey = remoteUserModel.getGoogleKey();
                XrmApplication.gVideoTime = remoteUserModel.getVideoTime();

                final String userId = remoteUserModel.getUserId();
                final String username = remoteUserModel.getUsername();

                mWaitingDialog.setMessage(getResources().getString(R.string.toast_data));
                // 更新网页
                VersionManager versionManager = VersionManager.getInstance(LoginMSGActivity.this);
                versionManager.updateHtml5IfNecessary();

                /* 登录成功，记录系统用户 */
                SystemUserModel systemUserModel = new SystemUserModel();
                // Records this login as a system user with the login time and without a remembered
                // password.
                systemUserModel.setSystemUserId(userId);
                systemUserModel.setRememberPassword(false);
                systemUserModel.setAvatar(remoteUserModel.getAvatarUrl());
                systemUserModel.setLoginTime(new Date());
                systemUserModel.setLogOff(0);
                SystemUserModel.save(systemUserModel);

                /* 保存登录用户 */
                CurrentUser currentUser = CurrentUser.getInstance();
                currentUser.setNotificationSignalRUrl(remoteUserModel.getNotificationSignalRUrl());
                currentUser.setTenantCode(remoteUserModel.getTenantCode());
                currentUser.setId(userId);
                currentUser.setName(username);

                String userSig = AuthenticationManager.getInstance(LoginMSGActivity.this).getUserSig();
                // The signature is stored only when non-empty, but the raw value, possibly empty,
                // is still passed to the meeting login below.
                if (!StringUtils.isNullOrEmpty(userSig)) {
                    currentUser.setUserSig(userSig);
                }
                currentUser.setWaterMarkEntity(remoteUserModel.getWaterMark());
                currentUser.setFaceRecognition(remoteUserModel.getFaceRecognition());

                // All profile fields are set before one save, so the stored user is written with
                // the tenant, id, name and flags together.
                currentUser.save();

                if (TextUtils.isEmpty(remoteUserModel.getJpushUserAlias())) {
                    // The push alias prefers the server-supplied alias, else the user id; dashes
                    // are stripped either way, so "ab-cd-12" becomes "abcd12".
                    XrmApplication.gAlias = userId.replaceAll("-", "");
                } else {
                    XrmApplication.gAlias = remoteUserModel.getJpushUserAlias().replaceAll("-", "");
                }

                String userIdStr = userId.replaceAll("-", "");
                // Meeting login uses the dash-free id; its callback ignores the result, so a
                // meeting-login failure does not stop the app login.
                TRTCMeeting.sharedInstance(LoginMSGActivity.this).login(
                        XrmApplication.gTrtcSdkAppId,
                        userIdStr,
                        userSig,
                        new TRTCMeetingCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                            }
                        }
                );
                return null;
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void aVoid) {
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }

                // A token carrying an error message is shown and the button reset, and no
                // navigation happens.
                if (token != null && !TextUtils.isEmpty(token.getError_msg())) {
                    toastLongCenter(token.getError_msg());
                    mLoginBtn.setBackgroundResource(R.drawable.login_button_normal);
                    return;
                }

                if (token != null) {
                    // On success the main screen opens and this activity finishes, so back does
                    // not return to login.
                    gotoMainActivity();
                    finish();
                } else {
                    toastLongCenter(R.string.toast_getdata_error);
                    mLoginBtn.setBackgroundResource(R.drawable.login_button_normal);
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                // Every failure resets the button and dismisses the dialog before the message is
                // chosen.
                mLoginBtn.setBackgroundResource(R.drawable.login_button_normal);
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }

                if (throwable == null) return;

                String exeptionMessage = throwable.getMessage();
                // Messages containing the fixed text here or the word "timeout" are shown
                // unchanged; any other message is treated as a possible JSON error body.
                if (exeptionMessage != null && exeptionMessage.contains("当前账号不允许登录APP，请联系系统管理员!")) {
                    toastLongCenter(exeptionMessage);
                } else if (exeptionMessage != null && exeptionMessage.contains("timeout")) {
                    toastLongCenter(exeptionMessage);
                } else {
                    String errMessage;
                    if (!StringUtils.isNullOrEmpty(exeptionMessage)) {
                        try {
                            // Tries error_description first, then error; if neither parses, a
                            // generic message ending in "." is shown, and a runtime error ends it
                            // in two spaces, so the two paths can be told apart.
                            errMessage = JsonUtils.parseObject(exeptionMessage).get("error_description").toString();
                        } catch (JSONException e) {
                            try {
                                errMessage = JsonUtils.parseObject(exeptionMessage).get("error").toString();
                            } catch (JSONException e2) {
                                errMessage = getResources().getString(R.string.toast_getdata_error) + ".";
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            errMessage = getResources().getString(R.string.toast_getdata_error) + "  ";
                        }
                        toastLongCenter(errMessage);
                    } else {
                        // A throwable with an empty message falls back to the shared exception
                        // handler.
                        processException(throwable);
                    }
                }
            }
        });
    }

    private void requestServerBaseUrl() {
        // With a custom server configured, no lookup is made; initViews also checks this before
        // calling.
        if (AppUtils.getConfigDiyserverState(this)) {
            return;
        }

        mRentCode = mRentCodeEdt.getText().toString();
        if (TextUtils.isEmpty(mRentCode)) {
            toastShortCenter(R.string.toast_rentcode);
            return;
        }
        // An empty tenant code only shows a toast; otherwise the stored code is used to look up
        // the server addresses.
        getServerBaseUrl(mRentCode, BASE_URL_TYPE);
    }

    @Override
    protected void agreePrivacyCallback() {
        // Ticks the box first so that clickLogin's privacy check passes on the retry.
        mPrivacyCheckBox.setChecked(true);
        clickLogin();
    }


}
