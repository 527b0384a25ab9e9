/*
 * Serializable holder of what a login attempt carries: credentials for account, phone or email
 * login, the type and method codes, an error message, token data and the environment's keycloak
 * address and rent code. All fields are public and unchecked.
 */
package cn.com.garrolix.xrm.login.model;

import cn.com.garrolix.xrm.authentication.AccessTokenModel;

import java.io.Serializable;

public class LoginParams implements Serializable {
    public String password;
    public int loginType;     //    0：账号登录，1：手机号登录 2:邮箱登录
    public int loginMethod;   //0:账号密码，1.生物识别
    public String account;
    public String phoneCode;
    public String phoneNumb;
    public String errorMsg;   //密码错误提示消息
    public AccessTokenModel accessTokenModel; //token信息

    public String kcUrl; //当前环境的地址 用于请求keycloak的url
    public String kcRentCode;
}
