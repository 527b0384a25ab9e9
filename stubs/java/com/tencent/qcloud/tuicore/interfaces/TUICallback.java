/*
 * Stand-in for Tencent TUICore (TUICallback), written for this project; not the vendor's code.
 * Receives the outcome of an operation such as TUILogin.login.
 */
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {

    /** The operation succeeded. */
    public abstract void onSuccess();

    /** The operation failed. */
    public abstract void onError(int errorCode, String errorMessage);
}
