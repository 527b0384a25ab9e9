/*
 * Groups an access token, login info and risk info into one serializable object, with public
 * fields and no behavior.
 */
package cn.com.garrolix.xrm.login.model;

import cn.com.garrolix.xrm.authentication.AccessTokenModel;

import java.io.Serializable;

public class KcLogin implements Serializable {
    public AccessTokenModel token;
    public LoginInfo loginInfo;
    public RiskInfo riskInfo;
}
