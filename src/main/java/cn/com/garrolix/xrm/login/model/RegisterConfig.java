package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 注册相关
 */
public class RegisterConfig implements Serializable {
    //是否可以注册
    public boolean Enable;
    //注册地址
    public String Url;
}
