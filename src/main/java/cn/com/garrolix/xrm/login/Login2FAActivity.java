/*
 * Runs the second login step: it reads the login parameters and the first-step result from the
 * intent, then lets the user ask for a verification code and submit it. getCode and commit build
 * the same kind of signed request. Both use mLoginParams for the base URL, account and rent code,
 * and add mRiskInfo.tid when it is present. A successful commit puts the access token, as JSON,
 * into the activity result with RESULT_OK and closes the screen. mCodeHasContent records whether
 * the code field has text and drives the submit button's look through loginButtonChangeBackground.
 */
package cn.com.garrolix.xrm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.model.Bean_Response2;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.LoginInfo;
import cn.com.garrolix.xrm.login.model.LoginParams;
import cn.com.garrolix.xrm.login.model.RiskInfo;
import cn.com.garrolix.xrm.util.Utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login2FAActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Comes from the "loginParams" extra and supplies kcUrl, account and kcRentCode to both
     * requests; if it is null, commit and getCode throw inside their try blocks and show the error
     * as a toast.
     */
    private LoginParams mLoginParams;
    private LoginInfo mLoginInfo;
    private RiskInfo mRiskInfo;
    /**
     * Comes from the "kcLogin" extra; initViews reads it without a null check, so the starting
     * intent must carry it.
     */
    private KcLogin mKcLogin;

    private RelativeLayout mRootLayout;
    private LinearLayout mBackLayout;
    private TextView mTitleTV;
    private TextView m2FaHintTV;
    private EditText mCodeEdt;
    private RelativeLayout mCodeDelLayout;

    private Button mCommitBtn;
    /**
     * True when the code field holds at least one character, counted before trimming; onResume and
     * the text watcher pass it to loginButtonChangeBackground.
     */
    private boolean mCodeHasContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Errors while building the screen go to processException, so onCreate itself does not
        // throw.
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyles the button from the last known input state when the screen returns to the
        // foreground.
        loginButtonChangeBackground(mCodeHasContent, mCommitBtn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_2fa;
    }

    @Override
    protected void initViews() {
        mLoginParams = (LoginParams) getIntent().getSerializableExtra("loginParams");
        mKcLogin = (KcLogin) getIntent().getSerializableExtra("kcLogin");
        mLoginInfo = mKcLogin.loginInfo;
        mRiskInfo = mKcLogin.riskInfo;

        mRootLayout = (RelativeLayout) findViewById(R.id.msg_login_root);
        // Tapping an empty part of the layout hides the soft keyboard.
        mRootLayout.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        mTitleTV = (TextView) findViewById(R.id.title_2fa);
        m2FaHintTV = (TextView) findViewById(R.id.hint_2fa);
        if (mLoginInfo != null) {
            mTitleTV.setText(mLoginInfo.info);

            // Type 30 shows the SMS hint and type 40 the mailbox hint; any other type keeps the
            // hint text from the layout.
            if (mLoginInfo.type == 30) {
                m2FaHintTV.setText(getString(R.string.sms_2fa_hint));
            } else if (mLoginInfo.type == 40) {
                m2FaHintTV.setText(getString(R.string.mailbox_2fa_hint));
            }
        }


        mCodeEdt = (EditText) findViewById(R.id.edt_phone_code);
        mCodeDelLayout = (RelativeLayout) findViewById(R.id.phonecode_delete_layout);
        // mGetMsgCodeTV is not declared in this class, so it is inherited from LoginBaseActivity,
        // like mLoading, mCountDownTimer and mWaitingDialog.
        mGetMsgCodeTV = (TextView) findViewById(R.id.msg_code_tv);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);

        mCommitBtn = (Button) findViewById(R.id.btn_login);
        // This is only the starting background; loginButtonChangeBackground replaces it on each
        // text change and on resume.
        mCommitBtn.setBackgroundResource(R.drawable.login_button_focused);

        mGetMsgCodeTV.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mCodeDelLayout.setOnClickListener(this);

        mCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field has text and has focus; typing "12"
                // into the focused field shows it, and deleting back to "" hides it.
                if (mCodeEdt.getText().toString().length() > 0 && mCodeEdt.isFocused()) {
                    mCodeDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mCodeDelLayout.setVisibility(View.INVISIBLE);
                }
                // Whitespace counts as content, so "  " gives the button its active style, yet
                // clickNext trims the value and rejects it.
                if (mCodeEdt.getText().toString().length() <= 0) {
                    mCodeHasContent = false;
                } else {
                    mCodeHasContent = true;
                }
                loginButtonChangeBackground(mCodeHasContent, mCommitBtn);
            }
        });

        mCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the clear button only if there is text, and losing focus
                // always hides it, matching the rule in the text watcher.
                if (b) {
                    if (mCodeEdt.getText().toString().length() > 0) {
                        mCodeDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mCodeDelLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_login) {
            if (!Utils.isConnected()) {
                ToastUtils.shortToastCenter(this, getString(R.string.toast_network));
                return;
            }
            clickNext();
        } else if (viewId == R.id.back_layout) {
            onBackPressed();
        } else if (viewId == R.id.phonecode_delete_layout) {
            mCodeEdt.setText(null);
        } else if (viewId == R.id.msg_code_tv) {
            // isQuickClick drops rapid repeat taps before the network check and the send.
            if (!AppUtils.isQuickClick()) {
                if (!Utils.isConnected()) {
                    ToastUtils.shortToastCenter(this, getString(R.string.toast_network));
                    return;
                }
                getCode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no token.
        finish();
    }

    private void clickNext() {
        try {
            // 隐藏键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Editable text = mCodeEdt.getText();
            if (text == null) {
                return;
            }

            // The code is trimmed before the empty check, so input made only of spaces shows
            // toast_phone_code and sends nothing.
            String code = text.toString().trim();
            if (StringUtils.isNullOrEmpty(code)) {
                toastShortCenter(R.string.toast_phone_code);
                return;
            }

            if (Utils.isConnected()) {
                commit(code);
            } else {
                toastLongCenter(R.string.toast_network);
            }

        } catch (Exception e) {
            processException(e);
        }
    }

    private void commit(String code) {
        // The waiting dialog opens before the request; onResponse, onFailure and the catch block
        // each close it, provided the activity is not finishing.
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getString(R.string.toast_loading));

        try {
            // The base URL is switched to kcUrl before createService is called; getCode follows
            // the same order.
            ServiceGenerator.changeApiBaseUrl(mLoginParams.kcUrl);
            Api api = ServiceGenerator.createService(Api.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            Map<String, Object> params = new HashMap<>();
            params.put("username", mLoginParams.account);
            // tid is sent only when the risk info exists and its tid is non-empty; otherwise the
            // request has no tid key.
            if (mRiskInfo != null && !TextUtils.isEmpty(mRiskInfo.tid)) {
                params.put("tid", mRiskInfo.tid);
            }
            params.put("code", code);
            params.put("clientId", GlobalKeeper.getClientId());
            params.put("reqid", UUID.randomUUID().toString());
            params.put("timestamp", System.currentTimeMillis());
            // The signature is computed from the map as filled so far, so it is put in last; it
            // covers a fresh reqid and the current timestamp, which makes each request's map
            // different.
            params.put("sign", ApiUtils.signRSA(params));

            api.kcGetTokenBy2FA(mLoginParams.kcRentCode, params, headers).enqueue(new Callback<Bean_Response2<AccessTokenModel>>() {

                @Override
                public void onResponse(Call<Bean_Response2<AccessTokenModel>> call, Response<Bean_Response2<AccessTokenModel>> response) {
                    // The callback can arrive after the activity starts finishing, so the dialog
                    // is cancelled only while the activity is still active.
                    if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) {
                        mWaitingDialog.cancel();
                    }

                    if (response.isSuccessful()) {
                        Bean_Response2<AccessTokenModel> body = response.body();
                        // Success needs four things: an HTTP 2xx status, a body, errorCode 0 and
                        // non-null data. A non-zero errorCode shows the server message, and a null
                        // body shows nothing.
                        if (body != null && body.getErrorCode() == 0 && body.getData() != null) {
                            AccessTokenModel accessTokenModel = body.getData();
                            // The creation time is set before both toJson calls, so the stored
                            // tokenJson and the returned extra both carry it.
                            accessTokenModel.setTokenCreatetime(System.currentTimeMillis());
                            accessTokenModel.setTokenJson(new Gson().toJson(accessTokenModel));

                            Intent intent = new Intent();
                            intent.putExtra("result_2fa_data", new Gson().toJson(accessTokenModel));
                            // The caller reads the token JSON from "result_2fa_data" when the
                            // result is RESULT_OK.
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } else if (body != null) {
                            toastLongCenter(body.getMessage());
                        }

                    } else {
                        // A non-2xx response shows only the status code, for example "401".
                        toastLongCenter(String.valueOf(response.code()));
                    }
                }

                @Override
                public void onFailure(Call<Bean_Response2<AccessTokenModel>> call, Throwable t) {
                    // onFailure handles transport errors, such as no connection or a timeout, and
                    // shows the throwable's message.
                    toastLongCenter(t.getMessage());

                    if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) {
                        mWaitingDialog.cancel();
                    }
                }
            });
        } catch (Throwable e) {
            // This catches errors thrown while the request is being built, such as a null
            // mLoginParams or a failure in signRSA, before anything is sent.
            if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) {
                mWaitingDialog.cancel();
            }
            toastLongCenter(e.getMessage());
        }
    }


    private void getCode() {
        // mLoading blocks a second send while one is running. The countdown starts and the flag is
        // set before the request. Every failure path calls initGetCodeUI, and a success leaves the
        // countdown running.
        if (!mLoading) {
            mCountDownTimer.start();
            mLoading = true;
            mGetMsgCodeTV.setTextColor(Color.parseColor("#81ADDA"));

            try {
                ServiceGenerator.changeApiBaseUrl(mLoginParams.kcUrl);
                Api api = ServiceGenerator.createService(Api.class);
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                Map<String, Object> params = new HashMap<>();
                params.put("username", mLoginParams.account);
                if (mRiskInfo != null && !TextUtils.isEmpty(mRiskInfo.tid)) {
                    params.put("tid", mRiskInfo.tid);
                }
                // Unlike commit, this request carries no code and no clientId, only the username,
                // the optional tid, reqid, timestamp and sign.
                params.put("reqid", UUID.randomUUID().toString());
                params.put("timestamp", System.currentTimeMillis());
                params.put("sign", ApiUtils.signRSA(params));

                api.kcSendCode(mLoginParams.kcRentCode, params, headers).enqueue(new Callback<Bean_Response2<Object>>() {

                    @Override
                    public void onResponse(Call<Bean_Response2<Object>> call, Response<Bean_Response2<Object>> response) {
                        if (response.isSuccessful()) {
                            Bean_Response2<Object> body = response.body();
                            if (body != null && body.getErrorCode() == 0) {
                                toastShortCenter(R.string.toast_sms_success);

                            } else {
                                // With a null body, the toast shows the get_code text followed by
                                // a colon and nothing after it.
                                toastLongCenter(getString(R.string.get_code) + ":" + (body != null ? body.getMessage() : ""));
                                initGetCodeUI();
                            }

                        } else {
                            initGetCodeUI();
                            toastLongCenter(getString(R.string.get_code) + ":" + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Bean_Response2<Object>> call, Throwable t) {
                        toastLongCenter(getString(R.string.get_code) + ":" + t.getMessage());
                        initGetCodeUI();
                    }
                });

            } catch (Throwable e) {
                toastLongCenter(getString(R.string.get_code) + ":" + e.getMessage());
                initGetCodeUI();
            }
        }
    }
}
