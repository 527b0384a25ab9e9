package com.tencent.tccc;

/**
 * Completion callback for operations that return no value. A single operation reports either
 * onSuccess or onError.
 */
public interface TXCallback {
    /**
     * The operation succeeded
     */
    void onSuccess();

    /**
     * The operation failed
     * @param errCode Error code
     * @param errMsg Error information
     */
    void onError(int errCode, String errMsg);
}
