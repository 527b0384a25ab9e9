/*
 * Shows a one-shot focus indicator centred on a point: startAnim places the view at the given
 * coordinates, plays the focus_anim scale animation, and sets the view GONE when the animation
 * ends.
 */
package cn.com.garrolix.corelib.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import cn.com.garrolix.corelib.R;

/**
 * 自动缩放的ImageView
 */
public class AutoScaleImageView extends AppCompatImageView {
    private ScaleAnimation focusAnim;

    public AutoScaleImageView(Context context) {
        this(context, null);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    public void startAnim(final int x, final int y) {
        // Returns while the indicator is already on screen, so a running animation is not
        // restarted by a new call.
        if (isShown()) {
            return;
        }
        if (focusAnim == null) {
            focusAnim = (ScaleAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.focus_anim);
            focusAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // INVISIBLE, unlike GONE, keeps the view in layout so it gets a size, and the posted block
        // runs later, once getWidth and getHeight hold real values.
        setVisibility(View.INVISIBLE);
        post(() -> {
            // Centres the view on (x, y) in parent coordinates: for x = 300, y = 400 and a 120 x
            // 80 view, the bounds are left 240, top 360, right 360, bottom 440.
            layout(x - getWidth() / 2, y - getHeight() / 2,
                    x + getWidth() / 2, y + getHeight() / 2);
            startAnimation(focusAnim);
            setVisibility(VISIBLE);
        });
    }
}
