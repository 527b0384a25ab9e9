/*
 * Dialog that shows a caller-supplied message, makes its links clickable through
 * LoginUtils.interceptHyperLink, and forwards the two buttons to a listener. It never dismisses
 * itself on a button click; the listener set by setOnClickBottomListener must do that.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.databinding.DialogLoginGuideBinding;
import cn.com.garrolix.xrm.login.utils.LoginUtils;

/**
 * Asks to accept the agreement and privacy policy before logging in. The message is the linked
 * text LoginBaseActivity builds from login_dialog_privacy; links open in the app's own web view.
 */
public class LoginPrivacyDialog extends Dialog {
    private final Context mContext;
    private final CharSequence message;
    /**
     * May stay null; the buttons then do nothing.
     */
    private OnClickBottomListener onClickBottomListener;

    public LoginPrivacyDialog(Context context, CharSequence message) {
        super(context, R.style.CustomDialog);
        // kept apart from getContext(): the link spans need the Activity itself
        this.mContext = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogLoginGuideBinding binding = DialogLoginGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only outside touches are blocked; back can still cancel the dialog, and cancelling calls
        // neither listener method.
        setCanceledOnTouchOutside(false);

        // The message is used as given, spans included.
        binding.message1.setText(message);
        LoginUtils.interceptHyperLink(mContext, binding.message1);

        binding.positive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onPositiveClick();
            }
        });
        binding.negtive.setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    /**
     * Returns this for chaining after construction; the listener is read at click time, so it may
     * be set before or after show().
     */
    public LoginPrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * The dialog calls neither method on back-press or cancel.
     */
    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        void onNegtiveClick();
    }
}
