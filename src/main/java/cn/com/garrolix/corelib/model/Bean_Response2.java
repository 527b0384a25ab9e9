/*
 * Read-only envelope for Gson replies; with no setters, its fields get values only through
 * deserialisation.
 */
package cn.com.garrolix.corelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * 二次验证 (mfa) 接口的返回包装：{"errorCode": 0, "message": "", "data": ...}，errorCode 为 0 表示成功。
 * 也接受 Bean_Response 的大写键名。
 */
public class Bean_Response2<T> {

    /**
     * Besides both cases of the key, "code" and "msg" are accepted, so this one class can read
     * several reply shapes.
     */
    @SerializedName(value = "errorCode", alternate = {"ErrorCode", "code"})
    private int errorCode;

    @SerializedName(value = "message", alternate = {"Message", "msg"})
    private String message;

    @SerializedName(value = "data", alternate = {"Data"})
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
