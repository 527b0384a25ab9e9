/*
 * A bottom bar holding a cancel button and a confirm button, sized once from the screen width at
 * construction. The constructor fixes the bar's width, its height and the button size. initView
 * adds the two buttons a quarter-width in from each edge and forwards their clicks to the
 * TypeListener, and onMeasure forces the bar to the fixed size. startTypeBtnAnimator shows the
 * buttons and slides them outward from the middle, keeping them unclickable until the slide ends;
 * resetCaptureLayout hides them again.
 */
package cn.com.garrolix.corelib.video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.com.garrolix.corelib.utils.ScreenUtils;

/**
 * 底部确认栏
 */
public class BottomConfirmLayout extends FrameLayout {
    private final int layoutWidth;
    private final int layoutHeight;
    private final int buttonSize;
    private TypeListener typeListener;
    private TypeButton returnBtn;
    private TypeButton confirmBtn;

    public BottomConfirmLayout(Context context) {
        this(context, null);
    }

    public BottomConfirmLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomConfirmLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int screenWidth = ScreenUtils.getScreenWidth();
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutWidth = screenWidth;
        } else {
            layoutWidth = screenWidth / 2;
        }
        // Portrait example on a 1080-px-wide screen: layoutWidth 1080, buttonSize 240,
        // layoutHeight = 240 + 48 * 2 + 100 = 436; in landscape the bar takes half the screen
        // width.
        buttonSize = (int) (layoutWidth / 4.5f);
        //高度 = 按钮高度 + 按钮上下的Margin + 100
        layoutHeight = buttonSize + buttonSize / 5 * 2 + 100;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so the children get measured, and the fixed size then
        // overrides whatever the parent's specs asked for.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    public void setTypeListener(TypeListener listener) {
        this.typeListener = listener;
    }

    private void initView() {
        //主要是调用onDraw方法
        setWillNotDraw(false);
        //取消按钮
        returnBtn = new TypeButton(getContext(), TypeButton.TYPE_CANCEL, buttonSize);
        LayoutParams returnParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        returnParam.gravity = Gravity.CENTER_VERTICAL;
        //左边居中
        returnParam.setMargins(layoutWidth / 4 - buttonSize / 2, 0, 0, 0);
        returnBtn.setLayoutParams(returnParam);
        returnBtn.setOnClickListener(v -> {
            // A null listener is allowed, and clicks are then ignored.
            if (typeListener != null) {
                typeListener.cancel();
            }
        });
        //确认按钮
        confirmBtn = new TypeButton(getContext(), TypeButton.TYPE_CONFIRM, buttonSize);
        LayoutParams confirmParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        //右边居中
        confirmParam.setMargins(0, 0, layoutWidth / 4 - buttonSize / 2, 0);
        confirmBtn.setLayoutParams(confirmParam);
        confirmBtn.setOnClickListener(v -> {
            if (typeListener != null) {
                typeListener.confirm();
            }
        });
        addView(returnBtn);
        addView(confirmBtn);
    }

    public void startTypeBtnAnimator() {
        returnBtn.setVisibility(VISIBLE);
        confirmBtn.setVisibility(VISIBLE);
        // Both buttons stay unclickable during the slide, and onAnimationEnd turns clicking back
        // on.
        returnBtn.setClickable(false);
        confirmBtn.setClickable(false);
        // Both buttons start a quarter width toward the centre, the cancel button shifted right by
        // 270 and the confirm button left by 270 in the example, then slide back to their laid-out
        // places.
        ObjectAnimator returnAnimator = ObjectAnimator.ofFloat(returnBtn, "translationX", layoutWidth / 4, 0);
        ObjectAnimator confirmAnimator = ObjectAnimator.ofFloat(confirmBtn, "translationX", -layoutWidth / 4, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(returnAnimator, confirmAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                returnBtn.setClickable(true);
                confirmBtn.setClickable(true);
            }
        });
        set.setDuration(500);
        set.start();
    }

    public void resetCaptureLayout() {
        // Both buttons are hidden with GONE, and startTypeBtnAnimator makes them visible again.
        returnBtn.setVisibility(GONE);
        confirmBtn.setVisibility(GONE);
    }
}
