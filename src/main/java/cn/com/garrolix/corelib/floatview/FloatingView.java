/*
 * Keeps one floating view alive across activities. A single shared instance builds an
 * EnFloatingView on add. On each owner's ON_START it moves that view into the activity's content
 * frame, and on ON_STOP it takes the view out and stops observing that owner. Events arrive only
 * once a caller has registered the instance as an observer of some lifecycle. onStart then
 * re-registers it on each starting owner. attach and detach cast the owner to BaseActivity. remove
 * posts to the main thread to detach from the last attached owner and drop the view, so the next
 * add builds a fresh one.
 */
package cn.com.garrolix.corelib.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.com.garrolix.corelib.app.BaseActivity;

public class FloatingView implements BaseFloatingView, LifecycleEventObserver {

    /**
     * The single shared controller, created lazily by getInstance.
     */
    private static FloatingView sInstance;

    /**
     * Set by getParams when the instance is built and applied to each view that ensureFloatingView
     * creates.
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();

    private FloatingViewMagnet mFloatingViewMagnet;
    private LifecycleOwner attachedActivity;


    /**
     * The second null check inside the lock keeps two racing threads from each creating an
     * instance.
     */
    public static FloatingView getInstance() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Only the left margin changes, to 15; top, right and bottom are read back from the fresh
        // params, so they stay zero.
        params.setMargins(15, params.topMargin, params.rightMargin, params.bottomMargin);
        return params;
    }

    private void onStart(LifecycleOwner activity) {
        activity.getLifecycle().addObserver(this);
        //重新add至当前Activity
        attach(activity);
    }

    private void onStop(LifecycleOwner activity) {
        //移除观察者，并将浮窗从当前Activity移除
        activity.getLifecycle().removeObserver(this);
        detach(activity);
    }

    /**
     * An existing view is reused and only gets the new listener, so the context from the first add
     * stays the one the view was built with.
     */
    private void ensureFloatingView(@NonNull Context context, MagnetViewListener listener) {
        synchronized (this) {
            //确保mFloatingViewMagnet已创建
            if (mFloatingViewMagnet == null) {
                mFloatingViewMagnet = new EnFloatingView(context);
                // Back-reference from the view to this controller.
                mFloatingViewMagnet.floatingView = this;
                mFloatingViewMagnet.setLayoutParams(mLayoutParams);
                mFloatingViewMagnet.setForegroundGravity(Gravity.RIGHT);
            }
            mFloatingViewMagnet.setMagnetViewListener(listener);
        }
    }

    /**
     * 获取当前Activity的内容根布局
     */
    private FrameLayout getActivityRoot(Activity activity) {
        try {
            // Returns null on any failure, such as the content view not being a FrameLayout; the
            // attach and detach helpers treat null as nothing to do.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将浮动视图添加到当前Activity
     */
    private void attachFloatingViewMagnet(FrameLayout mActivityRoot) {
        if (mActivityRoot == null) {
            return;
        }
        if (mFloatingViewMagnet == null) {
            return;
        }
        //判定mFloatingViewMagnet是否已经加入到这个页面，如果已加入则不需要addView
        if (mFloatingViewMagnet.getParent() == mActivityRoot) {
            return;
        }
        //判定mFloatingViewMagnet是否已经加入到其他页面，如果已加入则将这个mFloatingViewMagnet从其他ViewGroup中移除，以便将mFloatingViewMagnet加入到当前页面
        if (mFloatingViewMagnet.getParent() != null) {
            ((ViewGroup) (mFloatingViewMagnet.getParent())).removeView(mFloatingViewMagnet);
        }
        // Added with the layout params already set on the view, not new ones.
        mActivityRoot.addView(mFloatingViewMagnet);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_START) {
            onStart(source);
        } else if (event == Lifecycle.Event.ON_STOP) {
            onStop(source);
        }
    }

    @Override
    public FloatingView add(Activity context, MagnetViewListener listener) {
        // Does not attach anything; the view appears in an activity only on a later attach or
        // ON_START.
        ensureFloatingView(context, listener);
        return this;
    }

    @Override
    public void remove() {
        // Posting to the main looper runs the teardown on the UI thread even when remove is called
        // from another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (attachedActivity != null) {
                    // Unregisters from the last attached owner and removes the view from its
                    // content frame.
                    onStop(attachedActivity);
                }
                FloatingView.this.attachedActivity = null;
                // Clearing the view makes the next add build a new EnFloatingView.
                FloatingView.this.mFloatingViewMagnet = null;
            }
        });
    }

    @Override
    public FloatingView attach(LifecycleOwner activity) {
        this.attachedActivity = activity;
        // Remembers the owner so remove knows where to detach from.
        attachFloatingViewMagnet(getActivityRoot((BaseActivity) activity));
        return this;
    }

    @Override
    public FloatingView detach(LifecycleOwner activity) {
        // attachedActivity is left unchanged here, so remove can still target the most recent
        // owner.
        detachFloatingViewMagnet(getActivityRoot((BaseActivity) activity));
        return this;
    }

    /**
     * 从当前Activity中移除浮动视图
     */
    private void detachFloatingViewMagnet(FrameLayout mActivityRoot) {
        if (mFloatingViewMagnet != null && mActivityRoot != null) {
            // The view is removed only while it is attached to a window.
            if (ViewCompat.isAttachedToWindow(mFloatingViewMagnet)) {
                mActivityRoot.removeView(mFloatingViewMagnet);
            }
        }
    }

    @Override
    public FloatingViewMagnet getView() {
        return mFloatingViewMagnet;
    }

    @Override
    public FloatingView customView(FloatingViewMagnet floatingViewMagnet) {
        // The view is replaced as given; ensureFloatingView will then keep it and only set its
        // listener.
        mFloatingViewMagnet = floatingViewMagnet;
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
        // Applied immediately to the current view, so a view must already exist from add or
        // customView.
        mFloatingViewMagnet.setLayoutParams(params);
        return this;
    }
}
