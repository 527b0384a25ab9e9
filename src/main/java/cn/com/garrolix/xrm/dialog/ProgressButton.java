/*
 * Button that can show a loading state. startRotate saves the enabled state, disables the button
 * and starts an endless animator that updates angle and invalidates. onDraw then adds a rotating
 * 270° arc left of the centred text. stopLoad cancels the animator and restores the saved enabled
 * state. Detaching from the window also calls stopLoad. The loading flag makes both calls
 * idempotent.
 */
package cn.com.garrolix.xrm.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that can show a loading state: startRotate() disables it and spins an arc left of the
 * text, stopLoad() stops the arc and restores the enabled state. The caller sets the text.
 */
public class ProgressButton extends AppCompatButton {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator rotator;
    /**
     * Start angle of the arc in degrees, 0 to 360, set on every animation frame.
     */
    private float angle;
    private boolean loading;
    /**
     * Restored by stopLoad, so a button that was already disabled before loading stays disabled
     * afterwards.
     */
    private boolean enabledBeforeLoad;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRotate() {
        // A second start is ignored; otherwise enabledBeforeLoad would be overwritten with false
        // from the first call.
        if (loading) {
            return;
        }
        loading = true;
        enabledBeforeLoad = isEnabled();
        setEnabled(false);
        rotator = ValueAnimator.ofFloat(0f, 360f);
        // One full turn per second, at constant speed, until stopLoad cancels it.
        rotator.setDuration(1000);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        rotator.start();
    }

    public void stopLoad() {
        if (!loading) {
            return;
        }
        loading = false;
        if (rotator != null) {
            rotator.cancel();
            // Nulled so the next startRotate builds a fresh animator.
            rotator = null;
        }
        setEnabled(enabledBeforeLoad);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            return;
        }
        // an arc as tall as the text, a text height left of the centred text
        float size = getTextSize();
        float textWidth = getPaint().measureText(getText().toString());
        // Example: width 600, text width 200, size 40 gives 400/2 − 20 = 180, so the arc spans x
        // 140 to 180 and ends half a text size before the text, which starts at 200. The max keeps
        // the arc clear of the left padding when the text is wide.
        float right = Math.max(getPaddingLeft() + size, (getWidth() - textWidth) / 2f - size / 2f);
        float top = (getHeight() - size) / 2f;
        arcBounds.set(right - size, top, right, top + size);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(size / 8f);
        arcPaint.setColor(getCurrentTextColor());
        // A 270° sweep leaves a quarter gap, which makes the rotation of the start angle visible.
        canvas.drawArc(arcBounds, angle, 270f, false, arcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it does not keep invalidating a view that is no longer shown.
        stopLoad();
        super.onDetachedFromWindow();
    }
}
