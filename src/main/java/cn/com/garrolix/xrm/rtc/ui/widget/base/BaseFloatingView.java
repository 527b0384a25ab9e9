/*
 * Makes a FrameLayout draggable. Every touch goes through trackTouch, which records where a press
 * began and, once the finger has moved past the system touch slop, moves the view by the finger's
 * offset. onInterceptTouchEvent lets children keep a gesture until it turns into a drag and then
 * takes it over. onTouchEvent keeps any gesture no child takes and turns a release without a drag
 * into a click. moveTo picks how to move by the type of the layout params.
 */
package cn.com.garrolix.xrm.rtc.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Root of a floating window (e.g. the screen-sharing window) that the user can drag. Added through
 * WindowManager it moves its window; inside a layout it moves itself. A tap is a normal click.
 */
public class BaseFloatingView extends FrameLayout {

    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public BaseFloatingView(Context context) {
        this(context, null);
    }

    public BaseFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop in px for this display; movement up to this distance still counts as a
        // tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their taps; a drag that passes the slop is taken over here.
        trackTouch(ev);
        // Returning true on a drag sends the child a cancel and routes the rest of the gesture to
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When no child takes the press, DOWN is seen both here and in onInterceptTouchEvent;
        // recording it twice stores the same values.
        trackTouch(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragging) {
            performClick();
        }
        // Always true, so this view receives the MOVE and UP events of any gesture that no child
        // took.
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // and its local coordinates would shift with it.
                mDownRawX = ev.getRawX();
                mDownRawY = ev.getRawY();
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof WindowManager.LayoutParams) {
                    mStartX = ((WindowManager.LayoutParams) lp).x;
                    mStartY = ((WindowManager.LayoutParams) lp).y;
                } else {
                    mStartX = getX();
                    mStartY = getY();
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownRawX;
                float dy = ev.getRawY() - mDownRawY;
                // Example: with a slop of 24 and a press at raw x 500, a finger at 530 gives dx
                // 30, which passes the slop. The view then jumps to start x + 30 at once, so it
                // stays under the finger.
                if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveTo(mStartX + dx, mStartY + dy);
                }
                break;
            default:
                break;
        }
    }

    private void moveTo(float x, float y) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams) {
            // An overlay window: move the window itself.
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
            // The cast to int drops the fraction. The next move recomputes from mStartX, so the
            // rounding error does not add up.
            wlp.x = (int) x;
            wlp.y = (int) y;
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && isAttachedToWindow()) {
                wm.updateViewLayout(this, wlp);
            }
        } else {
            setX(x);
            setY(y);
        }
    }
}
