/*
 * Generic envelope that Gson fills from a server reply, with T as the type of the payload.
 */
package cn.com.garrolix.corelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端接口的返回包装：{"ErrorCode": 0, "Message": "", "Data": ...}，ErrorCode 为 0 表示成功。
 */
public class Bean_Response<T> {

    /**
     * Gson writes the capitalised key and, when reading, also accepts the lower-case one; a reply
     * without ErrorCode leaves the default 0, the success value.
     */
    @SerializedName(value = "ErrorCode", alternate = {"errorCode"})
    private int errorCode;

    @SerializedName(value = "Message", alternate = {"message"})
    private String message;

    @SerializedName(value = "Data", alternate = {"data"})
    private T data;

    public Bean_Response() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
