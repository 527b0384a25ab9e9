/*
 * Password login using tenant code, account and password. login validates the fields in order and
 * then asks the base class for the server address. That result comes back through
 * getBaseUrlCallback, then getSupportFunc, then funcSupportCallback. funcSupportCallback stores
 * the KC URL and tenant code and starts a LoginService with this activity as its listener. The
 * shared mWaitingDialog stays up across this chain; every terminal callback (two-factor, token
 * error, success, failure) dismisses it.
 */
package cn.com.garrolix.xrm.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.LoginParams;
import cn.com.garrolix.xrm.login.model.SupportFunc;
import cn.com.garrolix.xrm.user.RentUserInfo;
import cn.com.garrolix.xrm.util.Utils;

import com.baidu.mapapi.SDKInitializer;

/**
 * 账号密码登录（租户编号 + 账号 + 密码）：先按租户编号取服务器地址和登录配置，再由 LoginService 登录。
 */
public class LoginPWActivity extends LoginBaseActivity implements LoginService.LoginListener {
    private EditText mRentCodeET;
    private EditText mAccountET;
    private EditText mPwET;
    private CheckBox mPrivacyBox;
    /**
     * Starts false, so the password is masked until the toggle is clicked.
     */
    private boolean mShowPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mRentCodeET = findViewById(R.id.edt_rentcode);
        mAccountET = findViewById(R.id.edt_username);
        mPwET = findViewById(R.id.edt_password);
        mPrivacyBox = findViewById(R.id.check_privacy);
        TextView agreement = findViewById(R.id.user_agreement);
        // charSequence comes from the base class; LinkMovementMethod makes its link spans
        // clickable.
        agreement.setText(charSequence);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Prefilled with the tenant code remembered for the current server URL.
        mRentCodeET.setText(RentUserInfo.getRentCode(AppUtils.getServerUrl(this)));
        for (int id : new int[]{R.id.btn_login, R.id.forget_pw, R.id.msg_login, R.id.system_setting_layout,
                R.id.language_layout, R.id.relative_show_or_not_password, R.id.relative_rentcode_delete,
                R.id.relative_username_delete, R.id.relative_password_delete}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.forget_pw) {
            gotoChangePasswordActivity();
        } else if (id == R.id.msg_login) {
            Intent intent = new Intent(this, LoginMSGActivity.class);
            // Hands the trimmed tenant code to the message-login screen and closes this one.
            intent.putExtra("rentcode", mRentCodeET.getText().toString().trim());
            startActivity(intent);
            finish();
        } else if (id == R.id.system_setting_layout) {
            gotoChangeServerUrlActivity();
        } else if (id == R.id.language_layout) {
            gotoLanguageSettingsActivity();
        } else if (id == R.id.relative_show_or_not_password) {
            mShowPassword = !mShowPassword;
            // Switches the field between plain text and masked dots; the field content is kept.
            mPwET.setTransformationMethod(mShowPassword ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        } else if (id == R.id.relative_rentcode_delete) {
            mRentCodeET.setText(null);
        } else if (id == R.id.relative_username_delete) {
            mAccountET.setText(null);
        } else if (id == R.id.relative_password_delete) {
            mPwET.setText(null);
        }
    }

    private void login() {
        String rentCode = mRentCodeET.getText().toString().trim();
        // Checks run in order: tenant code, account, password, privacy box, network. The first
        // failure shows one toast or dialog and stops.
        if (TextUtils.isEmpty(rentCode)) {
            toastLongCenter(R.string.toast_rentcode);
            return;
        }
        if (TextUtils.isEmpty(mAccountET.getText().toString().trim())) {
            toastLongCenter(R.string.toast_account);
            return;
        }
        if (TextUtils.isEmpty(mPwET.getText().toString().trim())) {
            toastLongCenter(R.string.toast_pw);
            return;
        }
        if (!mPrivacyBox.isChecked()) {
            // Agreeing in the dialog leads to agreePrivacyCallback, which ticks the box and calls
            // login again, so every check runs a second time.
            showPrivacyDialog();
            return;
        }
        if (!Utils.isConnected()) {
            toastLongCenter(R.string.toast_network);
            return;
        }
        // Shown only if not already showing, so repeated taps reuse the one dialog; the message is
        // updated either way.
        if (!mWaitingDialog.isShowing()) mWaitingDialog.show();
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_logining));
        // The answer arrives asynchronously in getBaseUrlCallback.
        getServerBaseUrl(rentCode, BASE_URL_TYPE);
    }

    @Override
    protected void agreePrivacyCallback() {
        mPrivacyBox.setChecked(true);
        login();
    }

    @Override
    protected void getBaseUrlCallback(String rentcode) {
        getSupportFunc();
    }

    @Override
    protected void funcSupportCallback(SupportFunc supportFunc) {
        // Normalises the URL to end with "/", e.g. host/kc becomes host/kc/; an empty or null
        // value is stored unchanged.
        if (!TextUtils.isEmpty(supportFunc.KCUrl) && !supportFunc.KCUrl.endsWith("/")) {
            supportFunc.KCUrl += "/";
        }
        AppUtils.setKCUrl(supportFunc.KCUrl);
        AppUtils.setKCRentcode(supportFunc.TenantCode);

        if (!mWaitingDialog.isShowing()) mWaitingDialog.show();
        LoginParams loginParams = new LoginParams();
        loginParams.loginType = -1;
        loginParams.loginMethod = 0;
        // Read back from AppUtils, so the login uses exactly the values just stored.
        loginParams.kcUrl = AppUtils.getKCUrl();
        loginParams.kcRentCode = AppUtils.getKCRentcode();
        loginParams.account = mAccountET.getText().toString().trim();
        // The password is trimmed here as well, so leading or trailing spaces are never sent.
        loginParams.password = mPwET.getText().toString().trim();
        // A new service is created for each attempt, with this activity receiving its callbacks.
        LoginService loginService = new LoginService(this, loginParams);
        loginService.setLoginListener(this);
        loginService.start();
    }

    @Override
    public void kcLogin2FA(KcLogin kcLogin) {
        // 二次验证在新的登录页完成
        if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        // Two-factor verification continues on LoginActivity, and this screen closes.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void tokenErrorCallback(String errorMessage) {
        if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        toastLongCenter(errorMessage);
    }

    @Override
    public void loginSuccess(LoginParams loginParams) {
        if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        // The map SDK is initialised here only when XrmApplication.gGaode is false.
        if (!XrmApplication.gGaode) {
            SDKInitializer.initialize(XrmApplication.getContext());
        }
        // Started before navigation without waiting for its result.
        new UnnessaryParamsService(this).start();
        gotoMainActivity();
        finish();
    }

    @Override
    public void loginFailure(LoginParams loginParams) {
        if (mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        toastLongCenter(loginParams.errorMsg);
    }

    @Override
    public void loginUpdateDialogTips(String updateTitle, String updateContent) {
        // Changes only the text of a dialog that is already showing; it never reopens it.
        if (mWaitingDialog.isShowing()) mWaitingDialog.setMessage(updateContent);
    }
}
