package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 登录页面相关功能参数
 */
public class SupportFunc implements Serializable {
    //密码配置
    public PasswordPolicyInfo PasswordConfig;
    //租户编号
    public String TenantCode;
    //是否支持短信登录
    public boolean IsSupportsSMSLogin;
    //是否支持邮箱登录
    public boolean IsSupportEmailLogin;
    //keycloak地址
    public String KCUrl;
    //用户注册的相关参数
    public RegisterConfig RegisterConfig;
    //第三方登录的相关参数
    public ThirdPartyConfig ThirdPartyConfig;
    //获取隐私政策的相关参数
    public PrivacyConfig PrivacyConfig;
    // 是否支持国际化服务
    public boolean IsEnableMultiLanguage;
    //应用内修改密码地址
    public String AppModifyPwdUrl;
}
