/*
 * Second step of a password reset: it reads the phone number and verification code passed in by
 * the previous screen, lets the user type a new password twice, and sends all three to the message
 * server. initViews wires two mirrored password fields, each with a clear button, a show/hide
 * toggle and listeners. A text watcher on each field records whether it has text, so the OK
 * button's background is chosen from both fields together. It also builds the password-rule hint
 * from the global password policy. clickOK checks the input and the network before resetPassword
 * signs the request and sends it asynchronously; an error code of 0 opens the step-three screen
 * and finishes this one.
 */
package cn.com.garrolix.xrm.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.model.Bean_Response;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.webservice.ApiUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.login.model.PasswordPolicyInfo;
import cn.com.garrolix.xrm.model.BooleanEntity;
import cn.com.garrolix.xrm.util.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码第二步设置密码界面
 */

public class ForgetPWStep2Activity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys the caller must fill with the phone number and the code. initViews reads
     * them and resetPassword sends them unchanged, so a missing extra ends up as a null value in
     * the request map.
     */
    public static final String FORGET_PW_NUMB = "forget_pw_phone_numb";
    public static final String FORGET_PW_CODE = "forget_pw_phone_code";

    private RelativeLayout mRootLayout;

    private RelativeLayout mPWShowLayout;    // 设置密码状态布局
    private RelativeLayout mPW2ShowLayout;   // 确认密码状态布局
    private RelativeLayout mPWDelLayout;
    private RelativeLayout mPW2DelLayout;

    /**
     * Set only by the two text watchers; both flags must be true for loginButtonChangeBackground
     * to receive true.
     */
    private boolean mPWHasContent;    // 密码框中是否有内容
    private boolean mPW2HasContent;

    private EditText mPWEdt;       // 密码EditText
    private EditText mPW2Edt;

    /**
     * Flipped on each tap of the matching show layout; true means the last tap switched the field
     * to plain text.
     */
    private boolean mShowPW;         // 密码为明文
    private boolean mShowPW2;

    private Button mOkBtn;          // 确认按钮
    private LinearLayout mBackLayout;      // 后退按钮
    private TextView mPwRuleTV;

    private ImageView mPWShowImg;
    private ImageView mPW2ShowImg;

    private String mPhoneNumb;
    private String mPhoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.forget_pw_step2;
    }

    @Override
    protected void initViews() {

        // The extras are read before any view setup, so they are already in the fields when a
        // request is built.
        Intent intent = getIntent();
        mPhoneNumb = intent.getStringExtra(FORGET_PW_NUMB);
        mPhoneCode = intent.getStringExtra(FORGET_PW_CODE);

        mRootLayout = (RelativeLayout) findViewById(R.id.msg_login_root);
        // Tapping the empty background hides the keyboard; the null check covers getSystemService
        // returning no manager.
        mRootLayout.setOnClickListener(v -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        mPwRuleTV = (TextView)findViewById(R.id.pw_rule);
        mPWEdt = (EditText) findViewById(R.id.password_edt);
        mPW2Edt = (EditText) findViewById(R.id.confirm_password_edt);

        mPWDelLayout = (RelativeLayout) findViewById(R.id.password_delete_layout);
        mPW2DelLayout = (RelativeLayout) findViewById(R.id.confirm_delete_layout);


        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);

        mPWShowLayout = (RelativeLayout) findViewById(R.id.show_password_layout);
        mPW2ShowLayout = (RelativeLayout) findViewById(R.id.confirm_show_password);

        mPWShowImg = (ImageView) findViewById(R.id.show_pw_img);
        mPW2ShowImg = (ImageView) findViewById(R.id.confirm_show_pw_img);

        mOkBtn = (Button) findViewById(R.id.btn_login);
        // The button keeps this drawable until the first text change; after that each watcher
        // passes loginButtonChangeBackground whether both fields hold text.
        mOkBtn.setBackgroundResource(R.drawable.login_button_focused);

        mBackLayout.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);

        mPWDelLayout.setOnClickListener(this);

        mPW2DelLayout.setOnClickListener(this);

        mPWShowLayout.setOnClickListener(this);

        mPW2ShowLayout.setOnClickListener(this);

        mPWEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = mPWEdt.getText().toString().length();
                // The clear button shows only while the field has text and focus. Otherwise it
                // becomes GONE, while the confirm field's button uses INVISIBLE and keeps its
                // space.
                if (length > 0 && mPWEdt.isFocused()) {
                    mPWDelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPWDelLayout.setVisibility(View.GONE);
                }

                // The flag is recomputed from the current length on every change, so clearing the
                // field resets it.
                if (mPWEdt.getText().toString().length() <= 0) {
                    mPWHasContent = false;
                } else {
                    mPWHasContent = true;
                }

                loginButtonChangeBackground(mPWHasContent && mPW2HasContent, mOkBtn);

            }
        });

        mPW2Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = mPW2Edt.getText().toString().length();
                if (length > 0 && mPW2Edt.isFocused()) {
                    mPW2DelLayout.setVisibility(View.VISIBLE);
                } else {
                    mPW2DelLayout.setVisibility(View.INVISIBLE);
                }

                if (mPW2Edt.getText().toString().length() <= 0) {
                    mPW2HasContent = false;
                } else {
                    mPW2HasContent = true;
                }

                loginButtonChangeBackground(mPW2HasContent && mPWHasContent, mOkBtn);

            }
        });

        // The watchers run only on text changes, so focus changes are handled separately. Gaining
        // focus with text already present shows the clear button, and losing focus hides it.
        mPW2Edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPW2Edt.getText().toString().length() > 0) {
                        mPW2DelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPW2DelLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        mPWEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mPWEdt.getText().toString().length() > 0) {
                        mPWDelLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mPWDelLayout.setVisibility(View.GONE);
                }
            }
        });
        // pwRule is true when any of the four character-class requirements is set. It decides
        // whether the new_pw_ping text is inserted and whether the last character is trimmed
        // below.
        boolean pwRule=false;

        PasswordPolicyInfo passwordPolicyInfo = XrmApplication.gPasswordPolicyInfo;
        if(passwordPolicyInfo.RequireDigit||passwordPolicyInfo.RequireLowercase||
                passwordPolicyInfo.RequireNonLetterOrDigit||passwordPolicyInfo.RequireUppercase){
            pwRule = true;
        }
        StringBuilder sb = new StringBuilder();
        // Arguments in order: the required length, the joining text, then each requirement's text
        // or an empty string. For example, RequiredLength 8 with only RequireDigit set gives (8,
        // new_pw_ping, "", "", new_pw_digit, "").
        String pwRuleStr = String.format(getString(R.string.new_pw_rule), passwordPolicyInfo.RequiredLength,
                (pwRule ? getString(R.string.new_pw_ping) : ""),
                (passwordPolicyInfo.RequireUppercase ? getString(R.string.new_pw_uppercase) : ""),
                (passwordPolicyInfo.RequireLowercase ? getString(R.string.new_pw_lowercase) : ""),
                (passwordPolicyInfo.RequireDigit ? getString(R.string.new_pw_digit) : ""),
                (passwordPolicyInfo.RequireNonLetterOrDigit ? getString(R.string.new_pw_special_charac) : ""));
        sb.append(pwRuleStr);
        // 有附加规则时去掉末尾的分隔符
        if(pwRule){
            // sb.length() - 1 drops exactly one character, the last of the formatted text; without
            // requirements the text is shown whole.
            pwRuleStr = sb.substring(0, sb.length() - 1);
        }else{
            pwRuleStr = sb.toString();
        }
        mPwRuleTV.setText(pwRuleStr );


    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any id not listed is ignored.
        switch (v.getId()) {
            case R.id.btn_login:
                clickOK();
                break;
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.password_delete_layout:
                // setText(null) empties the field and fires its text watcher, which clears the
                // content flag, hides the clear button and updates the OK button.
                mPWEdt.setText(null);
                break;
            case R.id.confirm_delete_layout:
                mPW2Edt.setText(null);
                break;
            case R.id.show_password_layout:
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them. setSelection puts the cursor back at
                // the end of the text after the switch.
                mShowPW = !mShowPW;

                if (mShowPW) {
                    mPWShowImg.setImageResource(R.mipmap.fwy_eye_lined);
                    mPWEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPWEdt.setSelection(mPWEdt.getText().length());
                } else {
                    mPWShowImg.setImageResource(R.mipmap.fwy_eye_close_lined);
                    mPWEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPWEdt.setSelection(mPWEdt.getText().length());
                }
                break;
            case R.id.confirm_show_password:
                mShowPW2 = !mShowPW2;

                if (mShowPW2) {
                    mPW2ShowImg.setImageResource(R.mipmap.fwy_eye_lined);
                    mPW2Edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPW2Edt.setSelection(mPW2Edt.getText().length());
                } else {
                    mPW2ShowImg.setImageResource(R.mipmap.fwy_eye_close_lined);
                    mPW2Edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPW2Edt.setSelection(mPW2Edt.getText().length());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and returns to the one below it.
        finish();
    }

    // 点击OK按钮
    private void clickOK() {
        try {
            // 确保软键盘消失
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // 校验数据是否正确
            Editable edit_pw = mPWEdt.getText();
            if (edit_pw == null) return;
            Editable edit_pw2 = mPW2Edt.getText();
            if (edit_pw2 == null) return;

            // Both entries are trimmed before checking, so whitespace-only input counts as empty
            // and the trimmed text is what gets sent. For example, " abc" and "abc " both become
            // "abc" and match.
            String pw1 = edit_pw.toString().trim();
            if (StringUtils.isNullOrEmpty(pw1)) {
                toastShortCenter(R.string.toast_new_pw);
                return;
            }
            String pw2 = edit_pw2.toString().trim();
            if (StringUtils.isNullOrEmpty(pw2)) {
                toastShortCenter(R.string.toast_sure_pw);
                return;
            }

            if (!pw1.equals(pw2)) {
                toastShortCenter(R.string.toast_pw_not_same);
                return;
            }

            // The dialog title is set here and its message in resetPassword; without a connection
            // no request is made.
            if (Utils.isConnected()) {
                mWaitingDialog.setTitle(getString(R.string.toast_tips));
                resetPassword(pw1);
            } else {
                toastShortCenter(R.string.toast_network);
            }
        } catch (Exception e) {
            processException(e);
        }
    }

    // 向服务器发送重置密码请求
    private void resetPassword(String password) {
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // open.
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
        mWaitingDialog.setMessage(getResources().getString(R.string.toast_setting));
        // The base URL is switched to the message server first, and only then is the Api service
        // created.
        ServiceGenerator.changeApiBaseUrl(AppUtils.getMsgServerUrl(this));
        Api forgetPasswordApi = ServiceGenerator.createService(Api.class);
        Map<String, Object> param = new HashMap<>();
        param.put("phoneNumber", mPhoneNumb);
        param.put("code", mPhoneCode);
        param.put("password", password);
        // The timestamp is added before signMD5 is called, so it is among the signed parameters;
        // "signature" is added afterwards and is not part of the signer's input.
        param.put("timestamp", System.currentTimeMillis());
        String sign = ApiUtils.signMD5(param);
        param.put("signature", sign);
        param.remove("sign");
        Call<Bean_Response<BooleanEntity>> call = forgetPasswordApi.resetPassword(param);
        // enqueue runs the call off the calling thread, and both callbacks close the waiting
        // dialog before anything else.
        call.enqueue(new Callback<Bean_Response<BooleanEntity>>() {
            @Override
            public void onResponse(Call<Bean_Response<BooleanEntity>> call, Response<Bean_Response<BooleanEntity>> response) {
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    Bean_Response<BooleanEntity> bodyResp = response.body();
                    if (bodyResp != null) {
                        // Error code 0 is success; any other code shows the server's message. A
                        // null body or a non-2xx status shows only the HTTP status code as text.
                        if (bodyResp.getErrorCode() == 0) {
                            toastLongCenter(R.string.toast_set_success);
                            Intent intent = new Intent(ForgetPWStep2Activity.this, ForgetPWStep3Activity.class);
                            ForgetPWStep2Activity.this.startActivity(intent);
                            // finish removes this screen, so leaving step three does not come back
                            // to it.
                            finish();
                        } else {
                            toastLongCenter(bodyResp.getMessage());
                        }
                    } else {
                        toastLongCenter(response.code() + "");
                    }
                } else {
                    Log.d(TAG, "response code:" + response.code());
                    toastLongCenter(response.code() + "");
                }
            }

            @Override
            public void onFailure(Call<Bean_Response<BooleanEntity>> call, Throwable t) {
                if (mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                }
                // onFailure covers calls that got no usable response; the request URL and error
                // message are logged and the message is toasted.
                Log.d(TAG, "onFailure:" + call.request().url() + "\n msg:" + t.getMessage());
                toastShortCenter(t.getMessage());
            }
        });
    }

    /**
     * 检查密码是否同时包含大写字母、小写字母、数字和特殊字符
     *
     * @param password
     * @return
     */
    public static boolean passwordRule(String password) {
        // Each lookahead needs at least one uppercase letter, lowercase letter, digit and \W
        // character anywhere in the string. "Abc1!" matches, and "Abc123" fails because it has no
        // \W. An underscore counts as a word character, so it does not meet the last rule. A null
        // password throws NullPointerException.
        String regex = "(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9])(?=.*\\W).*";

        if (password.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

}
