/*
 * Stand-in for the Baidu face SDK (IInitCallback), written for this project; not the vendor's
 * code. Receives the outcome of FaceSDKManager.initialize.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {

    /** The licence was accepted. */
    void initSuccess();

    /** The licence was refused. */
    void initFailure(int errCode, String errMsg);
}
