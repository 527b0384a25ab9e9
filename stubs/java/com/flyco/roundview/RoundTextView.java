/*
 * Stand-in for the FlycoRoundView library (RoundTextView), written for this project; not the vendor's code.
 * A plain TextView so layouts that declare it inflate; corners are not rounded.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Ignores rv_ attributes such as corner radius and stroke, unlike the library.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
