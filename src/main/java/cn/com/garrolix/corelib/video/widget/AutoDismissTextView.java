/*
 * Hides itself a set time after it becomes visible. Each setVisibility call with a visible value
 * restarts a CountDownTimer, which is created lazily from the current settings. Its onFinish sets
 * GONE, and that cancels and drops the timer, so the next show builds a fresh one.
 */
package cn.com.garrolix.corelib.video.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoDismissTextView extends AppCompatTextView {
    private long millisInFuture, countDownInterval;
    private CountDownTimer countDownTimer;

    public AutoDismissTextView(Context context) {
        this(context, null);
    }

    public AutoDismissTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDismissTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        millisInFuture = 2000L;
        countDownInterval = 1000L;
    }

    /**
     * Read only when a timer is created, so a new value applies from the next show after the view
     * has been hidden.
     */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            if (countDownTimer == null) {
                countDownTimer = createTimer(millisInFuture, countDownInterval);
            }
            // Cancelling before starting restarts the full countdown, so showing an already
            // visible view again extends its display time.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    private CountDownTimer createTimer(long millisInFuture, long countDownInterval) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                setVisibility(GONE);
            }
        };
    }
}
