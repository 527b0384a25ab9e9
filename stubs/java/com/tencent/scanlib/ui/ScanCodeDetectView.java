/*
 * Stand-in for the Tencent scan library (ScanCodeDetectView), written for this project; not the
 * vendor's code. A plain View: it shows no camera preview and decodes no frames, so no code is
 * reported to the callback from here (a picked picture is decoded by QBarCodeKit). It keeps the callback, the torch setting and the lifecycle state the
 * activity forwards to it.
 */
package com.tencent.scanlib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.scanlib.kit.QBarSdkCallback;

public class ScanCodeDetectView extends View {

    private QBarSdkCallback scanCallBack;
    private boolean flashOpen;
    private boolean previewing;
    private boolean destroyed;

    public ScanCodeDetectView(Context context) {
        super(context);
    }

    public ScanCodeDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanCodeDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The callback that would receive decoded codes. */
    public void setScanCallBack(QBarSdkCallback callback) {
        this.scanCallBack = callback;
    }

    /** Records whether the torch should be on. */
    public void setFlashIsOpen(boolean open) {
        this.flashOpen = open;
    }

    /** Stops the (absent) preview. */
    public void stopCurrentPreview() {
        previewing = false;
    }

    /** Forwarded from the activity's onCreate. */
    public void onCreate() {
        destroyed = false;
    }

    /** Forwarded from the activity's onResume; the preview counts as running. */
    public void onResume() {
        if (!destroyed) {
            previewing = true;
        }
    }

    /** Forwarded from the activity's onPause. */
    public void onPause() {
        previewing = false;
    }

    /** Forwarded from the activity's onStop. */
    public void onStop() {
        previewing = false;
    }

    /** Forwarded from the activity's onDestroy; drops the callback. */
    public void onDestroy() {
        previewing = false;
        flashOpen = false;
        destroyed = true;
        scanCallBack = null;
    }
}
