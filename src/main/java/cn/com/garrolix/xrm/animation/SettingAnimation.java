/*
 * Starts an endless, linear back-and-forth slide of an image view, and ends it when the view is
 * detached from its window. Each call creates its own animator and its own listener.
 */
package cn.com.garrolix.xrm.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * Endless side-to-side drift for the decorative images of the login screen.
 */
public class SettingAnimation {

    /**
     * Moves view a quarter of the screen width to the right and back, one way taking duration ms,
     * until the view is detached.
     */
    public void setAnimation(final ImageView view, Activity activity, int duration) {
        if (view == null) {
            return;
        }
        // The distance is a quarter of the screen width in pixels, e.g. a 1080 px wide screen
        // gives 270 px.
        float distance = activity.getResources().getDisplayMetrics().widthPixels / 4f;
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // INFINITE together with REVERSE makes each cycle go out and then back, each leg taking
        // duration ms.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        // an infinite animator would otherwise keep the activity alive
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancel leaves translationX where it stopped. Attaching the view again does not
                // restart the slide, because onViewAttachedToWindow does nothing.
                animator.cancel();
            }
        });
    }
}
