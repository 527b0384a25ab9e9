/*
 * Prepares the server base URL and a RestClient for business-card recognition, but the method
 * returns null.
 */
package cn.com.garrolix.corelib.ocr;

import android.content.Context;

import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;

/**
 * 封装各类OCR基础操作。如名片识别等。
 *
 */

public class OcrManager {

    public VCard identifyVCard(Context context, String imagePath) {

        String url = AppUtils.getServerUrl(context);
        // Appends a slash only when one is missing, so "api" becomes "api/" and "api/" stays
        // unchanged.
        if (!url.endsWith("/")) {
            url += "/";
        }
        RestClient client = new RestClient(context);

        return null;
    }
}
