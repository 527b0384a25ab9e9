/*
 * Draws a white disc as wide as the view, with a red rounded rectangle inset inside it, and
 * animates that rectangle between a large near-circle and a small square. onSizeChanged derives
 * every size from the width. On the first size change only, it builds two int animators that drive
 * mPadding and mInnerRadius, plus an AnimatorSet that runs them together. Each animator update
 * calls invalidate, so onDraw repaints from those two fields. startAnim must come after the first
 * size change, because the animators are null before it, and reset snaps both fields back without
 * animating.
 */
package cn.com.garrolix.corelib.video.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.garrolix.corelib.R;

/**
 * 两个相互转换动画的图形
 */
public class AnimSwitchCircleRectangleView extends View {
    private RectF mRect;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Half the width, and also the x and y of the disc's centre in onDraw.
     */
    private float mOutCircleRadius;
    private float mOriginInnerRadius;
    private float mInnerRadius;
    private float mPadding;
    private float mOriginPadding;
    /**
     * 动画时长Default = 300
     */
    private long mDuration;
    private ValueAnimator mScaleAnimator;
    private ValueAnimator mCircleToRectAnimator;
    private AnimatorSet mAnimatorSet;

    public AnimSwitchCircleRectangleView(Context context) {
        this(context, null);
    }

    public AnimSwitchCircleRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimSwitchCircleRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mRect = new RectF();
        mDuration = 300L;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // Worked example for a 200-px width: outer radius 100, inner corner radius 90, padding 10,
        // so the red rectangle spans 10..190 (180 across) with 90-px corners, which draws as a
        // circle.
        mOutCircleRadius = w / 2f;
        mOriginInnerRadius = (mOutCircleRadius * 0.9f);
        mInnerRadius = mOriginInnerRadius;
        mOriginPadding = (0.1f * mOutCircleRadius);
        mPadding = mOriginPadding;

        initScaleAnimator();
        initShapeAnimator();
        initAnimatorSet();
    }

    public void setAnimDuration(long duration) {
        mDuration = duration;
        if (mAnimatorSet != null) {
            mAnimatorSet.setDuration(mDuration);
        }
    }

    private void initAnimatorSet() {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            // Once the set starts, its duration overrides each child's own duration, so
            // setAnimDuration only has to update the set.
            mAnimatorSet.setDuration(mDuration);
            mAnimatorSet.play(mScaleAnimator).with(mCircleToRectAnimator);
        }
    }

    private void initScaleAnimator() {
        if (mScaleAnimator == null) {
            // In the 200-px example the padding grows from 10 to 100 - 90/3 = 70, which shrinks
            // the rectangle to 60 across.
            mScaleAnimator = ValueAnimator.ofInt((int) mOriginPadding, (int) (mOutCircleRadius - mOriginInnerRadius / 3f));
            mScaleAnimator.setDuration(mDuration);
            mScaleAnimator.addUpdateListener(animation -> {
                mPadding = (int) animation.getAnimatedValue();
                invalidate();
            });
        }
    }

    private void initShapeAnimator() {
        if (mCircleToRectAnimator == null) {
            // In the 200-px example the corner radius falls from 90 to 9, so the 60-px shape ends
            // as a square with slightly rounded corners.
            mCircleToRectAnimator = ValueAnimator.ofInt((int) mOriginInnerRadius, (int) (mOriginInnerRadius / 10f));
            mCircleToRectAnimator.setDuration(mDuration);
            mCircleToRectAnimator.addUpdateListener(animation -> {
                mInnerRadius = (int) animation.getAnimatedValue();
                invalidate();
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        // 绘制外圆
        canvas.drawCircle(mOutCircleRadius, mOutCircleRadius, mOutCircleRadius, mPaint);
        // 绘制内部圆角矩形
        mRect.left = mPadding;
        mRect.top = mPadding;
        // The right and bottom edges mirror the padding, so the rectangle stays centred and
        // shrinks evenly on all sides as mPadding grows.
        mRect.right = getWidth() - mRect.left;
        mRect.bottom = getHeight() - mRect.top;
        mPaint.setColor(Color.RED);
        canvas.drawRoundRect(mRect, mInnerRadius, mInnerRadius, mPaint);
    }

    /**
     * 重置到最初始化的状态
     */
    public void reset() {
        mInnerRadius = mOriginInnerRadius;
        mPadding = mOriginPadding;
        // postInvalidate lets reset be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 执行动画
     */
    public void startAnim(boolean captureModel) {
        if (captureModel) {
            // The forward run always restarts from the original circle values, whatever the
            // current shape is.
            mScaleAnimator.setIntValues((int) mOriginPadding, (int) (mOutCircleRadius - mOriginInnerRadius / 3f));
            mCircleToRectAnimator.setIntValues((int) mOriginInnerRadius, (int) (mOriginInnerRadius / 10f));
        } else {
            // The reverse run starts from the current values rather than the far end, so a reverse
            // begun mid-animation continues from the shape as it is.
            mScaleAnimator.setIntValues((int) mPadding, (int) mOriginPadding);
            mCircleToRectAnimator.setIntValues((int) mInnerRadius, (int) mOriginInnerRadius);
        }
        mAnimatorSet.start();
    }
}
