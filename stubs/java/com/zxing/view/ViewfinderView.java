/*
 * Stand-in for the ZXing demo ViewfinderView (ViewfinderView), written for this project; not the vendor's code.
 * A plain View so layouts that declare it inflate; no viewfinder frame is drawn.
 */
package com.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
