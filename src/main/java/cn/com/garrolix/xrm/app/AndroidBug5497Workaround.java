/*
 * Shrinks the activity's content view while the soft keyboard covers part of the window, and
 * restores it when the keyboard goes away. The constructor takes the first child of the
 * android.R.id.content frame, keeps its FrameLayout layout params and registers a global layout
 * listener on it. On each layout pass, possiblyResizeChildOfContent compares the bottom of the
 * visible frame with the last value seen; when it has changed, it writes a new height into the
 * params and requests a layout. The object must be built after the content view is set, because
 * child 0 of the content frame must already exist.
 */
package cn.com.garrolix.xrm.app;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.blankj.utilcode.util.ScreenUtils;

public class AndroidBug5497Workaround {
    private static final String TAG = AndroidBug5497Workaround.class.getSimpleName();

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero visible bottom always sets a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int screenHeight;
    boolean firstInto = true;
    int statusBarHeight;
    boolean loadEnd;
    private long lastLoadTime;
    Activity activity;

    public AndroidBug5497Workaround(Activity activity, int statusHeight) {
        this.statusBarHeight = statusHeight;
        this.activity = activity;
        screenHeight = ScreenUtils.getScreenHeight();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Log.d(TAG, "OnGlobalLayoutListener");

                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Equal values are skipped, so the layout that requestLayout causes does not resize again
        // and loop.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = screenHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with screenHeight 2400 and a visible bottom of 1400, the difference is
            // 1000, which is more than 600, so the height becomes 1400. With a bottom of 2300, the
            // difference is 100, so the height becomes 2400 minus the navigation bar height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard - StatusBarUtils.getNavigationBarHeight(activity);
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.d(TAG, "computeUsableHeight:" + mChildOfContent.getHeight()+"; r.top:"+ r.top+"; r.bottom:"+ r.bottom+"; statusBarHeight:"+statusBarHeight+"; screenHeihgt:"+ ScreenUtils.getAppScreenHeight()+"; rect.top:"+rect.top+"; rect.bottom:"+rect.bottom);
        // Only r.bottom feeds the resize decision; the decor frame and the status bar height are
        // only logged.
        return r.bottom;
    }
    /**
     * Counts any gap between the app screen height and the decor view's visible bottom as the
     * keyboard being shown.
     */
    private boolean isSoftShowing() {
        int screenHeihgt = ScreenUtils.getAppScreenHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.d(TAG,"isSoftShowing:"+(screenHeihgt - rect.bottom != 0)+";screenHeihgt:"+screenHeihgt+";rect.bottom:"+rect.bottom);
        return screenHeihgt - rect.bottom != 0;
    }
}
