/*
 * Outcome of binding one file, with an optional nested first-frame result.
 */
package cn.com.garrolix.corelib.model;

public class BindCallbackEntity {
    public String LocalId;
    public String ServerId;
    public boolean IsSuccess;
    public String ErrorMsg;

    public BindCallbackEntity FirstFrameResult;
}
