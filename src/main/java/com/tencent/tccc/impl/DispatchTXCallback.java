/*
 * Turns a native result code into one call on a TXCallback: codes 200 and 0 mean success, and any
 * other code goes to onError with its message.
 */
package com.tencent.tccc.impl;

import com.tencent.tccc.TXCallback;

public class DispatchTXCallback {
    private TXCallback mCallback;

    public DispatchTXCallback(TXCallback callback) {
        this.mCallback = callback;
    }

    public void sendAction(int errorCode, String errorMsg) {
        // A null wrapped callback makes every dispatch a no-op.
        if (mCallback == null) {
            return;
        }
        if (errorCode == 200 || errorCode == 0) {
            // 成功
            this.mCallback.onSuccess();
        } else {
            this.mCallback.onError(errorCode, errorMsg);
        }
    }

}
