/*
 * Serializable holder of two public strings, tid and keyData, with no behavior.
 */
package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

public class RiskInfo implements Serializable {
    public String tid;
    public String keyData;
}
