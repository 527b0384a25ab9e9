package cn.com.garrolix.xrm.rtc.model;

/**
 * 后台返回 错误码 实体
 */
public class ResponseModel {

    /**
     * Error code and message as returned by the backend.
     */
    public int ErrorCode;
    public String Message;

}
