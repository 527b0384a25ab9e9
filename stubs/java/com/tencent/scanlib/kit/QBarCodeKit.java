/*
 * Stand-in for the Tencent scan library (QBarCodeKit), written for this project; not the vendor's
 * code. Decoding is handed to ZXing (com.google.zxing:core), which finds the QR and bar codes in an
 * image. The kit's app id and secret are not checked here: initialisation always reports a failure
 * status (never "0"), as no licence server is reached.
 */
package com.tencent.scanlib.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.model.ScanResultWithDetect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class QBarCodeKit {

    /** Status reported when the app id or secret is missing. */
    private static final String STATUS_BAD_CREDENTIALS = "-2";
    /** Status reported because the credentials cannot be verified here. */
    private static final String STATUS_NOT_VERIFIED = "-1";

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
            callback.onInitResult(STATUS_NOT_VERIFIED, "app id and secret cannot be verified here");
        }
    }

    /**
     * Codes found in {@code bitmap}, at most the configured number, each with the four corners of
     * its box (top-left, top-right, bottom-right, bottom-left) in image coordinates; an empty list
     * when there is none or no bitmap.
     */
    public List<ScanResultWithDetect> decodeImageWithDetect(Bitmap bitmap, Context context) {
        List<ScanResultWithDetect> found = new ArrayList<>();
        if (bitmap == null) {
            return found;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
        } catch (NotFoundException e) {
            return found;
        }
        // left to right, then top to bottom, as a reader of the image would list them
        Arrays.sort(results, (a, b) -> Float.compare(minX(a), minX(b)));
        for (Result r : results) {
            if (found.size() >= config.getMaxCodeNumber()) {
                break;
            }
            ScanResult code = new ScanResult(r.getText(), r.getBarcodeFormat().name(), "UTF-8");
            found.add(new ScanResultWithDetect(code, corners(r.getResultPoints())));
        }
        return found;
    }

    private static float minX(Result r) {
        float x = Float.MAX_VALUE;
        for (ResultPoint p : r.getResultPoints()) {
            if (p != null) x = Math.min(x, p.getX());
        }
        return x;
    }

    /** The box around ZXing's points (finder patterns or bar ends) as four corners. */
    private static List<Point> corners(ResultPoint[] points) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -1, bottom = -1;
        for (ResultPoint p : points) {
            if (p == null) continue;
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        List<Point> corners = new ArrayList<>();
        if (right < 0) {
            return corners;
        }
        corners.add(new Point((int) left, (int) top));
        corners.add(new Point((int) right, (int) top));
        corners.add(new Point((int) right, (int) bottom));
        corners.add(new Point((int) left, (int) bottom));
        return corners;
    }

    /** Receives the initialisation status ("0" = ready) and a description. */
    public interface OnSdkKitInitCallback {

        /** Initialisation finished with {@code status}. */
        void onInitResult(String status, String desc);
    }
}
