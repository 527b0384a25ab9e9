/*
 * Draws the samples given to setWaveData() as vertical lines across the view's width, each centred
 * on the middle and as tall as its amplitude. With no samples it draws a flat line.
 */
package cn.com.garrolix.xrm.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：显示最近一段录音数据的振幅。
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private short[] mData = new short[0];
    private int mLength;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        mPaint.setStrokeWidth(2);
    }

    public void setWaveData(short[] data, int length) {
        mData = data;
        // The array is kept, not copied, so later writes to it show on the next draw; the length
        // is capped at the array's size.
        mLength = Math.min(length, data.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f;
        if (mLength == 0) {
            canvas.drawLine(0, mid, getWidth(), mid, mPaint);
            return;
        }
        // Example: a 300 px view with 150 samples puts one line every 2 px.
        float step = (float) getWidth() / mLength;
        for (int i = 0; i < mLength; i++) {
            // Scales the full 16-bit range to half the height: with mid 100, a sample of 16384
            // gives h 50 and a line from 50 to 150. A negative sample gives the same line.
            float h = mData[i] / 32768f * mid;
            canvas.drawLine(i * step, mid - h, i * step, mid + h, mPaint);
        }
    }
}
