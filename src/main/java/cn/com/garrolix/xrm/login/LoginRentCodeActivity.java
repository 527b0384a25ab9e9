/*
 * Collects a tenant code and, from the Next button, either opens LoginActivity directly when the
 * inherited mCustomize flag is set, or hands the trimmed code to the inherited getServerBaseUrl.
 * That lookup's result is answered through the overridden getBaseUrlCallback, which opens
 * LoginActivity. The Next button's look follows one rule, "field has text or mCustomize", applied
 * on each edit and again in onResume. A settings entry opens ChangeServerUrlActivity, and a clear
 * icon empties the field.
 */
package cn.com.garrolix.xrm.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.setting.ChangeServerUrlActivity;
import cn.com.garrolix.xrm.util.Utils;

/**
 * 租户号界面
 */
public class LoginRentCodeActivity extends LoginBaseActivity implements View.OnClickListener {


    private EditText mCodeEditText;
    private Button mNext;
    /**
     * Set from the untrimmed length, so a field holding only spaces still counts as having
     * content.
     */
    private boolean mCodeHasContent;
    private LinearLayout mSettingLayout;
    private RelativeLayout mCodeDeleteLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        mCodeEditText = findViewById(R.id.edt_rentcode);
        mNext = findViewById(R.id.btn_next);
        mSettingLayout = findViewById(R.id.system_setting_layout);
        mCodeDeleteLayout = findViewById(R.id.relative_rentcode_delete);

        mSettingLayout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mCodeDeleteLayout.setOnClickListener(this);

        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon needs both text and focus; INVISIBLE keeps the space it takes in
                // the layout.
                if (mCodeEditText.getText().toString().length() > 0 && mCodeEditText.isFocused()) {
                    mCodeDeleteLayout.setVisibility(View.VISIBLE);
                } else {
                    mCodeDeleteLayout.setVisibility(View.INVISIBLE);
                }
                if (mCodeEditText.getText().toString().length() <= 0) {
                    mCodeHasContent = false;
                } else {
                    mCodeHasContent = true;
                }
                // Each edit recomputes the button state, e.g. typing "a" gives true, and clearing
                // the field gives false unless mCustomize is set.
                loginButtonChangeBackground(mCodeHasContent || mCustomize, mNext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same rule when the screen returns, so the button matches the current flags
        // even if no text edit happens.
        loginButtonChangeBackground(mCodeHasContent || mCustomize, mNext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.system_setting_layout) {
            Intent intent = new Intent(LoginRentCodeActivity.this, ChangeServerUrlActivity.class);
            intent.putExtra("comefrom", 1);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_next) {
            // With mCustomize set, no network check or lookup is done and the typed code is
            // ignored.
            if (mCustomize) {
                gotoLoginActivity();
            } else {
                if (Utils.isConnected()) {
                    // The code is trimmed before lookup; BASE_URL_TYPE is passed through unchanged to
                    // getServerBaseUrl.
                    getServerBaseUrl(mCodeEditText.getText().toString().trim(), BASE_URL_TYPE);
                } else {
                    // Offline, only a toast is shown and no request is made.
                    toastShortCenter(R.string.toast_network);
                }
            }
        } else if (v.getId() == R.id.relative_rentcode_delete) {
            // Clearing fires afterTextChanged, which hides the clear icon and resets the button
            // state.
            mCodeEditText.setText(null);
        }
    }

    @Override
    protected void getBaseUrlCallback(String rentcode) {
        // The returned code is not used here; this only moves on to the login screen.
        gotoLoginActivity();
    }

    // 跳转到登录页面
    private void gotoLoginActivity() {
        startActivity(new Intent(LoginRentCodeActivity.this, LoginActivity.class));
        // Finishing removes this screen, so going back from the login screen does not return here.
        finish();
    }

}
