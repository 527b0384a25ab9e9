/*
 * Builds the concrete floating content: a relative layout holding a send button and a close image
 * button, wrapped inside this magnet view. Each button records itself as the event view when
 * touched and returns false, so the touch is not consumed. The touched child is stored in the
 * inherited mEventOnView field.
 */
package cn.com.garrolix.corelib.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.garrolix.corelib.R;

public class EnFloatingView extends FloatingViewMagnet {

    private Button shareBtn;
    private ImageButton mCloseBUtton;

    public EnFloatingView(@NonNull Context context) {
        this(context, null);
    }

    public EnFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnFloatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Close is placed right of send horizontally, and send is placed below close vertically, so
     * close ends up at the upper right with send beneath it to its left.
     */
    private void init(Context context) {

        RelativeLayout mRelativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.floatview_share);
        mCloseBUtton = new ImageButton(context);
        mCloseBUtton.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so it still reaches other handlers
                // after the touched view is recorded.
                setEventOnView(v);

                return false;
            }
        });
        mCloseBUtton.setId(R.id.floatview_close);
        mCloseBUtton.setImageResource(R.drawable.search_clear);
        mCloseBUtton.setBackground(null);
        mCloseBUtton.setPadding(0,0,0,0);
        mRelativeLayout.addView(mCloseBUtton, layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.floatview_close);
        // A fixed size of 120 by 100 pixels overrides the wrap-content values passed to the
        // constructor.
        layoutParams2.width=120;
        layoutParams2.height=100;
        layoutParams2.setMargins(0,0,0,0);

        shareBtn =new Button(context);
        shareBtn.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setEventOnView(v);

                return false;
            }
        });
        shareBtn.setId(R.id.floatview_share);
        shareBtn.setText("发送");
        mRelativeLayout.addView(shareBtn, layoutParams2);

        addView(mRelativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Only stores the view; it neither consumes nor dispatches the event.
     */
    @Override
    protected void setEventOnView(View mEventOnView) {

        this.mEventOnView = mEventOnView;
    }
}
