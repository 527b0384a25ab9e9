/*
 * Static helpers for the login screens: a phone number format check, replacing a TextView's web
 * links with CustomUrlSpan so taps open the in-app web page, the slide-in transition that span
 * uses, and choosing "zh-CN" or "en" for native modules from the stored or device language.
 */
package cn.com.garrolix.xrm.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Pattern;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.keeper.DeviceKeeper;

import com.blankj.utilcode.util.LogUtils;

public class LoginUtils {

    public static boolean isMobileNumb(String mobilesNumbs) {
        // Only exactly 11 digits match: a 1, then 3 to 9, then nine more digits. For example,
        // 13812345678 matches and 12812345678 does not, and matches() rejects any extra
        // characters.
        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        return p.matcher(mobilesNumbs).matches();
    }

    /**
     * 拦截Hyper链接
     */
    public static void interceptHyperLink(final Context context, TextView tv) {
        if (context == null) {
            tv.setText("");
            return;
        }
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setLinkTextColor(Color.parseColor("#0059B3"));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 没有URLSpan 直接返回
        CharSequence oldText = tv.getText();
        if (!(oldText instanceof Spannable)) return;

        int end = oldText.length();

        Spannable sp = (Spannable) tv.getText();
        URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
        if (urlSpans.length == 0) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(oldText);
        // clearSpans removes every span, including non-link styling, so only the http/https links
        // added back below remain. Their start and end positions are read from the original text
        // sp.
        builder.clearSpans();
        for (URLSpan span : urlSpans) {
            final String url = span.getURL();
            // Any other scheme, such as mailto: or tel:, gets no span and ends up as plain text.
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                builder.setSpan(new CustomUrlSpan(context, url),
                        sp.getSpanStart(span),
                        sp.getSpanEnd(span),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(builder);
    }

    /**
     * Activity入场动画，从右侧
     */
    public static void enterFromRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.no_anim);
    }

    public static String getAppLoginLanguage(Context context) {
        //语言
        //APP 原生模块只支持中文(zh-CN)和英文(en)
        String language = DeviceKeeper.getLanguage();
        if (TextUtils.isEmpty(language)) {
            //为空,则获取系统默认语言
            language = DeviceKeeper.getDeviceLanguage(context);
        }
        // Any language containing "en", such as "en-US", gives "en". An empty value or anything
        // else, such as "fr", falls back to "zh-CN".
        String result = TextUtils.isEmpty(language) || !language.toLowerCase().contains("en") ? "zh-CN" : "en";
        LogUtils.d("result>>> APP 原生模块 language: " + result);
        return result;
    }
}
