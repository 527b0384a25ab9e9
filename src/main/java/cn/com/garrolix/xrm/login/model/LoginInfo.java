/*
 * Serializable plain holder of five public fields that describe one login step; it has no behavior
 * and checks no values.
 */
package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    public int type;
    public String info;
    public String clientId;
    public int countDown;
    public int codeLength;
}
