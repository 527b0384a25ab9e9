/*
 * Lets the user change their password. The form collects the username, the old password, the new
 * password and its confirmation, and a button click checks them in order. The change then runs on
 * a background thread behind a waiting dialog. On success the stored password is reset, a toast is
 * shown and the screen closes. On failure the dialog closes and the error goes to
 * processException. When a current user name is known, the username field is filled in and hidden.
 */
package cn.com.garrolix.xrm.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.user.SystemUserModel;

import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtUsername;

    private EditText edtOldPassword;

    private EditText edtNewPassword;

    private EditText edtFirmPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_changepassword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected void initViews() {
        edtUsername = (EditText) findViewById(R.id.edtUsername);
        edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
        edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
        edtFirmPassword = (EditText) findViewById(R.id.edtFirmPassword);

        Button btnChangePassword = (Button) findViewById(R.id.btn_changePassword);
        btnChangePassword.setOnClickListener(this);

        // With a logged-in name, the username row and its included view are hidden, so only that
        // account can be changed. The text is still set because onClick reads the username from
        // this field.
        if (!StringUtils.isNullOrEmpty(CurrentUser.getInstance().getName())) {

            edtUsername.setText(CurrentUser.getInstance().getName());
            View layoutUsername = findViewById(R.id.layout_username);
            View includeUsername = findViewById(R.id.include_username);
            layoutUsername.setVisibility(View.GONE);
            includeUsername.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and stop at the first failure with one toast: empty
        // username, empty old password, empty new password, a confirmation that does not match,
        // then a new password equal to the old one. For example, old "abc", new "abc" and confirm
        // "abc" pass the match check and are rejected by the last one.
        final String userName = edtUsername.getText().toString();
        if (StringUtils.isNullOrEmpty(userName)) {
            ToastUtils.shortToast(this, "账号不能为空!");
            return;
        }
        final String oldPassword = edtOldPassword.getText().toString();
        if (StringUtils.isNullOrEmpty(oldPassword)) {
            ToastUtils.shortToast(this, "原密码不能为空!");
            return;
        }
        final String newPassword = edtNewPassword.getText().toString();
        if (StringUtils.isNullOrEmpty(newPassword)) {
            ToastUtils.shortToast(this, "新密码不能为空!");
            return;
        }

        String strFirmPassword = edtFirmPassword.getText().toString();
        if (!newPassword.equals(strFirmPassword)) {
            ToastUtils.shortToast(this, "密码输入不一致!");
            return;
        }

        if (oldPassword.equals(newPassword)) {
            ToastUtils.shortToast(this, "新密码不能与旧密码相同!");
            return;
        }

        try {
            final WaitingDialog dialog = new WaitingDialog(this, "提示", "正在处理...");
            dialog.show();

            // The Callable runs off the main thread, so the blocking changePasswordSync call does
            // not freeze the UI. The done and fail callbacks run back on the main thread, where
            // the dialog and toast are touched.
            new AndroidDeferredManager().when(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    ChangePasswordModel model = new ChangePasswordModel();
                    model.setUserName(userName);
                    model.setOldPwd(oldPassword);
                    model.setNewPwd(newPassword);
                    SettingManager.getInstance(ChangePasswordActivity.this).changePasswordSync(model);

                    // Reached only when changePasswordSync returns without throwing. A thrown
                    // exception skips this step and lands in the fail callback.
                    SystemUserModel.resetPassword();

                    return null;
                }
            }).done(new DoneCallback<Void>() {
                @Override
                public void onDone(Void result) {
                    dialog.dismiss();
                    ToastUtils.shortToast(ChangePasswordActivity.this, "密码修改成功!");

                    finish();
                }
            }).fail(new FailCallback<Throwable>() {
                @Override
                public void onFail(Throwable throwable) {
                    dialog.dismiss();
                    processException(throwable);
                }
            });
        } catch (Exception ex) {
            processException(ex);
        }
    }
}
