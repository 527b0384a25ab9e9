/*
 * Stand-in for the Tencent scan library (QBarCodeKit), written for this project; not the vendor's
 * code. There is no decoder here: initialisation reports a failure status (never "0"), and
 * decoding an image finds no code (an empty list).
 */
package com.tencent.scanlib.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.scanlib.model.ScanResultWithDetect;

import java.util.ArrayList;
import java.util.List;

public class QBarCodeKit {

    /** Status reported when the app id or secret is missing. */
    private static final String STATUS_BAD_CREDENTIALS = "-2";
    /** Status reported because no decoder engine is available. */
    private static final String STATUS_NO_ENGINE = "-1";

    private static final QBarCodeKit INSTANCE = new QBarCodeKit();

    private QBarConfig config = new QBarConfig();

    private QBarCodeKit() {
    }

    /** The single kit of this process. */
    public static QBarCodeKit getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the configuration and reports the initialisation status: always a failure here.
     */
    public void initQBarCodeKit(String appId, String appSecret, Context context, QBarConfig config,
                                OnSdkKitInitCallback callback) {
        if (config != null) {
            this.config = config;
        }
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            callback.onInitResult(STATUS_BAD_CREDENTIALS, "app id or app secret missing");
        } else {
            callback.onInitResult(STATUS_NO_ENGINE, "no decoder engine in this build");
        }
    }

    /**
     * Codes found in {@code bitmap}, at most the configured number: none, as there is no decoder.
     */
    public List<ScanResultWithDetect> decodeImageWithDetect(Bitmap bitmap, Context context) {
        return new ArrayList<>();
    }

    /** Receives the initialisation status ("0" = ready) and a description. */
    public interface OnSdkKitInitCallback {

        /** Initialisation finished with {@code status}. */
        void onInitResult(String status, String desc);
    }
}
