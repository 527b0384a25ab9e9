/*
 * Format checks on strings using precompiled regular expressions; null or empty input is rejected
 * before any matching.
 */
package cn.com.garrolix.corelib.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /** http(s)://主机[:端口][/路径]，主机为域名、IP 或 localhost */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^https?://[A-Za-z0-9](?:[A-Za-z0-9\\-.]*[A-Za-z0-9])?(?::\\d{1,5})?(?:[/?#]\\S*)?$",
            Pattern.CASE_INSENSITIVE);

    /** 可带国际区号的电话号码，6 到 15 位数字 */
    private static final Pattern TELEPHONE_PATTERN = Pattern.compile("^\\+?\\d{6,15}$");

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 是否为 http 或 https 地址
     */
    public static boolean isUrl(String url) {
        if (isNullOrEmpty(url)) {
            return false;
        }
        // Outer blanks are trimmed, but a blank inside fails, because after "/", "?" or "#" the
        // pattern allows only non-space characters.
        return URL_PATTERN.matcher(url.trim()).matches();
    }

    /**
     * 是否为电话号码，允许空格和 "-" 分隔
     */
    public static boolean isTelephone(String telephone) {
        if (isNullOrEmpty(telephone)) {
            return false;
        }
        // Spaces and hyphens are removed before matching, so "+86 138-0000-0000" becomes
        // "+8613800000000", 13 digits, and passes.
        String digits = telephone.trim().replaceAll("[\\s\\-]", "");
        return TELEPHONE_PATTERN.matcher(digits).matches();
    }
}
