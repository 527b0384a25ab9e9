package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 密码验证相关规则
 */
public class PasswordPolicyInfo implements Serializable {
    //密码最小长度
    public int RequiredLength = 8;
    //密码是否需要非字母数字字符
    public boolean RequireNonLetterOrDigit;
    //密码是否需要大写字母
    public boolean RequireUppercase;
    //密码是否需要小写字母
    public boolean RequireLowercase;
    //密码是否需要数字
    public boolean RequireDigit;
}
