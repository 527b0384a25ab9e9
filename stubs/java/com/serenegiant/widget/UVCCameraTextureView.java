/*
 * Stand-in for the serenegiant UVCCamera library (UVCCameraTextureView), written for this project; not the vendor's code.
 * A plain TextureView so layouts that declare it inflate; no USB camera is attached to it.
 */
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Unlike the library's view, it keeps no aspect ratio.
 */
public class UVCCameraTextureView extends TextureView {

    public UVCCameraTextureView(Context context) {
        super(context);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
