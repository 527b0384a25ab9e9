package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 隐私政策相关
 */
public class PrivacyConfig implements Serializable {
    //隐私政策版本号
    public String PrivacyVersionCode;
    //用户协议地址
    public String AgreementUrl;
    //隐私权地址
    public String PrivacyUrl;
    //隐私权更新时间
    public long PrivacyTimestamp;  //毫秒
}
