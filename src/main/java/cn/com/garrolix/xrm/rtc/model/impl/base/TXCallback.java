/*
 * Reports the result of a single operation as a code and message.
 */
package cn.com.garrolix.xrm.rtc.model.impl.base;

public interface TXCallback {
    void onCallback(int code, String msg);
}
