/*
 * Clickable text span that opens its URL in NormalWebViewActivity, passing it as the "privacy_url"
 * extra, and slides the new screen in from the right. An empty or null URL shows a long toast
 * instead. The link text is drawn without an underline.
 */
package cn.com.garrolix.xrm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.app.NormalWebViewActivity;

public class CustomUrlSpan extends ClickableSpan {
    private Context context;
    private String url;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("privacy_url", url);
            context.startActivity(intent);
            // The cast requires the context to be an Activity, and the transition is set right
            // after startActivity so it applies to the screen just started.
            LoginUtils.enterFromRight((Activity) context);
        } else {
            ToastUtils.longToast(context, "点击链接不存在，请退出后重试");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
