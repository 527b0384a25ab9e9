/*
 * Turns finger gestures on a floating frame into moves, edge snaps and taps. dispatchTouchEvent
 * sees every event before the children: it records the start point on down, switches to dragging
 * once the finger passes the touch slop, and on up either snaps or reports a tap.
 * onInterceptTouchEvent reads the same mDragging flag to take the gesture away from the children.
 * Subclasses record the touched child through setEventOnView, and onTap reads it to tell a close
 * tap from an ordinary click. Attach and detach are passed on to the listener.
 */
package cn.com.garrolix.corelib.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garrolix.corelib.R;

/**
 * Draggable floating view. A drag moves it inside its parent; on release it snaps to the nearer
 * left or right side. A tap is reported to the listener with the child last touched; a tap on the
 * close button (R.id.floatview_close) removes the view instead.
 */
public abstract class FloatingViewMagnet extends FrameLayout {
    /**
     * Gap kept to the side it snaps to, in px.
     */
    private static final int MARGIN_EDGE = 15;
    /**
     * Length of the snap animation in ms. A new touch cancels it on down, so the view can be
     * caught mid-slide.
     */
    private static final long SNAP_DURATION = 200L;

    /**
     * The manager this view belongs to; set by FloatingView, null for a custom view.
     */
    FloatingView floatingView;
    /**
     * The child the current touch started on; set by subclasses through setEventOnView.
     */
    protected View mEventOnView;

    private MagnetViewListener mMagnetViewListener;
    /**
     * Distance in px the finger must travel before a touch counts as a drag; a smaller movement
     * still ends as a tap.
     */
    private final int mTouchSlop;
    /**
     * Raw screen coordinates of the down event. Raw values are used because the event's own getX
     * is relative to the view and shifts as the view moves.
     */
    private float mDownRawX;
    private float mDownRawY;
    /**
     * View position at down. Each move sets the position to this plus the finger's offset instead
     * of adding deltas, so no drift builds up.
     */
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public FloatingViewMagnet(@NonNull Context context) {
        this(context, null);
    }

    public FloatingViewMagnet(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingViewMagnet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Records which child a touch landed on; called from the children's touch listeners.
     */
    protected abstract void setEventOnView(View view);

    public void setMagnetViewListener(MagnetViewListener listener) {
        mMagnetViewListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first: a child's touch listener sets it again during super's dispatch.
                mEventOnView = null;
                mDragging = false;
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                mStartX = getX();
                mStartY = getY();
                // Stops a snap that is still running, or it would keep moving the view under the
                // finger; the position read just above is where the snap was stopped.
                animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownRawX;
                float dy = ev.getRawY() - mDownRawY;
                // Example: with a slop of 16 px, a move of (10, 12) stays a tap, while (10, 20)
                // starts a drag. Once started, a drag lasts until up or cancel.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mStartX + dx, mStartY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    moveToEdge();
                } else {
                    onTap();
                }
                break;
            // A cancelled gesture snaps if it was a drag but never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToEdge();
                }
                break;
            default:
                break;
        }
        // Children still get every event, so their touch listeners run and can call
        // setEventOnView; their result is ignored.
        super.dispatchTouchEvent(ev);
        // The whole gesture stays here, also when it starts on an empty part of the view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, the children get a cancel and stop pressing.
        return mDragging;
    }

    /**
     * Removes this view (through its FloatingView when it has one) and tells the listener.
     */
    public void onRemove() {
        if (floatingView != null) {
            floatingView.remove();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is told after removal, even when the view had no parent to leave.
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }

    private void onTap() {
        if (mEventOnView != null && mEventOnView.getId() == R.id.floatview_close) {
            onRemove();
            return;
        }
        if (mMagnetViewListener != null) {
            // When no child recorded the touch, the view itself is reported as the clicked view.
            mMagnetViewListener.onClick(this, mEventOnView != null ? mEventOnView : this);
        }
    }

    // Follows the finger; the vertical position is kept inside the parent.
    private void moveTo(float x, float y) {
        setX(x);
        View parent = (View) getParent();
        if (parent != null) {
            // Example: in a parent 1000 px high with a 200 px view, y is clamped to 0..800. x is
            // not clamped, so the view can be dragged partly past the sides until it snaps.
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setY(y);
    }

    // Snaps to the left or right side, whichever the view's centre is nearer to.
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            // Without a parent there is nothing to measure, so the view stays where the drag left
            // it.
            return;
        }
        // Example: parent 1080 wide, view 200 wide at x 300: the centre 400 is below 540, so it
        // goes to x 15. At x 600 the centre is 700, so it goes to 1080 - 200 - 15 = 865.
        boolean toLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float targetX = toLeft ? MARGIN_EDGE : parent.getWidth() - getWidth() - MARGIN_EDGE;
        animate().x(targetX).setDuration(SNAP_DURATION).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onDetachedFromWindow(this);
        }
    }
}
