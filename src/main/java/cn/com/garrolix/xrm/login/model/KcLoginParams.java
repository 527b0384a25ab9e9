/*
 * Serializable holder of a username and a password as two public strings, with no checks.
 */
package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

public class KcLoginParams implements Serializable {
    public String username;
    public String password;
}
