package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 第三方登录信息
 */
public class ThirdPartyInfo implements Serializable {
    //第三方登录的id
    public String idpAlias;
    //第三方登录的icon
    public String idpIcon;
    //第三方系统登录地址
    public String idpUrl;


}
