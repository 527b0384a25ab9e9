package com.tencent.tccc;

/**
 * Completion callback for operations that return a value. On success the result arrives as the
 * type T, for example TCCCLoginInfo for login.
 */
public interface TXValueCallback<T> {
    /**
     * The operation succeeded
     *
     * @param t Operation return value
     */
    void onSuccess(T t);

    /**
     * The operation failed
     * @param errCode  Error code
     * @param errMsg   Error information
     */
    void onError(int errCode, String errMsg);
}
