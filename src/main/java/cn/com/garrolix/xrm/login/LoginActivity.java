/*
 * Drives the login screen with three sign-in routes: account and password (with an offline check
 * against the last stored user), phone number plus SMS code, and third-party providers opened in a
 * web view. Each onResume makes sure a rent code and server URL exist, then calls getSupportFunc,
 * whose SupportFunc result funcSupportCallback turns into the privacy prompt, registration,
 * recovery, SMS and provider options. Online logins go to a LoginService whose listener callbacks
 * close the waiting dialog and open the main screen or show the error. A two-factor step
 * round-trips through Login2FAActivity and resumes with the saved LoginParams.
 */
package cn.com.garrolix.xrm.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.log.LogManager;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.camerax.CameraXActivity;
import cn.com.garrolix.xrm.dialog.PrivacyUpdateDialog;
import cn.com.garrolix.xrm.login.model.KcLogin;
import cn.com.garrolix.xrm.login.model.LoginParams;
import cn.com.garrolix.xrm.login.model.PasswordPolicyInfo;
import cn.com.garrolix.xrm.login.model.PrivacyConfig;
import cn.com.garrolix.xrm.login.model.RegisterConfig;
import cn.com.garrolix.xrm.login.model.SupportFunc;
import cn.com.garrolix.xrm.login.model.ThirdPartyConfig;
import cn.com.garrolix.xrm.login.model.ThirdPartyInfo;
import cn.com.garrolix.xrm.login.utils.LoginUtils;
import cn.com.garrolix.xrm.permission.PermissionManager;
import cn.com.garrolix.xrm.user.RentUserInfo;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.util.Utils;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Calendar;

import tech.oom.idealrecorder.utils.Log;

/**
 * Serves as the click handler for every view wired in init and as the LoginService.LoginListener
 * that receives login outcomes.
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener, LoginService.LoginListener {
    private CheckBox mPrivacyBox;

    private TextView mPrivacyTV;

    private LinearLayout mLanguageLayout;
    private TextView mLanguageTV;

    private RelativeLayout mRootLayout;
    private ImageView mLoginLogo;
    private Button mLoginBT;

    private TextView mRegisterTV;
    private TextView mCompanyTV;
    private TextView mSettingsTV;

    /**
     * Selects the active form: 0 shows account and password, 1 shows phone number and SMS code.
     * onClick, the text watchers, onResume and login all branch on it, and funcSupportCallback
     * forces it back to 0 when SMS login is unavailable.
     */
    private int mLoginMethod = 0;
    /**
     * Sent as the loginType query value on the recovery URL. funcSupportCallback sets 3 when both
     * SMS and email login are supported, 1 for SMS only, 2 for email only, and 1 otherwise.
     */
    private int mFindPwMethod = 1;
    /**
     * Chooses what the forgot-password link does: 1 opens the in-app change password screen and 2
     * opens the URL kept in the link's tag. The starting 0 matches neither, so the link does
     * nothing until funcSupportCallback has run.
     */
    private int mFindPwType = 0;

    /**
     * Start time of the current run of logo taps; together with clickCount it detects five taps
     * within one second (see onClick).
     */
    private long lastClickTime = 0;
    private int clickCount = 0;
    /**
     * Passed to LogManager.start; it shows the returned message in a long centred toast.
     */
    private final LogManager.Callback cb = (ok, message) -> toastLongCenter(message);

    private LinearLayout mPwLayout;
    private EditText mPwET;
    private TextView mPwTitleTV;
    private RelativeLayout mPwDelLayout;
    private TextView mForgotTV;

    private LinearLayout mAccountLayout;
    private EditText mAccountET;
    private RelativeLayout mAccountDelLayout;

    private RelativeLayout mEyeLayout;
    private ImageView mEyeImg;
    private boolean isOpenEye;

    private View mTitleDivideView;

    private LinearLayout mPhoneNumbLayout;
    private EditText mPhoneNumbET;
    private TextView mCodeTitleTV;
    private RelativeLayout mPhoneNumbDelLayout;

    private LinearLayout mCodeLayout;
    private EditText mCodeET;
    private RelativeLayout mCodeDelLayout;

    private LinearLayout mThirdPartLayout;
    private LinearLayout mThirdLoginLayout;
    private ThirdLoginAdapter mThirdLoginAdapter;

    /**
     * Whether each input currently holds text. The text watchers in initValue keep these up to
     * date, and they are combined per login method to enable the login button.
     */
    private boolean mAccountHasContent;
    private boolean mPwHasContent;
    private boolean mPhoneNumbHasContent;
    private boolean mCodeHasContent;

    /**
     * Title text sizes in pixels, computed in initValue from 18 and 15 dp; the selected login tab
     * uses dp18 in bold and the other tab uses dp15.
     */
    private int dp18, dp15;

    /**
     * Stored user from the previous login, used to prefill the account field and to check
     * credentials for offline login.
     */
    private SystemUserModel lastLoginUser;

    private PrivacyUpdateDialog mUpdatePrivacyDialog;

    /**
     * Parameters of the last password or SMS login, kept so the 2FA screen and the 2FA result can
     * continue that same login.
     */
    private LoginParams mCurrentLoginParams;

    private ModifyRentCodeDialog modifyRentCodeDialog;

    /**
     * Tenant rent code read for the current server URL; an empty or blank value makes onResume ask
     * for one.
     */
    private String mRentCode;

    /**
     * True when the pending login came from a provider button and false when it came from the
     * login button; login, and the retry after agreeing to the privacy terms, branch on it.
     */
    private boolean mThirdLogin;

    /**
     * Provider taken from the tag of the last tapped third-party button.
     */
    private ThirdPartyInfo thirdPartyInfo;

    /**
     * Registered as a field because activity result launchers must be registered before the
     * activity is started; its callback only logs the result.
     */
    private ActivityResultLauncher<Intent> takeVuePhotoLaucher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        LogUtils.d("takeVuePhotoLaucher result:" + result.toString());
    });

    /**
     * Receives the result of the provider web view started in login. Only RESULT_OK with data is
     * handled; anything else is dropped without a message.
     */
    private final ActivityResultLauncher<Intent> thirdLoginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        if (result == null || result.getData() == null) return;
        int resultCode = result.getResultCode();
        if( resultCode == Activity.RESULT_OK) {
            String tokenJson = result.getData().getStringExtra(X5WebViewActivity.THIRD_LOGIN_CALLBACK_DATA);
            LogUtils.d("oss callback received");
            AccessTokenModel accessTokenModel;
            try {
                // The token JSON is stamped with the local receive time under createdon before it
                // becomes an AccessTokenModel, so the kept JSON and the model both carry it. A
                // JSON value that is not an object skips the stamp.
                JsonElement element = new Gson().fromJson(tokenJson, JsonElement.class);
                if (element != null && element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    jsonObject.addProperty("createdon", System.currentTimeMillis());
                    tokenJson = jsonObject.toString();
                }
                accessTokenModel = new Gson().fromJson(tokenJson, new TypeToken<AccessTokenModel>(){}.getType());
            } catch (JsonParseException e) {
                accessTokenModel = null;
            }
            if (accessTokenModel == null || TextUtils.isEmpty( accessTokenModel.getAccessToken() )) {
                ToastUtils.shortToastCenter( this, "Login failed, params error"  );
                return;
            }
            // Keeps the stamped JSON text alongside the parsed model before the third-party login
            // starts.
            accessTokenModel.setTokenJson(tokenJson);
            loginByThirdParty(accessTokenModel);
        }
    });

    /**
     * Receives the result of Login2FAActivity, started by kcLogin2FA, and continues the
     * interrupted login with the returned token.
     */
    private final ActivityResultLauncher<Intent> laucher2FA = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        if (result == null || result.getData() == null) return;
        int resultCode = result.getResultCode();
        if( resultCode == Activity.RESULT_OK){
            String tokenJson = result.getData().getStringExtra("result_2fa_data");
            LogUtils.d("2fa callback received");
            AccessTokenModel accessTokenModel = new Gson().fromJson(tokenJson, new TypeToken<AccessTokenModel>(){}.getType());
            if( accessTokenModel == null || TextUtils.isEmpty( accessTokenModel.getAccessToken() )) {
                ToastUtils.shortToastCenter( this, "Login failed, params error"  );
                return;
            }
            // Reuses mCurrentLoginParams, the parameters that led to the 2FA request, so the
            // finishing login carries the same account data that was challenged.
            LoginService loginService = new LoginService(this, mCurrentLoginParams );
            loginService.setLoginListener(this);
            if( !mWaitingDialog.isShowing()) mWaitingDialog.show();
            mWaitingDialog.setMessage( getResources().getString(R.string.toast_logining) );
            // loginApp runs on a new background thread here instead of through start; the second
            // argument true is passed as given.
            new Thread( () -> {
                loginService.loginApp(accessTokenModel, true);
            }).start();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        // The rent code is looked up by the stored server URL, so it must be read here before
        // onResume checks it.
        mRentCode = RentUserInfo.getRentCode(AppUtils.getServerUrl(this));
        // init binds the views and click listeners first, because initValue needs those views to
        // attach watchers and prefill the account.
        init();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With mCustomize set, the rent code and server URL checks are skipped and the support
        // functions are fetched directly.
        if (mCustomize) {
            getSupportFunc();
            if (mLoginMethod == 0) {
                loginButtonChangeBackground(
                        mAccountHasContent && mPwHasContent,
                        mLoginBT);
            } else if (mLoginMethod == 1) {
                loginButtonChangeBackground(
                        mPhoneNumbHasContent && mCodeHasContent,
                        mLoginBT);
            }
        } else {
            // Order matters: a server URL is resolved from the rent code, and getSupportFunc is
            // reached only once a server URL exists. Each early return waits for the rent dialog
            // or for getBaseUrlCallback to continue the setup.
            if (TextUtils.isEmpty(mRentCode) || TextUtils.isEmpty(mRentCode.trim())) {
                showRentDialog();
                return;
            }

            if (TextUtils.isEmpty(AppUtils.getServerUrl(this))) {
                getServerBaseUrl(mRentCode.trim(), BASE_URL_TYPE);
                return;
            }

            getSupportFunc();

            // Refreshes the login button because field contents may have changed while the screen
            // was in the background.
            if (mLoginMethod == 0) {
                loginButtonChangeBackground(
                        mAccountHasContent && mPwHasContent,
                        mLoginBT);
            } else if (mLoginMethod == 1) {
                loginButtonChangeBackground(
                        mPhoneNumbHasContent && mCodeHasContent,
                        mLoginBT);
            }
        }
    }

    /**
     * Opens the rent code dialog prefilled with the current code. A confirmed code is resolved to
     * a server URL only when the device is connected, and getBaseUrlCallback then dismisses the
     * dialog. Cancel has no action here.
     */
    private void showRentDialog() {
        modifyRentCodeDialog = new ModifyRentCodeDialog(this, mRentCode);
        modifyRentCodeDialog.setOnClickBottomListener(new ModifyRentCodeDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String rentcode) {
                if (Utils.isConnected()){
                    getServerBaseUrl(rentcode, BASE_URL_TYPE);
                }else {
                    toastLongCenter(R.string.toast_network);
                }
            }

            @Override
            public void onNegtiveClick() {

            }
        });
        modifyRentCodeDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_settings) {
            gotoChangeServerUrlActivity();
        } else if (v.getId() == R.id.login_logo) {
            // Five logo taps within one second start LogManager. lastClickTime is set only on the
            // first tap of a run, so every tap is measured from it. Taps at t, t+200, t+400, t+600
            // and t+800 ms reach a count of 5 and start it; a tap at t+1100 instead restarts the
            // run with a count of 1.
            long thisClickTime = System.currentTimeMillis();
            if (thisClickTime - lastClickTime < 1000) {
                clickCount++;
                if (clickCount >= 5) {
                    clickCount = 0;
                    lastClickTime = 0;
                    LogManager logMgr = LogManager.getInstance(LoginActivity.this);
                    logMgr.start(cb);
                }
            } else {
                clickCount = 1;
                lastClickTime = thisClickTime;
            }
        } else if (v.getId() == R.id.register) {
            // funcSupportCallback stored the register URL in this view's tag, already carrying the
            // languageCode parameter; it is opened with an ACTION_VIEW intent.
            String registerUrl = (String) v.getTag();
            LogUtils.d("register url:" + registerUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(registerUrl));
            startActivity(intent);
        } else if (v.getId() == R.id.company) {
            // Changing the tenant is refused while mCustomize is set.
            if (mCustomize) {
                toastLongCenter(R.string.toast_close_custom_url);
            } else {
                showRentDialog();
            }
        } else if (v.getId() == R.id.language_layout) {
            gotoLanguageSettingsActivity();
        } else if (v.getId() == R.id.relative_show_or_not_password) {
            // Switching the transformation method can move the cursor, so after each toggle the
            // cursor is put back at the end of the password.
            if (isOpenEye) {
                mEyeImg.setImageResource(R.mipmap.fwy_eye_close_lined);
                mPwET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPwET.setSelection(mPwET.getText().length());
                isOpenEye = false;
            } else {
                mEyeImg.setImageResource(R.mipmap.fwy_eye_lined);
                mPwET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mPwET.setSelection(mPwET.getText().length());
                isOpenEye = true;
            }
        } else if (v.getId() == R.id.title_pw) {
            // Password tab: shows the account and password rows, makes its own title bold and
            // larger, and recomputes the button from the password fields only.
            mLoginMethod = 0;
            mAccountLayout.setVisibility(View.VISIBLE);
            mPwLayout.setVisibility(View.VISIBLE);
            mPhoneNumbLayout.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);

            loginButtonChangeBackground(
                    (mAccountHasContent && mPwHasContent),
                    mLoginBT);

            mPwTitleTV.setTypeface(Typeface.DEFAULT_BOLD);
            mPwTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);

            mCodeTitleTV.setTypeface(Typeface.DEFAULT);
            mCodeTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp15);

        } else if (v.getId() == R.id.title_sms) {
            mLoginMethod = 1;
            mAccountLayout.setVisibility(View.GONE);
            mPwLayout.setVisibility(View.GONE);
            mPhoneNumbLayout.setVisibility(View.VISIBLE);
            mCodeLayout.setVisibility(View.VISIBLE);

            mPwTitleTV.setTypeface(Typeface.DEFAULT);
            mPwTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp15);
            mCodeTitleTV.setTypeface(Typeface.DEFAULT_BOLD);
            mCodeTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp18);

            // The SMS tab prefills the last saved phone number, if there is one, and opens the
            // keyboard on it. Setting that text also clears the code field through the phone
            // watcher.
            String phoneNumb = AppUtils.getMsgPhoneNumb(this);

            if (!TextUtils.isEmpty(phoneNumb)) {
                mPhoneNumbET.setText(phoneNumb);
                showSoftInputFromWindow(this, mPhoneNumbET);
            }

            loginButtonChangeBackground(
                    (mPhoneNumbHasContent && mCodeHasContent),
                    mLoginBT);
        } else if (v.getId() == R.id.forget_pw) {
            // mFindPwType 2 means funcSupportCallback stored a recovery URL in the tag, and 1
            // opens the in-app screen. Any other value ignores the tap.
            if (mFindPwType == 1) {
                gotoChangePasswordActivity();
            } else if (mFindPwType == 2) {
                String pwUrl = (String) v.getTag();
                LogUtils.d("find pw url:" + pwUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pwUrl));
                startActivity(intent);
            }
        } else if (v.getId() == R.id.msg_code_tv){
            // An SMS code request needs, in this order, a non-empty and valid mobile number, no
            // quick repeat tap, and a network connection.
            String phone = mPhoneNumbET.getText().toString();
            if (TextUtils.isEmpty(phone)){
                toastShortCenter(R.string.toast_phone);
                return;
            }

            if (!LoginUtils.isMobileNumb(phone)){
                toastShortCenter(R.string.toast_correct_phonenumb);
                return;
            }

            if (AppUtils.isQuickClick()){
                return;
            }

            if (Utils.isConnected()){
                getPhoneCode(phone,0);
            }else {
                ToastUtils.shortToastCenter(this, getString(R.string.toast_network));
            }
        } else if(v.getId() == R.id.btn_login){
            // Clearing mThirdLogin makes login take the password or SMS path even if a provider
            // button was tapped earlier.
            mThirdLogin = false;
            login();
        } else if (v.getId() == R.id.relative_account_delete) {
            // Clearing the account also clears the password; the account watcher would clear it
            // too once the account is empty.
            mAccountET.setText(null);
            mPwET.setText(null);
        } else if (v.getId() == R.id.relative_pw_delete) {
            mPwET.setText(null);
        } else if (v.getId() == R.id.relative_phone_numb_delete){
            mPhoneNumbET.setText(null);
        } else if (v.getId() == R.id.relative_code_delete){
            mCodeET.setText(null);
        } else if(v.getId() == R.id.relative_login_activity){
            // A tap on the background hides the soft keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if(imm!=null){
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
            }
        }
    }

    /**
     * Looks up every view in activity_login_new and routes their clicks to onClick. mGetMsgCodeTV
     * is assigned here although it is declared in the base class.
     */
    private void init() {
        mRootLayout = findViewById(R.id.relative_login_activity);
        mRootLayout.setOnClickListener(this);

        mLoginLogo = findViewById(R.id.login_logo);
        mLoginLogo.setOnClickListener(this);

        mLanguageLayout = findViewById(R.id.language_layout);
        mLanguageTV = findViewById(R.id.language_text);
        mLanguageLayout.setOnClickListener(this);

        mRegisterTV = findViewById(R.id.register);
        mRegisterTV.setOnClickListener(this);

        mPwTitleTV = findViewById(R.id.title_pw);
        mPwTitleTV.setOnClickListener(this);

        mAccountLayout = findViewById(R.id.layout_pw_account);
        mAccountET = findViewById(R.id.edt_account);
        mAccountDelLayout = findViewById(R.id.relative_account_delete);
        mAccountDelLayout.setOnClickListener(this);

        mPwLayout = findViewById(R.id.layout_pw_pw);
        mPwET = findViewById(R.id.edt_pw);
        mPwDelLayout = findViewById(R.id.relative_pw_delete);
        mEyeLayout = findViewById(R.id.relative_show_or_not_password);
        mEyeImg = findViewById(R.id.showOrNotPassword);
        mPwDelLayout.setOnClickListener(this);
        mEyeLayout.setOnClickListener(this);

        mForgotTV = findViewById(R.id.forget_pw);

        mTitleDivideView = findViewById(R.id.title_divide);

        mCodeTitleTV = findViewById(R.id.title_sms);
        mCodeTitleTV.setOnClickListener(this);
        mPhoneNumbLayout = findViewById(R.id.layout_msg_numbs);
        mPhoneNumbET = findViewById(R.id.edt_phone_numb);
        mPhoneNumbDelLayout = findViewById(R.id.relative_phone_numb_delete);
        mPhoneNumbDelLayout.setOnClickListener(this);

        mCodeLayout = findViewById(R.id.layout_msg_code);
        mCodeET = findViewById(R.id.edt_code);
        mCodeDelLayout = findViewById(R.id.relative_code_delete);
        mGetMsgCodeTV = findViewById(R.id.msg_code_tv);
        mCodeDelLayout.setOnClickListener(this);
        mGetMsgCodeTV.setOnClickListener(this);
        mForgotTV.setOnClickListener(this);
        mLoginBT = findViewById(R.id.btn_login);
        mLoginBT.setOnClickListener(this);

        mPrivacyBox = findViewById(R.id.check_privacy);
        mPrivacyTV = findViewById(R.id.user_agreement);

        mCompanyTV = findViewById( R.id.company );
        mSettingsTV = findViewById(R.id.login_settings);
        mCompanyTV.setOnClickListener(this);
        mSettingsTV.setOnClickListener(this);

        mThirdPartLayout = findViewById(R.id.third_part_layout);
        mThirdLoginLayout = findViewById(R.id.third_login_layout);

        String folderPath = getExternalFilesDir(null).getAbsolutePath();
        folderPath += File.separator;

        // This button asks for the camera permission group. Once it is granted, CameraXActivity
        // opens as a normal rear camera that does not return a photo id; a denial shows a toast on
        // the UI thread.
        findViewById(R.id.test_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager.permission(LoginActivity.this, new PermissionManager.OnPermissionGrantCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(LoginActivity.this, CameraXActivity.class);
                        intent.putExtra(CameraXActivity.willReturnPHOTOID, false);
                        intent.putExtra(CameraXActivity.cameraType, "normal");
                        intent.putExtra(CameraXActivity.cameraFront, false);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied() {
                        runOnUiThread(() -> ToastUtils.longToast(LoginActivity.this, getString(R.string.camera_privilege)));
                    }
                }, Manifest.permission_group.CAMERA);
            }
        });
    }

    /**
     * Converts the title sizes to pixels, attaches the text and focus watchers, prefills the last
     * account and prepares the third-party adapter. It must run after init, because every view it
     * touches is bound there.
     */
    private void initValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dp15 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        dp18 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);

        mAccountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has both text and focus; the focus
                // listener below handles focus changes that come without edits.
                if (mAccountET.getText().toString().length() > 0 && mAccountET.isFocused()) {
                    mAccountDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mAccountDelLayout.setVisibility(View.GONE);
                }

                // Emptying the account also empties the password. That setText runs the password
                // watcher at once, so mPwHasContent is already false when the button state is
                // computed next.
                if (mAccountET.getText().toString().length() <= 0) {
                    mAccountHasContent = false;
                    mPwET.setText(null);
                } else {
                    mAccountHasContent = true;
                }

                // The button is enabled only in password mode, whatever these fields hold while
                // the SMS form is active.
                loginButtonChangeBackground(
                        ((mLoginMethod == 0) && mAccountHasContent && mPwHasContent),
                        mLoginBT);

                // Every edit looks up a stored user whose code equals the current text. If that
                // user chose to remember the password, it is filled in and the password watcher
                // updates the button. Lookup errors go to processException instead of interrupting
                // input.
                try {
                    SystemUserModel systemUserModel = SystemUserModel.loadFromDbByUserCode(s.toString());

                    if (systemUserModel != null && systemUserModel.isRememberPassword()) {
                        mPwET.setText(systemUserModel.getPassword());
                    }
                } catch (Exception e) {
                    processException(e);
                }
            }
        });

        mPwET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password clear button is hidden with INVISIBLE here but with GONE when focus
                // is lost.
                if (mPwET.getText().toString().length() > 0 && mPwET.isFocused()) {
                    mPwDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPwDelLayout.setVisibility(View.INVISIBLE);
                }

                if (mPwET.getText().toString().length() <= 0) {
                    mPwHasContent = false;
                } else {
                    mPwHasContent = true;
                }

                loginButtonChangeBackground(
                        ((mLoginMethod == 0) && mAccountHasContent && mPwHasContent),
                        mLoginBT);
            }
        });

        mAccountET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mAccountET.getText().toString().length() > 0) {
                        mAccountDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAccountDelLayout.setVisibility(View.GONE);
                }
            }
        });

        mPwET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPwET.getText().toString().length() > 0) {
                        mPwDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPwDelLayout.setVisibility(View.GONE);
                }
            }
        });

        mPhoneNumbET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any change to the phone number first clears the SMS code, so a code is never
                // kept for a different number; through the code watcher this also sets
                // mCodeHasContent to false.
                mCodeET.setText(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneNumbET.getText().toString().length() > 0 && mPhoneNumbET.isFocused()) {
                    mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                }

                if (mPhoneNumbET.getText().toString().length() <= 0) {
                    mPhoneNumbHasContent = false;
                } else {
                    mPhoneNumbHasContent = true;
                }

                // Enabled only in SMS mode with both the phone number and the code filled.
                loginButtonChangeBackground(
                        ((mLoginMethod == 1) && mPhoneNumbHasContent && mCodeHasContent),
                        mLoginBT);
            }
        });

        mCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCodeET.getText().toString().length() > 0 && mCodeET.isFocused()) {
                    mCodeDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mCodeDelLayout.setVisibility(View.INVISIBLE);
                }

                if (mCodeET.getText().toString().length() <= 0) {
                    mCodeHasContent = false;
                } else {
                    mCodeHasContent = true;
                }

                loginButtonChangeBackground(
                        ((mLoginMethod == 1) && mCodeHasContent && mPhoneNumbHasContent),
                        mLoginBT);
            }
        });

        mPhoneNumbET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPhoneNumbET.getText().toString().length() > 0) {
                        mPhoneNumbDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPhoneNumbDelLayout.setVisibility(View.GONE);
                }
            }
        });

        mCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mCodeET.getText().toString().length() > 0) {
                        mCodeDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mCodeDelLayout.setVisibility(View.GONE);
                }
            }
        });

        // mLoginMethod still holds its initial 0 here, so the account is prefilled from the last
        // login user. Setting that text runs the account watcher, which may also fill a remembered
        // password and enable the button.
        if (mLoginMethod == 1) {
            loginButtonChangeBackground(
                    (mPhoneNumbHasContent && mCodeHasContent),
                    mLoginBT);
        } else if (mLoginMethod == 0) {
            lastLoginUser = SystemUserModel.getLastLoginSystemUser();
            if (lastLoginUser != null) {
                mAccountET.setText(lastLoginUser.getSystemUserCode());
            }
            loginButtonChangeBackground(
                    mAccountHasContent && mPwHasContent,
                    mLoginBT);
        }

        // The privacy hint is HTML text whose links are handled through
        // LoginUtils.interceptHyperLink.
        mPrivacyTV.setText(Html.fromHtml(getString(R.string.privacy_hint)));
        LoginUtils.interceptHyperLink(this, mPrivacyTV);

        mThirdLoginAdapter = new ThirdLoginAdapter(LoginActivity.this);
        // Provider buttons carry their ThirdPartyInfo in the view tag. A tap marks the login as
        // third-party and runs it through the shared login checks.
        mThirdLoginAdapter.setThirdLoginClickListener(view -> {
            mThirdLogin = true;
            thirdPartyInfo = (ThirdPartyInfo) view.getTag();
            login();
        });
    }

    /**
     * Applies a SupportFunc configuration to the screen: privacy update prompt, provider buttons,
     * password policy, language switch, registration link, password recovery, SMS tab and KC
     * settings. A null argument changes nothing.
     */
    @Override
    protected void funcSupportCallback(SupportFunc supportFunc) {
        if( supportFunc == null ) return;

        PrivacyConfig privacyConfig = supportFunc.PrivacyConfig;
        long localPrivacyTimestamp = AppUtils.getPrivacyUpdateTimestamp( this );
        // If the server timestamp is positive and a local one is stored, a newer server value
        // shows the update dialog; accepting stores the server value and declining exits the app.
        // If no local value exists yet, the current time is stored and no dialog appears. Example:
        // local 1000 and server 2000 show the dialog, and after accepting, 2000 is stored, so 2000
        // > 2000 is false and it stays hidden afterwards.
        if( privacyConfig != null && privacyConfig.PrivacyTimestamp > 0 ) {
            if (localPrivacyTimestamp > 0) {
                if (privacyConfig.PrivacyTimestamp > localPrivacyTimestamp) {
                    // The dialog is created once and reused, so repeated callbacks from onResume
                    // only show it again when it is not already visible.
                    if (mUpdatePrivacyDialog == null) {
                        mUpdatePrivacyDialog = new PrivacyUpdateDialog(this, privacyConfig.PrivacyUrl, privacyConfig.AgreementUrl);
                        mUpdatePrivacyDialog.setOnClickBottomListener(new PrivacyUpdateDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                mUpdatePrivacyDialog.dismiss();
                                AppUtils.setPrivacyUpdateTimestamp(LoginActivity.this, privacyConfig.PrivacyTimestamp);
                            }

                            @Override
                            public void onNegtiveClick() {
                                mUpdatePrivacyDialog.dismiss();
                                mApplication.exit();
                            }
                        });
                    }
                    if (!mUpdatePrivacyDialog.isShowing()) {
                        mUpdatePrivacyDialog.show();
                    }
                }
            } else {
                AppUtils.setPrivacyUpdateTimestamp(this, System.currentTimeMillis() );
            }
        } else if( localPrivacyTimestamp == 0 ){
            // Even without a server privacy timestamp, a first run records the current time so
            // that later server timestamps have a baseline to compare against.
            AppUtils.setPrivacyUpdateTimestamp(this, System.currentTimeMillis());
        }

        ThirdPartyConfig thirdPartyConfig = supportFunc.ThirdPartyConfig;
        // Provider buttons are built by asking the adapter for each row view and adding it to a
        // plain LinearLayout; removeAllViews runs first so repeated callbacks do not duplicate
        // them. A missing or empty provider list hides the whole section.
        if (thirdPartyConfig != null && thirdPartyConfig.isSupportThirdParty && thirdPartyConfig.idpList != null && thirdPartyConfig.idpList.size() > 0) {
            mThirdPartLayout.setVisibility( View.VISIBLE );
            mThirdLoginAdapter.setData(thirdPartyConfig.idpList);
            mThirdLoginLayout.removeAllViews();
            for( int i = 0; i < thirdPartyConfig.idpList.size(); i++ ) {
                mThirdLoginLayout.addView(mThirdLoginAdapter.getView(i, null, null) );
            }
        } else {
            mThirdPartLayout.setVisibility( View.GONE );
        }

        // A missing password policy is replaced with a default PasswordPolicyInfo, so this path
        // never stores a null global policy.
        if ( supportFunc.PasswordConfig == null ) {
            supportFunc.PasswordConfig = new PasswordPolicyInfo();
        }
        XrmApplication.gPasswordPolicyInfo = supportFunc.PasswordConfig;

        /**
         * 处理是否显示语言切换按钮
         */
        if (supportFunc.IsEnableMultiLanguage) {
            mLanguageLayout.setVisibility(View.VISIBLE);
        } else {
            mLanguageLayout.setVisibility(View.GONE);
        }
        mLanguageTV.setText(R.string.language);

        /**
         * 处理是否显示注册按钮
         */
        final RegisterConfig registerConfig = supportFunc.RegisterConfig;
        // The app language is appended with ? or & depending on whether a query already exists:
        // /reg becomes /reg?languageCode=<lang>, and /reg?a=1 becomes
        // /reg?a=1&languageCode=<lang>. The result is written back to the config and kept in the
        // view tag for onClick.
        if (registerConfig != null && registerConfig.Enable && !TextUtils.isEmpty(registerConfig.Url)) {
            mRegisterTV.setVisibility(View.VISIBLE);
            String registerUrl = registerConfig.Url;
            if (registerUrl.contains("?")) {
                registerUrl += "&languageCode=" + mAppLanguage.languageType;
            } else {
                registerUrl += "?languageCode=" + mAppLanguage.languageType;
            }
            registerConfig.Url = registerUrl;
            mRegisterTV.setTag(registerConfig.Url);
        } else {
            mRegisterTV.setVisibility(View.INVISIBLE);
        }

        /**
         * 处理是否显示忘记密码按钮
         */
        String pwUrl = supportFunc.AppModifyPwdUrl;

        // With a recovery URL, the link opens that URL and is visible only when SMS or email login
        // is supported. languageCode and loginType are appended; for example, with both supported
        // and no existing query, /pwd becomes /pwd?languageCode=<lang>&loginType=3.
        if (!TextUtils.isEmpty(pwUrl)) {
            mFindPwType = 2;
            boolean supportSms = supportFunc.IsSupportsSMSLogin;
            boolean supportEmail = supportFunc.IsSupportEmailLogin;
            if (supportSms && supportEmail) {
                mFindPwMethod = 3;
                mForgotTV.setVisibility(View.VISIBLE);
            } else if (supportSms) {
                mFindPwMethod = 1;
                mForgotTV.setVisibility(View.VISIBLE);
            } else if (supportEmail) {
                mFindPwMethod = 2;
                mForgotTV.setVisibility(View.VISIBLE);
            } else {
                mFindPwMethod = 1;
                mForgotTV.setVisibility(View.INVISIBLE);
            }

            if (pwUrl.contains("?")) {
                pwUrl += "&languageCode=" + mAppLanguage.languageType;
                pwUrl += "&loginType=" + mFindPwMethod;
            } else {
                pwUrl += "?languageCode=" + mAppLanguage.languageType;
                pwUrl += "&loginType=" + mFindPwMethod;
            }

            supportFunc.AppModifyPwdUrl = pwUrl;
            mForgotTV.setTag(supportFunc.AppModifyPwdUrl);
        } else {
            // Without a recovery URL, the link opens the in-app screen, and it is shown only when
            // SMS login is supported and an SMS server URL is set.
            mFindPwType = 1;

            if (supportFunc.IsSupportsSMSLogin && !TextUtils.isEmpty(AppUtils.getMsgServerUrl(this))) {
                mForgotTV.setVisibility(View.VISIBLE);
            } else {
                mForgotTV.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 处理是否显示短信按钮
         */
        if (supportFunc.IsSupportsSMSLogin && !TextUtils.isEmpty(AppUtils.getMsgServerUrl(this))) {
            mCodeTitleTV.setVisibility(View.VISIBLE);
            mTitleDivideView.setVisibility(View.VISIBLE);
        } else {
            // Without SMS support, the screen falls back to password mode and hides the SMS title,
            // the divider and the SMS input rows.
            mLoginMethod = 0;
            mCodeTitleTV.setVisibility(View.GONE);
            mTitleDivideView.setVisibility(View.GONE);
            mPhoneNumbLayout.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
        }

        // The KC URL is made to end with a slash, so base/kc is stored as base/kc/; an empty or
        // null value is stored unchanged, together with the tenant code.
        if (!TextUtils.isEmpty(supportFunc.KCUrl) && !supportFunc.KCUrl.endsWith("/")) {
            supportFunc.KCUrl += "/";
        }
        AppUtils.setKCUrl(supportFunc.KCUrl);
        AppUtils.setKCRentcode(supportFunc.TenantCode);
    }

    /**
     * Runs once a rent code has been resolved to a server URL. While the activity is not
     * finishing, it closes the rent dialog if that is still open; it then adopts the new code,
     * fetches the support functions for it and clears the account and password fields.
     */
    @Override
    protected void getBaseUrlCallback(String rentcode) {
        if (!isFinishing()) {
            if (modifyRentCodeDialog != null && modifyRentCodeDialog.isShowing()) {
                modifyRentCodeDialog.setNewRentCode(rentcode);
                modifyRentCodeDialog.dismiss();
                modifyRentCodeDialog = null;
            }
        }

        mRentCode = rentcode;
        getSupportFunc();

        mAccountET.setText(null);
        mPwET.setText(null);
    }

    /**
     * After the user agrees to the privacy terms, the box is ticked and login runs again.
     * mThirdLogin still holds the earlier choice, so the same route resumes.
     */
    @Override
    protected void agreePrivacyCallback() {
        mPrivacyBox.setChecked(true);

        login();
    }

    /**
     * Common entry for every login. It hides the keyboard, then splits on mThirdLogin: provider
     * logins open the provider page, and the others need the privacy box and a server URL before
     * going to loginByCode or loginByPW according to mLoginMethod.
     */
    private void login() {
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        if (mThirdLogin) { //Third-party related logic
            if (thirdPartyInfo == null) return;
            // The provider aliases more and 更多 skip the privacy check; every other provider
            // requires the privacy box to be ticked.
            if (!mPrivacyBox.isChecked() && !"more".equals(thirdPartyInfo.idpAlias) && !"更多".equals(thirdPartyInfo.idpAlias)) {
                showPrivacyDialog();
                return;
            }

            // Provider login is not offered while offline status is 1; it only logs and returns,
            // with no message to the user.
            if (AppUtils.getOffLineStatus(this) == 1) {
                Log.e(TAG, "三方授权登录，切离线，不支持退出手动登录");
                return;
            }

            if (!Utils.isConnected()) {
                toastLongCenter(R.string.toast_network);
                return;
            }
            // The provider page opens in X5WebViewActivity with its back-navigation extras set,
            // and the token comes back through thirdLoginLauncher.
            Intent intent = new Intent(LoginActivity.this, X5WebViewActivity.class);
            intent.putExtra(X5WebViewActivity.EXTRA_URL, thirdPartyInfo.idpUrl);
            intent.putExtra(X5WebViewActivity.EXTRA_BACK_FINISH, true);
            intent.putExtra(X5WebViewActivity.EXTRA_BACK_AND_CLOSE, true);
            thirdLoginLauncher.launch(intent);
            return;
        }

        if (!mPrivacyBox.isChecked()) {
            showPrivacyDialog();
            return;
        }

        if (TextUtils.isEmpty(AppUtils.getServerUrl(this))) {
            toastLongCenter(R.string.input_baseurl);
            return;
        }

        if (mLoginMethod == 1) {
            loginByCode();
        } else if (mLoginMethod == 0) {
            loginByPW();
        }
    }

    /**
     * Password login. With offline status 1 it checks the typed values against the last login user
     * and opens the main page directly; otherwise it validates the inputs and starts a
     * LoginService.
     */
    private void loginByPW() {
        if (AppUtils.getOffLineStatus(this) == 1) {
            lastLoginUser = SystemUserModel.getLastLoginSystemUser();
            if (lastLoginUser == null) {
                toastLongCenter(R.string.toast_offline_login_fail);
                return;
            }

            // The offline check compares the raw text without trimming, and both the account code
            // and the password must equal the stored values exactly.
            String pw = mPwET.getText().toString();
            String accountCode = mAccountET.getText().toString();
            if (pw.equals(lastLoginUser.getPassword()) && accountCode.equals(lastLoginUser.getSystemUserCode())) {
                // On a match, the offline time is recorded, the user's log-off value is set to 0,
                // CurrentUser takes the stored id and code, and the main page opens with
                // app_offline set to 2 before this screen finishes.
                configurationManager.setLongMillis("offline_time", Calendar.getInstance().getTimeInMillis());
                SystemUserModel.updateLogOff(SystemUserModel.getLastLoginSystemUser().getSystemUserId(), 0);

                CurrentUser.getInstance().setId(SystemUserModel.getLastLoginSystemUser().getSystemUserId());
                CurrentUser.getInstance().setName(SystemUserModel.getLastLoginSystemUser().getSystemUserCode());

                Intent intent = new Intent(this, X5WebViewActivity.class);
                intent.putExtra( X5WebViewActivity.EXTRA_URL, "main" );
                intent.putExtra("app_offline", 2);

                startActivity(intent);
                finish();
            } else {
                toastLongCenter(R.string.toast_offline_login_fail);
                return;
            }
        } else {
            if (!Utils.isConnected()) {
                toastLongCenter(R.string.toast_network);
                return;
            }

            // Online inputs are trimmed, so a password made only of spaces counts as empty.
            String account = mAccountET.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                toastLongCenter(R.string.toast_account);
                return;
            }

            String pw = mPwET.getText().toString().trim();
            if (TextUtils.isEmpty(pw)) {
                toastLongCenter(R.string.toast_pw);
                return;
            }

            if (!mWaitingDialog.isShowing()) mWaitingDialog.show();
            mWaitingDialog.setMessage(getResources().getString(R.string.toast_logining));

            // The params are kept in mCurrentLoginParams so a later 2FA step can resume this
            // login; the KC URL and rent code come from the values funcSupportCallback stored.
            mCurrentLoginParams = new LoginParams();
            mCurrentLoginParams.loginType = -1;
            mCurrentLoginParams.loginMethod = 0;
            mCurrentLoginParams.kcUrl = AppUtils.getKCUrl();
            mCurrentLoginParams.kcRentCode = AppUtils.getKCRentcode();
            mCurrentLoginParams.account = account;
            mCurrentLoginParams.password = pw;

            LoginService loginService = new LoginService(this, mCurrentLoginParams);
            loginService.setLoginListener(this);
            loginService.start();
        }
    }

    /**
     * SMS login: unavailable offline; it needs a connection, a phone number and a trimmed code,
     * and the phone number is sent exactly as typed.
     */
    private void loginByCode() {
        if (AppUtils.getOffLineStatus(this) == 1) {
            Log.e(TAG, "短信登录，切离线，不支持退出手动登录");
            return;
        }

        if (!Utils.isConnected()) {
            toastLongCenter(R.string.toast_network);
            return;
        }

        String phone = mPhoneNumbET.getText().toString();
        String code = mCodeET.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(phone)) {
            toastLongCenter(R.string.toast_phone);
            return;
        }

        if (StringUtils.isNullOrEmpty(code)) {
            toastShortCenter(R.string.toast_phone_code);
            return;
        }

        mWaitingDialog.setTitle(getResources().getString(R.string.toast_tips));
        if (!mWaitingDialog.isShowing()) mWaitingDialog.show();
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_logining));

        // These params carry no KC URL or rent code, unlike those for password login.
        mCurrentLoginParams = new LoginParams();
        mCurrentLoginParams.loginMethod = 1;
        mCurrentLoginParams.loginType = -1;
        mCurrentLoginParams.phoneNumb = phone;
        mCurrentLoginParams.phoneCode = code;

        LoginService loginService = new LoginService(this, mCurrentLoginParams);
        loginService.setLoginListener(this);
        loginService.start();
    }


    /**
     * Starts a login with loginMethod 2 from the provider token; the params are local to this call
     * and are not kept in mCurrentLoginParams.
     */
    private void loginByThirdParty(AccessTokenModel accessTokenModel) {
        mWaitingDialog.setTitle(getResources().getString(R.string.toast_tips));
        if( !mWaitingDialog.isShowing()) mWaitingDialog.show();
        mWaitingDialog.setMessage( getResources().getString(R.string.toast_logining) );

        LoginParams loginParams = new LoginParams();
        loginParams.loginMethod = 2;
        loginParams.loginType = -1;
        loginParams.accessTokenModel = accessTokenModel;
        LoginService loginService = new LoginService(this, loginParams);
        loginService.setLoginListener(this);
        loginService.start();
    }

    /**
     * Each LoginService listener callback closes the waiting dialog only while the activity is not
     * finishing and the dialog is showing; this one then shows the token error text.
     */
    @Override
    public void tokenErrorCallback(String errorMsg) {
        if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        toastLongCenter(errorMsg);
    }

    /**
     * On success, the Baidu map SDK is initialised unless XrmApplication.gGaode is set,
     * UnnessaryParamsService is started, and the main screen replaces this one.
     */
    @Override
    public void loginSuccess(LoginParams loginParams) {
        if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) mWaitingDialog.dismiss();

        if( !XrmApplication.gGaode ) {
            SDKInitializer.initialize(XrmApplication.getContext());
        }

        UnnessaryParamsService service = new UnnessaryParamsService(this);
        service.start();

        gotoMainActivity();
        finish();
    }

    /**
     * Shows the error text that LoginService left in the params.
     */
    @Override
    public void loginFailure(LoginParams loginParams) {
        if (!isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing()) mWaitingDialog.dismiss();
        toastLongCenter(loginParams.errorMsg);
    }

    /**
     * Progress text reaches the dialog only while it is showing; the title argument is not used.
     */
    @Override
    public void loginUpdateDialogTips(String title, String msg) {
        if( !isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing() ) {
            mWaitingDialog.setMessage(msg);
        }
    }

    /**
     * Two-factor step: the waiting dialog is cancelled, and Login2FAActivity receives the KC login
     * data and the current params. Its result returns through laucher2FA, which finishes the
     * login.
     */
    @Override
    public void kcLogin2FA(KcLogin kcLogin) {
        if( !isFinishing() && mWaitingDialog != null && mWaitingDialog.isShowing() ) {
            mWaitingDialog.cancel();
        }

        Intent intent = new Intent(this, Login2FAActivity.class);
        intent.putExtra("kcLogin", kcLogin);
        intent.putExtra("loginParams", mCurrentLoginParams);
        laucher2FA.launch(intent);
    }
}
