/*
 * Stand-in for the Baidu face SDK (FaceSDKManager), written for this project; not the vendor's
 * code. There is no face engine and no valid licence here: initialize always refuses the licence
 * through IInitCallback.initFailure. The face configuration is kept as a plain holder.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {

    /** Error code reported for a licence that was not supplied. */
    private static final int ERROR_LICENSE_MISSING = -1;
    /** Error code reported for a licence that cannot be checked. */
    private static final int ERROR_LICENSE_REFUSED = -2;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    /** The single manager of this process. */
    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * Always refuses the licence: there is no licence checker and no face engine in this stand-in.
     */
    public void initialize(Context context, String licenseId, String licenseFileName,
                           IInitCallback callback) {
        if (callback == null) {
            return;
        }
        if (licenseId == null || licenseId.isEmpty()
                || licenseFileName == null || licenseFileName.isEmpty()) {
            callback.initFailure(ERROR_LICENSE_MISSING, "licence id or licence file missing");
        } else {
            callback.initFailure(ERROR_LICENSE_REFUSED,
                    "licence " + licenseId + " refused: no face engine in this build");
        }
    }

    /** The current configuration. */
    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    /** Replaces the configuration; null keeps the current one. */
    public void setFaceConfig(FaceConfig faceConfig) {
        if (faceConfig != null) {
            this.faceConfig = faceConfig;
        }
    }
}
