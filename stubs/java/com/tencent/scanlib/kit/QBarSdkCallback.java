/*
 * Stand-in for the Tencent scan library (QBarSdkCallback), written for this project; not the
 * vendor's code. Receives the outcome of a scan.
 */
package com.tencent.scanlib.kit;

import com.tencent.scanlib.model.ScanResult;

public interface QBarSdkCallback {

    /** A code was decoded. */
    void onIdentityResult(ScanResult result);

    /** The scan failed. */
    void onFail(int errorCode, String errorMessage);
}
