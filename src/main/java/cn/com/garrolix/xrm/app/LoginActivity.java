/*
 * Runs the login screen: it checks rent code, user code and password, then chains background
 * requests through jdeferred promises on AndroidDeferredManager, with each done callback starting
 * the next step. The chain first resolves the server URL from the rent code, a step skipped when a
 * custom server is configured. It then authenticates for tokens, checks for an app update, fetches
 * and saves the user locally, and checks the HTML5 package, which either starts a download or
 * opens the main web view and finishes. While the chain runs, banActivity locks the inputs and the
 * ProgressButton spins; the fail callbacks stop the spinner, restore the button text and call
 * allowActivity. Text watchers keep the login button enabled only while a password is present, and
 * refill remembered passwords and avatars when the user code matches a saved user.
 */
package cn.com.garrolix.xrm.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StatusBarUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.ocr.VCard;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.animation.SettingAnimation;
import cn.com.garrolix.xrm.authentication.AccessTokenModel;
import cn.com.garrolix.xrm.authentication.AuthenticationManager;
import cn.com.garrolix.xrm.dialog.ProgressButton;
import cn.com.garrolix.xrm.setting.ChangePasswordActivity;
import cn.com.garrolix.xrm.setting.ChangeServerUrlActivity;
import cn.com.garrolix.xrm.user.RemoteUserModel;
import cn.com.garrolix.xrm.user.ServerUrlContainer;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.user.UserManager;
import cn.com.garrolix.xrm.version.H5DownloadTask;
import cn.com.garrolix.xrm.version.VersionDialog;
import cn.com.garrolix.xrm.version.VersionManager;
import cn.com.garrolix.xrm.version.VersionModel;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.json.JSONException;

/**
 * Acts as its own click listener for the login button container; the settings and change-password
 * links use anonymous listeners that only start other activities.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtUserName;
    private EditText edtPassword;
    private EditText edtRentCode;
    private ImageView imgAvatar;  // 头像框
    private CheckBox chkRememberPassword;
    private ImageView txtSystemSetting; // 系统设置
    /**
     * Container that receives the login click (see initViews); btnLogin inside it only shows the
     * spinner and status text, and both are enabled and restyled together.
     */
    private RelativeLayout rl_btn_login;
    private ProgressButton btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from layout setup or status bar styling are passed to processException
        // instead of escaping onCreate.
        try {
            setContentView();
            StatusBarUtils.setStatusBar(this, Color.parseColor("#0681C0"), true);
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        edtUserName = (EditText) this.findViewById(R.id.edt_username);
        edtPassword = (EditText) this.findViewById(R.id.edt_password);

        edtRentCode = (EditText) this.findViewById(R.id.edt_rentcode);
        imgAvatar = (ImageView) this.findViewById(R.id.iv_top);
        chkRememberPassword = (CheckBox) this.findViewById(R.id.chk_remember_password);
        this.rl_btn_login = (RelativeLayout) this.findViewById(R.id.rl_btn_login);
        this.btnLogin = (ProgressButton) this.findViewById(R.id.btn_login);
        txtSystemSetting = (ImageView) this.findViewById(R.id.txt_system_setting);
        TextView txtChangePassword = ((TextView) this.findViewById(R.id.txt_change_password));
        ImageView im_animator1 = (ImageView) this.findViewById(R.id.im_animator1);
        ImageView im_animator2 = (ImageView) this.findViewById(R.id.im_animator2);
        ImageView im_animator3 = (ImageView) this.findViewById(R.id.im_animator3);
        SettingAnimation settingAnimation = new SettingAnimation();
        // Each decorative image gets its own duration in milliseconds, 5000, 4000 and 3000, so the
        // three animations run out of step.
        settingAnimation.setAnimation(im_animator1, this, 5000);
        settingAnimation.setAnimation(im_animator2, this, 4000);
        settingAnimation.setAnimation(im_animator3, this, 3000);
        txtSystemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangeServerUrlActivity();
            }
        });
        // 点击更改密码的时候的跳转
        txtChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePasswordActivity();
            }
        });

        // Sets the initial login button state from whatever the password field holds now;
        // afterwards UserePasswordTextWatcher repeats the same rule on every edit, so an empty
        // password always leaves both views disabled with the normal background.
        if (!StringUtils.isNullOrEmpty(edtPassword.getText().toString())) {
            btnLogin.setBackgroundResource(R.drawable.login_button_focused);
            rl_btn_login.setBackgroundResource(R.drawable.login_button_focused);
            btnLogin.setEnabled(true);
            rl_btn_login.setEnabled(true);
        } else {
            btnLogin.setBackgroundResource(R.drawable.login_button_normal);
            rl_btn_login.setBackgroundResource(R.drawable.login_button_normal);
            btnLogin.setEnabled(false);
            rl_btn_login.setEnabled(false);
        }
        rl_btn_login.setOnClickListener(this);

        // The rent code field is prefilled from storage only when no custom server is configured;
        // with a custom server onClick neither validates nor saves the rent code.
        if (!AppUtils.getConfigDiyserverState(this)) {
            String rentCode = AppUtils.getRentCode(this);
            edtRentCode.setText(rentCode);
        }
        // The watchers are attached before the last user is loaded below, so setting the user code
        // fires UserNameTextWatcher, which clears the password and, if that user chose to remember
        // it, fills it back in along with the avatar.
        edtUserName.addTextChangedListener(new UserNameTextWatcher());
        edtPassword.addTextChangedListener(new UserePasswordTextWatcher());

        // 默认加载最新的登录用户
        SystemUserModel lastSystemUser = SystemUserModel.getLastLoginSystemUser();
        if (lastSystemUser != null) {
            edtUserName.setText(lastSystemUser.getSystemUserCode());
            if (!StringUtils.isNullOrEmpty(lastSystemUser.getAvatar())) {
                // Appending the current time in milliseconds as a query string gives each load a
                // distinct URL, so Picasso does not reuse an avatar cached under an earlier URL;
                // getServerUrl stores the server URL with a trailing slash, so the avatar path is
                // joined directly.
                String avatarImgUrl = AppUtils.getServerUrl(LoginActivity.this) + lastSystemUser.getAvatar() + "?" + new Date().getTime();
                Picasso.get().load(avatarImgUrl).into(imgAvatar);
            }
        }
        txtChangePassword.setTextColor(Color.argb(130, 0, 153, 255));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10001 is handled: the VCard extra is
        // serialised to JSON and shown as the message of a plain dialog.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            VCard result = data.getParcelableExtra("result");
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setMessage(JsonUtils.toJSONString(result)).create();
            alertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // 隐藏键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // 获取用户身份信息
            Editable editableRentCode = edtRentCode.getText();
            // A null Editable ends the click silently, with no toast and without locking the form.
            if (editableRentCode == null)
                return;
            Editable editableUserCode = edtUserName.getText();
            if (editableUserCode == null)
                return;
            Editable editablePassword = edtPassword.getText();
            if (editablePassword == null)
                return;
            final String userCodeString = editableUserCode.toString().trim();
            final String rentCode = editableRentCode.toString().trim();
            // Without a custom server the trimmed rent code is stored before it is checked, so an
            // empty value is saved too before the toast asks for it.
            if (!AppUtils.getConfigDiyserverState(this)) {
                AppUtils.setRentCode(this, rentCode);
                if (StringUtils.isNullOrEmpty(rentCode)) {
                    Toast.makeText(this, getResources().getString(R.string.rentcode_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Checks run in the order rent code, user code, password, and only the first missing
            // value is reported; the password is trimmed as well, so one made only of spaces
            // counts as empty.
            if (StringUtils.isNullOrEmpty(userCodeString)) {
                Toast.makeText(this, getResources().getString(R.string.username_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            final String passwordString = editablePassword.toString().trim();
            if (StringUtils.isNullOrEmpty(passwordString)) {
                Toast.makeText(this, getResources().getString(R.string.password_hint), Toast.LENGTH_SHORT).show();
                return;
            }

            // 改变登录按钮的状态
            banActivity();
            // From here the form stays locked until a fail callback calls allowActivity, or for
            // good when checkHtml5Update opens the main screen or starts a download.
            btnLogin.startRotate();
            btnLogin.setText("正在登录...");
            //检查是否配置了自定义服务地址
            boolean diyserverState = AppUtils.getConfigDiyserverState(this);
            // Both branches end in authenticate; without a custom server, getServerUrl first
            // resolves and stores the server URL for the rent code.
            if (!diyserverState) {
                //未配置自定义服务地址，根据租户编码获取服务地址
                getServerUrl(rentCode, userCodeString, passwordString);
            } else {
                //配置了自定义服务地址,直接认证并检查APP更新
                authenticate(userCodeString, passwordString);
            }
        } catch (Exception ex) {
            processException(ex);
        }
    }

    /**
     * Runs in the background through AndroidDeferredManager. authenticate is called from inside
     * the callable and starts its own promise, so this promise only covers resolving the server
     * URL, and authentication failures go to authenticate's own fail callback.
     */
    private void getServerUrl(String rentCode, final String userName, final String password) {
        Promise<Void, Throwable, Void> promise = new AndroidDeferredManager().when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Clears any token left from an earlier session before the server is contacted.
                CurrentUser.getInstance().setToken("");
                ServerUrlContainer container = AuthenticationManager.getInstance(LoginActivity.this).getServerUrl(rentCode);
                // An error code of 500 rejects the promise with the container's message, which the
                // fail callback shows as a long toast before restoring the form.
                if (container.getErrorCode() == 500)
                    throw new Exception(container.getMessage());
                String serverUrl = container.getData();
                // Guarantees a trailing slash, e.g. a value ending in "api" becomes "api/", so
                // relative paths such as the avatar path can be appended directly.
                if (!serverUrl.endsWith("/")) {
                    serverUrl = serverUrl + "/";
                }
                AppUtils.setServerUrl(LoginActivity.this, serverUrl);
                AppUtils.setHtmlVersionCode(LoginActivity.this, "0.0.0.0");
                authenticate(userName, password);
                return null;
            }
        });
        promise.fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                ToastUtils.longToast(LoginActivity.this, result.getMessage());
                btnLogin.stopLoad(); // 取消登录转圈
                btnLogin.setText("登录");
                allowActivity();
                processException(result);
            }
        });
    }

    /**
     * Exchanges user code and password for tokens on a background thread; on success the access
     * and refresh tokens are put into the CurrentUser singleton before checkAppUpdate starts the
     * next step.
     */
    private void authenticate(final String userName, final String password) {
        Promise<AccessTokenModel, Throwable, Void> promise = new AndroidDeferredManager().when(new Callable<AccessTokenModel>() {
            @Override
            public AccessTokenModel call() throws IOException, JSONException {
                AccessTokenModel accessTokenModel = AuthenticationManager.getInstance(LoginActivity.this).authSync(userName, password);
                // A null model rejects the promise with a fixed failure message instead of
                // reaching onDone.
                if (accessTokenModel == null)
                    throw new IOException("认证失败");
                // a refused grant carries the server's error_description: the fail callback shows it
                if (!StringUtils.isNullOrEmpty(accessTokenModel.getError_msg()))
                    throw new IOException(accessTokenModel.getError_msg());
                return accessTokenModel;
            }
        });
        promise.done(new DoneCallback<AccessTokenModel>() {
            @Override
            public void onDone(AccessTokenModel accessTokenModel) {
                String accessToken = accessTokenModel.getAccessToken();
                String refreshToken = accessTokenModel.getRefreshToken();
                CurrentUser.getInstance().setToken(accessToken);
                CurrentUser.getInstance().setmRefreshToken(refreshToken);
                checkAppUpdate(userName, password);
            }
        }).fail(new FailCallback<Throwable>() {
            // Failure at this step only restores the form and hands the error to processException;
            // unlike getServerUrl, no toast is shown here.
            @Override
            public void onFail(Throwable result) {
                btnLogin.stopLoad(); // 取消登录转圈
                btnLogin.setText("登录");
                allowActivity();
                processException(result);
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.onBackDoublePressed();
    }

    // 触摸空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on to super, so the
        // touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftKeyBoard(v, ev)) {
                hideSoftKeyBoard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fourth step, run after the app update check: it fetches the remote user, rejects accounts
     * that may not log into the app, saves a SystemUserModel for the typed user code, fills
     * CurrentUser with the id and name, and only then moves on to checkHtml5Update.
     */
    private void login(final String userName, final String password) {
        btnLogin.setText("正在检查更新...");
        Promise<Void, Throwable, Void> promise = new AndroidDeferredManager().when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                RemoteUserModel userModel = UserManager.getInstance(LoginActivity.this).fetchUserInfo();
                if (!userModel.canLoginApp()) {
                    throw new Exception("当前账号不允许登录APP，请联系系统管理员!");
                }
                //数据库存储用户信息
                String userID = userModel.getUserId(); // 获取用户id
                String username = userModel.getUsername();
                SystemUserModel systemUserModel = new SystemUserModel();
                systemUserModel.setSystemUserId(userID);
                // The typed user code is stored, not the server's username; getLastLoginSystemUser
                // later puts this value back into the user name field, while the server's username
                // only goes to CurrentUser.
                systemUserModel.setSystemUserCode(userName);
                //存储密码 选择框选择的时候存储密码,未选择的时候密码为空
                if (chkRememberPassword.isChecked()) {
                    systemUserModel.setRememberPassword(true);
                    systemUserModel.setPassword(password);
                } else {
                    systemUserModel.setRememberPassword(false);
                    systemUserModel.setPassword("");
                }
                //存储头像
                systemUserModel.setAvatar(userModel.getAvatarUrl());
                systemUserModel.setLoginTime(new Date());
                systemUserModel.setLogOff(0);
                SystemUserModel.save(systemUserModel);
                CurrentUser.getInstance().setId(userID);
                CurrentUser.getInstance().setName(username);
                return null;
            }
        });
        promise.done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void message) {
                checkHtml5Update();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                if (result == null) return;
                btnLogin.stopLoad(); // 取消登录转圈
                btnLogin.setText("登录");
                allowActivity();
                String message = result.getMessage();
                if (!StringUtils.isNullOrEmpty(message)) {
                    // Messages containing "error" with at least 12 characters are trimmed before
                    // display by dropping the first 10 and the last 2 characters, so a
                    // 20-character message shows characters 10 to 17; the length check keeps both
                    // substring calls in range.
                    if (message.contains("error") && message.length() >= 12) {
                        String substring = message.substring(10);
                        ToastUtils.longToast(LoginActivity.this, substring.substring(0, substring.length() - 2));
                    } else {
                        ToastUtils.longToast(LoginActivity.this, message);
                    }
                } else {
                    // A failure without a message is not toasted but passed to processException.
                    processException(result);
                }
            }
        });
    }

    /**
     * Third step: asks VersionManager for an app update on a background thread. When an update is
     * reported, login waits for the listener passed to VersionDialog.show; otherwise, including a
     * null result, login runs at once.
     */
    private void checkAppUpdate(final String userName, final String password) {
        btnLogin.setText("正在检查更新...");
        Promise<VersionModel, Throwable, Void> promise = new AndroidDeferredManager().when(new Callable<VersionModel>() {

            @Override
            public VersionModel call() throws Exception {
                return VersionManager.getInstance(LoginActivity.this).checkAppUpdateSync();
            }
        });
        promise.done(new DoneCallback<VersionModel>() {
            @Override
            public void onDone(VersionModel versionModel) {
                if (versionModel != null && versionModel.isUpdate()) {
                    VersionDialog versionDialog = new VersionDialog(LoginActivity.this, versionModel);
                    versionDialog.show(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            login(userName, password);
                        }
                    });

                } else {
                    login(userName, password);
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                btnLogin.stopLoad(); // 取消登录转圈
                btnLogin.setText("登录");
                allowActivity();
                processException(result);
            }
        });
    }

    /**
     * Last step: when an HTML5 update is reported, the www path under the app's files directory is
     * deleted and an H5DownloadTask is started with the new version code and file id, and this
     * activity stays open with the form locked; with no update the main web view opens and this
     * activity finishes.
     */
    private void checkHtml5Update() {
        btnLogin.setText("正在检查更新...");
        final Promise<VersionModel, Throwable, Void> promise = new AndroidDeferredManager().when(new Callable<VersionModel>() {

            @Override
            public VersionModel call() throws Exception {
                return VersionManager.getInstance(LoginActivity.this).checkHtml5UpdateSync();
            }
        });
        promise.done(new DoneCallback<VersionModel>() {
            @Override
            public void onDone(VersionModel result) {
                if (result != null && result.isUpdate()) {
                    File file = new File(getFilesDir().getAbsolutePath() + "/www");
                    if (result.isUpdate()) {
                        if (StringUtils.isNullOrEmpty(result.getFileId())) {
                            throw new RuntimeException("待更新的Html5文件不存在！");
                        }
                        if (file.exists()) file.delete();
                        new H5DownloadTask(LoginActivity.this, result.getVersionCode()).execute(result.getFileId());
                    }
                } else {
                    gotoMainActivity();
                    finish();
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                btnLogin.stopLoad(); // 取消登录转圈
                btnLogin.setText("登录");
                allowActivity();
                processException(result);
            }
        });
    }

    private void gotoChangeServerUrlActivity() {
        Intent intent = new Intent(this, ChangeServerUrlActivity.class);
        startActivity(intent);
    }

    private void gotoChangePasswordActivity() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Opens X5WebViewActivity with "main" as its URL extra; it is called only when no HTML5 update
     * is pending.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, X5WebViewActivity.class);
        intent.putExtra(X5WebViewActivity.EXTRA_URL, "main");
        startActivity(intent);
    }

    /**
     * Locks the inputs while the request chain runs; the remember-password checkbox is made
     * non-clickable rather than disabled.
     */
    private void banActivity() {
        edtRentCode.setEnabled(false);
        edtPassword.setEnabled(false);
        edtUserName.setEnabled(false);
        txtSystemSetting.setEnabled(false);
        chkRememberPassword.setClickable(false);
    }

    /**
     * Undoes banActivity field by field; the fail callbacks call it after stopping the spinner.
     */
    private void allowActivity() {
        edtRentCode.setEnabled(true);
        edtPassword.setEnabled(true);
        edtUserName.setEnabled(true);
        txtSystemSetting.setEnabled(true);
        chkRememberPassword.setClickable(true);
    }

    // 判断是否需要隐藏键盘
    private boolean isShouldHideSoftKeyBoard(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    // 关闭键盘
    private void hideSoftKeyBoard(IBinder token) {
        // A null window token skips the hide call.
        if (token != null) {
            InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 文本变化监听事件
    private class UserNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clearing the password fires UserePasswordTextWatcher, which disables the login
            // button until a password is typed or restored.
            edtPassword.setText(null);
            chkRememberPassword.setChecked(false);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Runs a database lookup after every edit; any exception is passed to
                // processException instead of leaving the watcher.
                SystemUserModel model = SystemUserModel.loadFromDbByUserCode(s.toString());
                //如果记住密码将密码信息显示出来
                if (model != null && model.isRememberPassword()) {
                    edtPassword.setText(model.getPassword());
                    if (!StringUtils.isNullOrEmpty(model.getAvatar())) {
                        String avatarImgUrl = AppUtils.getServerUrl(LoginActivity.this) + model.getAvatar() + "?" + new Date().getTime();
                        Picasso.get().load(avatarImgUrl).into(imgAvatar);
                    } else {
                        imgAvatar.setImageResource(R.drawable.default_header);
                    }
                    chkRememberPassword.setChecked(true);
                } else {//如果用户修改的用户账号不在数据库则不显示头像
                    if (imgAvatar != null)
                        imgAvatar.setImageResource(R.drawable.default_header);
                }
            } catch (Exception e) {
                processException(e);
            }
        }
    }

    /**
     * Applies the same enable rule as initViews after every password edit, including the
     * programmatic ones made by UserNameTextWatcher.
     */
    private class UserePasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isNullOrEmpty(s.toString())) {
                btnLogin.setBackgroundResource(R.drawable.login_button_focused);
                rl_btn_login.setBackgroundResource(R.drawable.login_button_focused);
                btnLogin.setEnabled(true);
                rl_btn_login.setEnabled(true);
            } else {
                btnLogin.setBackgroundResource(R.drawable.login_button_normal);
                rl_btn_login.setBackgroundResource(R.drawable.login_button_normal);
                btnLogin.setEnabled(false);
                rl_btn_login.setEnabled(false);
            }
        }
    }
}
