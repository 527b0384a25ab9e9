/*
 * Builds photo file names from the current time, down to the millisecond.
 */
package cn.com.garrolix.ocr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the card scanner.
 */
public class FileUtil {

    /**
     * @return a new photo file name from the current time, e.g. IMG_20240131_154502_123.jpg
     */
    public static String newImageName() {
        // Locale.US keeps the digits ASCII whatever the device language. Two calls within the same
        // millisecond return the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + time + ".jpg";
    }
}
