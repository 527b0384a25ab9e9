/*
 * Stand-in for the Tencent TCCC call kit (TUICommonDefine), written for this project; not the
 * vendor's code. Holds the callback type the kit reports through.
 */
package com.tencent.qcloud.tccccallkit.base;

public class TUICommonDefine {

    /** Outcome of a call-kit operation. */
    public interface Callback {

        /** The operation succeeded. */
        void onSuccess();

        /** The operation failed. */
        void onError(int errCode, String errMsg);
    }
}
