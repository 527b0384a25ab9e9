/*
 * Generic twin of DispatchTXCallback that also carries a result value.
 */
package com.tencent.tccc.impl;

import com.tencent.tccc.TXValueCallback;

public class DispatchTXValueCallback<T> {
    private TXValueCallback<T> mCallback;

    public DispatchTXValueCallback(TXValueCallback<T> callback) {
        this.mCallback = callback;
    }

    public void sendAction(int errorCode, String errorMsg, T tData) {
        if (mCallback == null) {
            return;
        }
        // Uses the same success test as DispatchTXCallback: 200 or 0 hand tData to onSuccess,
        // while an error drops tData.
        if (errorCode == 200 || errorCode == 0) {
            // 成功
            this.mCallback.onSuccess(tData);
        } else {
            this.mCallback.onError(errorCode, errorMsg);
        }
    }

}
