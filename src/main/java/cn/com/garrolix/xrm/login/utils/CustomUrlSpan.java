/*
 * A clickable span that opens its URL inside the app's NormalWebViewActivity rather than an
 * outside browser, then plays the slide-in transition, and it draws its text without an underline.
 * If the URL is null or empty, a click only shows a long toast.
 */
package cn.com.garrolix.xrm.login.utils;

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
    private String url;
    private Context context;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // TextUtils.isEmpty is true for both null and "", so neither starts an activity.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, NormalWebViewActivity.class);
            intent.putExtra("privacy_url", url);
            context.startActivity(intent);
            //设置跳转的动画效果
            LoginUtils.enterFromRight(((Activity) context));
        } else {
            ToastUtils.longToast(context, "点击链接不存在，请退出后重试");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // ClickableSpan's own updateDrawState sets the link color and turns the underline on, so
        // the underline can only be turned off after that super call.
        ds.setUnderlineText(false);    //去除超链接的下划线
    }
}
