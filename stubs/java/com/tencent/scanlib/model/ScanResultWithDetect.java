/*
 * Stand-in for the Tencent scan library (ScanResultWithDetect), written for this project; not the
 * vendor's code. A decoded code together with the corner points where it was found in the image.
 */
package com.tencent.scanlib.model;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ScanResultWithDetect {

    /** Corners of the code in image coordinates. */
    public List<Point> points;

    private final ScanResult scanResult;

    public ScanResultWithDetect(ScanResult scanResult, List<Point> points) {
        this.scanResult = scanResult;
        this.points = points == null ? new ArrayList<Point>() : points;
    }

    /** The decoded code. */
    public ScanResult getScanResult() {
        return scanResult;
    }
}
