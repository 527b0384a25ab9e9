/*
 * Serializable scan outcome: raw result, web parameters, result text, error code and message.
 */
package cn.com.garrolix.xrm.model;

import java.io.Serializable;

public class ScanEntity implements Serializable {
    public Object originalScanResult;
    public Object webParams;
    public String scanResult;
    public int errorCode;
    public String errorMsg;
}
