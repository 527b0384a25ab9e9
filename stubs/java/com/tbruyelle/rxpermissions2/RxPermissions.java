/*
 * Stand-in for the RxPermissions library (RxPermissions), written for this project; not the
 * library's code. The app only creates an instance, so it only keeps the activity it was made for.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        this.activity = activity;
    }
}
