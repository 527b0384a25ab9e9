package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 第三方登录相关
 */
public class ThirdPartyConfig implements Serializable {
    //是否开启第三方登录
    public boolean isSupportThirdParty;
    //keycloak地址
    public String kcUrl;
    //第三方登录列表
    public ArrayList<ThirdPartyInfo> idpList;
}
