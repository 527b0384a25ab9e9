/*
 * Stand-in for the FlycoRoundView library (RoundLinearLayout), written for this project; not the vendor's code.
 * A plain LinearLayout so layouts that declare it inflate; corners are not rounded.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Ignores rv_ attributes such as corner radius and stroke, unlike the library.
 */
public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
