/*
 * Shows a full-screen, non-cancelable call dialog with an avatar and user name, and reports the
 * user's choice to a callback. The constructor inflates the layout, wires both buttons, starts a
 * 30-second countdown and then sizes the window. Reject and accept clicks cancel the countdown
 * before calling onRejectClick or onConfirmClick. If neither button is pressed before the
 * countdown ends, the dialog dismisses itself and calls onNoResponse. setShowContent fills in the
 * name and avatar, and it works any time after construction because the views already exist.
 */
package cn.com.garrolix.xrm.rtc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.internal.ui.widget.RoundedRectangleImageView;

/**
 * 同步呼叫弹窗
 */
public class SynchronizeCallDialog extends Dialog {
    /**
     * Countdown length in milliseconds: 30 * 1000 = 30000 ms, so onNoResponse fires 30 seconds
     * after construction.
     */
    private static final int COUNT = 30 * 1000;
    private CountDownTimer mCountDownTimer;
    private RoundedRectangleImageView mHeaderImageView;
    private TextView mTextViewUserName;
    private Button mButtonHangup;
    private Button mButtonFlipanswer;
    private RelativeLayout mRootRelativeLayout;
    private Context mContext;
    private SynchronizeCallDialogCallback mSynchronizeCallDialogCallBack;

    public SynchronizeCallDialog(Context context, SynchronizeCallDialogCallback synchronizeCallDialogCallback) {
        super(context, R.style.SynchronizeCallDialog);
        mSynchronizeCallDialogCallBack = synchronizeCallDialogCallback;
        mContext = context;
        // The timer starts here, at construction rather than at show(), so the 30 seconds already
        // run before the dialog appears.
        initView();
        initWindow();
    }

    private void initView() {
        setContentView(R.layout.synchronize_call_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mHeaderImageView = findViewById(R.id.synchronize_img_head);
        mTextViewUserName = findViewById(R.id.synchronize_user_name);
        mButtonHangup = findViewById(R.id.synchronize_hang_up);
        mButtonFlipanswer = findViewById(R.id.synchronize_flip_answer);
        mRootRelativeLayout = findViewById(R.id.synchronize_cell_dialog_root);
        mButtonHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish from also reporting onNoResponse after the user
                // has already chosen.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mSynchronizeCallDialogCallBack != null) {
                    mSynchronizeCallDialogCallBack.onRejectClick();
                }
            }
        });

        mButtonFlipanswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mSynchronizeCallDialogCallBack != null) {
                    mSynchronizeCallDialogCallBack.onConfirmClick();
                }
            }
        });
        // Ticks every 1000 ms, but onTick does nothing, so only onFinish matters. start() returns
        // the timer, so the field holds the running instance.
        mCountDownTimer = new CountDownTimer(COUNT, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dismiss();
                if (mSynchronizeCallDialogCallBack != null) {
                    mSynchronizeCallDialogCallBack.onNoResponse();
                }
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Because of this override, every dismissal, including one made by the caller, cancels the
        // countdown, so onNoResponse cannot arrive afterwards.
        super.dismiss();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 1.0 is the maximum dim, fully darkening whatever lies behind the full-screen window.
        layoutParams.dimAmount = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置 同步呼叫显示内容
     *
     * @param avartarUrl 头像url
     * @param userName   用户名
     */
    public void setShowContent(String avartarUrl, String userName) {
        mTextViewUserName.setText(userName);
        // A blank URL becomes null; for example, "  " turns into null, so Picasso shows the
        // placeholder instead of rejecting an empty path.
        String loadUrl = (avartarUrl != null && avartarUrl.trim().isEmpty()) ? null : avartarUrl;
        Picasso.get().load(loadUrl).placeholder(R.drawable.receive_call_default_img)
                .error(R.drawable.receive_call_default_img)
                .into(mHeaderImageView);
    }

    /**
     * Receives the three outcomes. A null callback is allowed, since every call to it is guarded.
     */
    public interface SynchronizeCallDialogCallback {
        /**
         * 拒绝接听
         */
        void onRejectClick();

        /**
         * 同意接听
         */
        void onConfirmClick();

        /**
         * 无响应
         */
        void onNoResponse();
    }
}
