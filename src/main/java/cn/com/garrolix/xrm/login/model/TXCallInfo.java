/*
 * Holds, as three public unchecked strings, the app id, user id and token that a call session is
 * given.
 */
package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 音视频通话参数
 */
public class TXCallInfo implements Serializable {
    public String SdkAppId;  //sdkappid账号
    public String UserId;
    public String Token;
}
