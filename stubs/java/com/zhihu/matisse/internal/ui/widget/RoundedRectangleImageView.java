/*
 * Stand-in for the Matisse library (RoundedRectangleImageView), written for this project; not the vendor's code.
 * A plain ImageView so layouts that declare it inflate; corners are not rounded.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Matisse's class clips to a rounded rectangle; this draws square corners.
 */
public class RoundedRectangleImageView extends ImageView {

    public RoundedRectangleImageView(Context context) {
        super(context);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
