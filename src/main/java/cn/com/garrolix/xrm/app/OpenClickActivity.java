/*
 * Relays a tapped push notification to WelcomeActivity. The payload string is read from the
 * launching intent's data URI first, falling back to the "JMessageExtra" string extra. It is then
 * forwarded under that same key, and this screen finishes itself.
 */
package cn.com.garrolix.xrm.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.blankj.utilcode.util.LogUtils;

public class OpenClickActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        StatusBarUtils.setStatusBarTextColor(this, true);
        super.onCreate(savedInstanceState);
        setContentView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        // 打印一下 intent 看看有没有接收到通知
        LogUtils.d("JPush OpenClickActivity: huawei:" + getIntent().getData() + ";other:" + getIntent().getExtras());
        Intent mainAct = new Intent(this, WelcomeActivity.class);
        String jumpMessageExtra = null;
        // 华为通道：消息内容放在 intent 的 data 中
        if (getIntent().getData() != null) {
            jumpMessageExtra = getIntent().getData().toString();
            LogUtils.d("JPush Huawei JMessageExtra:" + jumpMessageExtra);
        }
        // 使用extra跳转
        if (TextUtils.isEmpty(jumpMessageExtra) && getIntent().getExtras() != null) {
            jumpMessageExtra = getIntent().getExtras().getString("JMessageExtra");
            LogUtils.d("JPush Other JMessageExtra:" + jumpMessageExtra);
        }
        // 传递extra
        mainAct.putExtra("JMessageExtra", jumpMessageExtra);
        startActivity(mainAct);
        // Finishing here keeps this relay screen out of the back stack.
        finish();
    }
}
