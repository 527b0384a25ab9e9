/*
 * Draws an ImageView clipped to the largest circle that fits its padded content area. Each size or
 * padding change rebuilds that circle into one shared Path, and onDraw clips the canvas to it
 * around the normal ImageView drawing. While the path is empty, drawing is not clipped.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（如头像）：把内容裁剪为内切圆，默认 centerCrop
 */
public class CircleImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keep a scaleType given in the layout; otherwise crop to fill the circle.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateClipPath();
    }

    private void updateClipPath() {
        mClipPath.reset();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100x80 view with 10 px padding on every side has an 80x60 content area, so
        // the radius is 30 and the circle is centred at (50, 40).
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        // If the view is not yet laid out, or padding takes up the whole width or height, the path
        // stays empty and onDraw draws without a clip.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mClipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
