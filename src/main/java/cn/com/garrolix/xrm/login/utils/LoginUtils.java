/*
 * Static helpers for the login screens. They check a phone number against a fixed pattern, rewire
 * http and https links in a TextView to CustomUrlSpan so they open in-app, and play the slide-in
 * transition that CustomUrlSpan uses after it starts its activity.
 */
package cn.com.garrolix.xrm.login.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

public class LoginUtils {


    /**
     * 通过正则匹配手机号是否合法
     */
    public static boolean isMobileNumb(String mobilesNumbs) {
        // matches() must cover the whole string: 11 digits, the first 1 and the second 3 to 9. So
        // 13912345678 passes, while 12912345678 and a 12-digit number fail. A null argument throws
        // NullPointerException.
        String regexStr = "[1][3456789]\\d{9}";
        return mobilesNumbs.matches(regexStr);
    }

    /**
     * 设置字体点击事件，防止跳转外部浏览器
     */
    public static void interceptHyperLink(Context context, TextView textView) {
        // With no context a CustomUrlSpan could not start an activity, so the text is cleared
        // instead.
        if (context == null) {
            textView.setText("");
            return;
        }
        // 去掉highLight(选中没色)
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setLinkTextColor(Color.parseColor("#0072E6"));
        // The movement method is set even for plain text, before the Spannable check, so spans are
        // clickable only through it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Plain String text has no spans, so it keeps its content and only gets the color and
        // movement settings above.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            if (urls.length == 0) {
                return;
            }

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every span in the copy, bold or color spans included, and not only
            // links. Start and end are therefore read from sp, the old text, whose positions match
            // the copy.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                String href = url.getURL();
                if (href.indexOf("http://") == 0 || href.indexOf("https://") == 0) {
                    style.setSpan(new CustomUrlSpan(context, href), sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }

            textView.setText(style);

        }
    }


    //右进的动画
    public static void enterFromRight(Activity activity) {
        // no_anim keeps the leaving activity still while the new one slides in from the right.
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.no_anim);
    }
}
