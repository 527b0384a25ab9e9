/*
 * Screen where the user enters the server address. The field is pre-filled with the saved URL, or
 * with a prefix string when none is saved. On OK the text is checked for URL format, given a
 * trailing slash, and tested through SettingManager.tryConnect off the main thread. The URL is
 * saved and the login screen opened only when that test returns true.
 */
package cn.com.garrolix.xrm.guide;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.login.LoginPWActivity;
import cn.com.garrolix.xrm.setting.SettingManager;

import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class GuideServerUrlActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtServerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors while setting up the layout go to processException instead of escaping onCreate.
        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    // 布局
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide_serverurl;
    }

    // 初始化控件
    @Override
    protected void initViews() {

        edtServerUrl = findViewById(R.id.edt_server_url);
        String serverUrl = AppUtils.getServerUrl(this);
        String url = StringUtils.isNullOrEmpty(serverUrl) ? getResources().getString(R.string.http_prefix) : serverUrl;
        edtServerUrl.setText(url);
        Editable edit = edtServerUrl.getText();
        // Puts the cursor at the end so the user types after the prefilled prefix or URL.
        Selection.setSelection(edit, edit.length());

        Button btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String serverUrl = edtServerUrl.getText().toString();
        if (!StringUtils.isUrl(serverUrl)) {
            ToastUtils.shortToast(this, "输入的地址格式不正确！");
            return;
        }
        final String url = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        AndroidDeferredManager dm = new AndroidDeferredManager();
        // The connection test runs on a background thread, and the done and fail callbacks are
        // delivered on the UI thread, so the toasts and navigation inside them are made from the
        // UI thread.
        dm.when(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return SettingManager.getInstance(GuideServerUrlActivity.this).tryConnect(url);
            }
        }).done(new DoneCallback<Boolean>() {
            @Override
            public void onDone(Boolean flag) {
                // A failed test leaves the saved server URL untouched.
                if (!flag) {
                    ToastUtils.longToast(GuideServerUrlActivity.this, "尝试连接失败，请检查地址是否正确配置！");
                    return;
                }
                AppUtils.setServerUrl(GuideServerUrlActivity.this, url);
                gotoLoginActivity();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                processException(throwable);
            }
        });
    }

    /**
     * Finishing before starting login keeps this guide screen off the back stack.
     */
    private void gotoLoginActivity() {
        this.finish();
        startActivity(new Intent(this, LoginPWActivity.class));
    }
}
