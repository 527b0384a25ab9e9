/*
 * Stand-in for the Tencent scan library (QBarConfig), written for this project; not the vendor's
 * code. Scanner settings: how many codes one image may report.
 */
package com.tencent.scanlib.kit;

public class QBarConfig {

    private int maxCodeNumber = 1;

    /** Largest number of codes reported for one image (at least 1). */
    public void setMaxCodeNumber(int maxCodeNumber) {
        this.maxCodeNumber = Math.max(1, maxCodeNumber);
    }

    int getMaxCodeNumber() {
        return maxCodeNumber;
    }
}
