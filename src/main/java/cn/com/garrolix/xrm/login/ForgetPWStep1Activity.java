/*
 * First step of password recovery: the user types a phone number and an SMS code, can request the
 * code by tapping msg_code_tv, and taps the Next button to have the message server check the pair.
 * ForgetPWStep2Activity opens, carrying both values, only when the server answers with error code
 * 0. Text watchers keep the two delete icons and the two HasContent flags in step with the fields,
 * and every change passes both flags to loginButtonChangeBackground. Any change to the phone
 * number empties the code field.
 */
package cn.com.garrolix.xrm.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.login.utils.LoginUtils;
import cn.com.garrolix.xrm.model.BooleanEntity;
import cn.com.garrolix.xrm.util.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPWStep1Activity extends LoginBaseActivity implements View.OnClickListener {

    private RelativeLayout mRootLayout;
    private RelativeLayout mPhoneNumbDelLayout, mPhoneCodeDelLayout;
    private EditText mPhoneNumbEdt, mPhoneCodeEdt;
    private LinearLayout mBackLayout;
    private Button mNextBtn;
    //手机号码和验证码是否有内容
    private boolean mPhoneNumbHasContent, mPhoneCodeHasContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions while building the layout go to processException, so onCreate does not throw
        // them.
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected void onResume() {
        // Both flags start false, so the first resume passes false; later resumes pass whatever
        // the watchers last recorded.
        super.onResume();
        //手机号是否为空来改变登录按钮的背景
        loginButtonChangeBackground(mPhoneNumbHasContent && mPhoneCodeHasContent, mNextBtn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.forget_pw_step1;
    }

    @Override
    protected void initViews() {
        mRootLayout = (RelativeLayout) findViewById(R.id.msg_login_root);
        // Tapping the root layout outside the fields hides the soft keyboard.
        mRootLayout.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        mPhoneNumbEdt = (EditText) findViewById(R.id.edt_phone_numb);
        mPhoneCodeEdt = (EditText) findViewById(R.id.edt_phone_code);
        mPhoneNumbDelLayout = (RelativeLayout) findViewById(R.id.phonenumb_delete_layout);
        mPhoneCodeDelLayout = (RelativeLayout) findViewById(R.id.phonecode_delete_layout);
        mGetMsgCodeTV = (TextView) findViewById(R.id.msg_code_tv);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mNextBtn = (Button) findViewById(R.id.btn_login);
        // This background is set before any text exists; onResume, which runs after onCreate, then
        // calls loginButtonChangeBackground with both flags false.
        mNextBtn.setBackgroundResource(R.drawable.login_button_focused);
        mGetMsgCodeTV.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        mPhoneNumbDelLayout.setOnClickListener(this);
        mPhoneCodeDelLayout.setOnClickListener(this);
        mPhoneNumbEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the phone number clears the code, so a code is never left paired
                // with a different number; this setText also fires the code watcher, which resets
                // mPhoneCodeHasContent to false.
                mPhoneCodeEdt.setText(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field is both non-empty and focused, so
                // typing into it shows the icon and emptying it hides it.
                if (mPhoneNumbEdt.getText().toString().length() > 0
                        && mPhoneNumbEdt.isFocused()) {
                    mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                }
                // The flag is true for any non-empty text, including spaces only; the trimmed
                // check happens later, in clickNext.
                if (mPhoneNumbEdt.getText().toString().length() <= 0) {
                    mPhoneNumbHasContent = false;
                } else {
                    mPhoneNumbHasContent = true;
                }
                loginButtonChangeBackground(mPhoneNumbHasContent && mPhoneCodeHasContent, mNextBtn);
            }
        });
        mPhoneCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneCodeEdt.getText().toString().length() > 0
                        && mPhoneCodeEdt.isFocused()) {
                    mPhoneCodeDelLayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, unlike the phone field's GONE, keeps the code delete icon's
                    // layout space while it is hidden.
                    mPhoneCodeDelLayout.setVisibility(View.INVISIBLE);
                }
                if (mPhoneCodeEdt.getText().toString().length() <= 0) {
                    mPhoneCodeHasContent = false;
                } else {
                    mPhoneCodeHasContent = true;
                }
                loginButtonChangeBackground(mPhoneCodeHasContent && mPhoneNumbHasContent, mNextBtn);
            }
        });
        mPhoneCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the icon appears only if text exists; on losing focus it is
                // hidden whatever the content.
                if (hasFocus) {
                    if (mPhoneCodeEdt.getText().toString().length() > 0) {
                        mPhoneCodeDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneCodeDelLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPhoneNumbEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPhoneNumbEdt.getText().toString().length() > 0) {
                        mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views, told apart by id.
        int id = v.getId();
        if (id == R.id.btn_login) {
            clickNext();
        } else if (id == R.id.back_layout) {
            onBackPressed();
        } else if (id == R.id.phonenumb_delete_layout) {
            // Clearing the number also fires its watcher, which in turn clears the code field.
            mPhoneNumbEdt.setText(null);
        } else if (id == R.id.phonecode_delete_layout) {
            mPhoneCodeEdt.setText(null);
        } else if (id == R.id.msg_code_tv) {
            //获取到手机号
            String phoneNumb = mPhoneNumbEdt.getText().toString();
            //判断手机号时候为空
            if (TextUtils.isEmpty(phoneNumb)) {
                toastShortCenter(R.string.toast_phone);
                return;
            }

            // The format check comes after the empty check, so an empty field gets the toast_phone
            // message rather than the format message.
            if (!LoginUtils.isMobileNumb(phoneNumb)) {
                toastShortCenter(R.string.toast_correct_phonenumb);
                return;
            }

            //快速重复点击则忽略这次点击
            if (AppUtils.isQuickClick()) {
                // Throttling sits after validation, so invalid input always gets its toast and
                // only valid requests are dropped on quick repeats.
                return;
            }
            //判断是否有网络
            if (!Utils.isConnected()) {
                ToastUtils.shortToastCenter(ForgetPWStep1Activity.this, getString(R.string
                        .toast_network));
                return;
            }
            // Reached only when the number is non-empty, well formed, not a quick repeat, and the
            // device is online.
            getPhoneCode(phoneNumb, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, whether from the key or from back_layout, just finishes this screen.
        finish();
    }

    /**
     * 点击下一步
     */
    private void clickNext() {
        try {
            // The keyboard is hidden only when a focused view with a window token exists.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Editable editable = mPhoneNumbEdt.getText();
            // If either field has no Editable, the method returns without any message.
            if (editable == null) {
                return;
            }

            Editable editable1 = mPhoneCodeEdt.getText();
            if (editable1 == null) {
                return;
            }

            //手机号
            String phoneNumb = editable.toString().trim();
            // The values are trimmed first, so input made only of spaces counts as empty here even
            // though it set the HasContent flags.
            if (StringUtils.isNullOrEmpty(phoneNumb)) {
                toastShortCenter(R.string.toast_phone);
                return;
            }

            //手机验证码
            String phoneCode = editable1.toString().trim();
            if (StringUtils.isNullOrEmpty(phoneCode)) {
                toastShortCenter(R.string.toast_phone_code);
                return;
            }

            // Without a connection the request is skipped and a long toast explains why; the
            // dialog title is set here, and next shows the dialog.
            if (Utils.isConnected()) {
                mWaitingDialog.setTitle(getString(R.string.toast_tips));
                next(phoneNumb, phoneCode);
            } else {
                toastLongCenter(R.string.toast_network);
            }
        } catch (Exception e) {
            processException(e);
        }
    }

    private void next(String phoneNumb, String phoneCode) {
        // The dialog is shown only if it is not already visible; both callbacks below dismiss it.
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getString(R.string.toast_loading));
        // The shared ServiceGenerator base URL is switched to the message server before
        // createService, so the Api built next uses that URL.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getMsgServerUrl(this));
        Api api = ServiceGenerator.createService(Api.class);
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumb);
        map.put("code", phoneCode);
        // The timestamp is added before signing, so the signature covers phoneNumber, code and
        // timestamp; the signature is put in afterwards and is not part of what was signed.
        map.put("timestamp", System.currentTimeMillis());
        map.put("signature", ApiUtils.signMD5(map));
        map.remove("sign");
        // enqueue sends the request asynchronously; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks use the dialog and toasts directly.
        final Call<Bean_Response<BooleanEntity>> checkPhoneCodeResult = api.checkPhoneCode(map);
        checkPhoneCodeResult.enqueue(new Callback<Bean_Response<BooleanEntity>>() {
            @Override
            public void onResponse(Call<Bean_Response<BooleanEntity>> call, Response<Bean_Response<BooleanEntity>> resp) {
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                // An HTTP 2xx reply with errorCode 0 moves on to step two; a non-zero code shows
                // the server's message, and a missing body shows toast_getdata_error.
                if (resp.isSuccessful()) {
                    Bean_Response<BooleanEntity> response = resp.body();
                    if (response != null && response.getErrorCode() == 0) {
                        Intent intent = new Intent(ForgetPWStep1Activity.this, ForgetPWStep2Activity.class);
                        intent.putExtra(ForgetPWStep2Activity.FORGET_PW_NUMB, phoneNumb);
                        intent.putExtra(ForgetPWStep2Activity.FORGET_PW_CODE, phoneCode);
                        startActivity(intent);
                    } else if (response != null) {
                        toastLongCenter(response.getMessage());
                    } else {
                        toastLongCenter(R.string.toast_getdata_error);
                    }
                } else {
                    // A non-2xx reply shows only the bare status code; for example, a 500 reply
                    // shows the text 500.
                    Log.d(TAG, "response code:" + resp.code());
                    toastLongCenter(resp.code() + "");
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<BooleanEntity>> call, Throwable t) {
                // Transport or conversion failures also dismiss the dialog, then log the request
                // URL and show the throwable's message.
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                toastLongCenter(t.getMessage());
            }
        });
    }
}
