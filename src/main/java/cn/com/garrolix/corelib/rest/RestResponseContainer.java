/*
 * Models the server's response wrapper, with fastjson mapping the JSON keys ErrorCode, Message and
 * Data onto the error code, message and generic payload.
 */
package cn.com.garrolix.corelib.rest;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Rest请求后服务端返回的包装类。
 *
 */
public class RestResponseContainer<T> {

    private int errorCode;
    private String message;
    private T data;

    @JSONField(name = "ErrorCode")
    public int getErrorCode() {
        return errorCode;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return message;
    }

    /**
     * The setter's name differs from the getter's, but the shared key "Message" lets fastjson fill
     * the same field.
     */
    @JSONField(name = "Message")
    public void setErrorMessage(String errorMessage) {
        this.message = errorMessage;
    }

    @JSONField(name = "Data")
    public T getData() {
        return data;
    }

    @JSONField(name = "Data")
    public void setData(T data) {
        this.data = data;
    }
}
