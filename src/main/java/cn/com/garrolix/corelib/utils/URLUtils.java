/*
 * Gets one query parameter: it takes the text after the first "?" up to any "#", splits it on "&",
 * and returns the first pair whose name equals the key exactly.
 */
package cn.com.garrolix.corelib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL 工具
 */
public class URLUtils {

    /**
     * 取 URL 查询串中某个参数的值（已解码），没有该参数时返回 null
     */
    public static String getParamValue(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                // A bare name, as in "?flag&x=1", yields "" rather than null; decoding also turns
                // "+" into a space, so "?q=a+b%20c" gives "a b c".
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return value;
                }
            }
        }
        return null;
    }
}
