/*
 * Final password-reset screen, shown after a successful reset. Its button and the back key both
 * run clickOK, which closes every activity the application tracks and then opens the login screen.
 */
package cn.com.garrolix.xrm.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.garrolix.xrm.R;

/**
 * 忘记密码第三步密码设置成功界面
 */

public class ForgetPWStep3Activity extends LoginBaseActivity implements View.OnClickListener{

    private Button mBackBt;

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
        return R.layout.forget_pw_step3;
    }

    @Override
    protected void initViews() {

        mBackBt = (Button)findViewById(R.id.back_login_bt);

        mBackBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_login_bt:
                clickOK();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply finish here; it goes the same way as the button, so the user cannot
        // return to the reset steps.
        clickOK();
    }

    private void clickOK(){
        Intent intent = new Intent(this,LoginActivity.class);
        // Every open screen closes first, reset steps included, so the login screen starts as the
        // only one left.
        mApplication.finishAllActivity();
        this.startActivity(intent);
    }
}
