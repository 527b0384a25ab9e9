/*
 * Wraps two JSON libraries: fastjson for typed parsing, lists, serialisation and shape checks, and
 * org.json only for the untyped parseObject overload. The two parseObject methods therefore return
 * unrelated JSONObject classes, chosen by the number of arguments.
 */
package cn.com.garrolix.corelib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

import java.util.List;

/**
 * JSON 工具，基于 fastjson
 */
public class JsonUtils {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 解析为 org.json.JSONObject；取不存在的键时 get() 抛出 JSONException
     */
    public static org.json.JSONObject parseObject(String json) throws JSONException {
        // A null input is turned into the checked JSONException that callers already handle,
        // instead of whatever the constructor does with null.
        if (json == null) {
            throw new JSONException("json is null");
        }
        return new org.json.JSONObject(json);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static boolean isJSONObject(String json) {
        // The prefix test rejects numbers, plain strings and the other bracket shape before a full
        // parse; fastjson parse errors are RuntimeExceptions and count as false.
        if (json == null || !json.trim().startsWith("{")) {
            return false;
        }
        try {
            return JSON.parse(json) instanceof JSONObject;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isJSONArray(String json) {
        if (json == null || !json.trim().startsWith("[")) {
            return false;
        }
        try {
            return JSON.parse(json) instanceof JSONArray;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
