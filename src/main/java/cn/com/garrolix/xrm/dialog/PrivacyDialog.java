/*
 * First-start dialog with fixed texts from resources. Its second message is built from HTML and
 * its links go through LoginUtils.interceptHyperLink. It cannot be closed by back or outside
 * touch. The two buttons only call the listener, which is responsible for dismissing it.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.core.text.HtmlCompat;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.databinding.DialogPrivacyBinding;
import cn.com.garrolix.xrm.login.utils.LoginUtils;

/**
 * First-start privacy dialog. Title and first message come from dialog_privacy; the second
 * message carries the agreement and privacy links, opened in the app's own web view.
 */
public class PrivacyDialog extends Dialog {
    private final Context mContext;
    private OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
        // kept apart from getContext(): the link spans need the Activity itself
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogPrivacyBinding binding = DialogPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Neither back nor an outside touch closes it, so the user has to pick a button and the
        // listener has to dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // privacy_hint holds HTML; legacy-mode parsing turns its anchors into link spans, which
        // interceptHyperLink then takes over.
        binding.message2.setText(HtmlCompat.fromHtml(mContext.getString(R.string.privacy_hint),
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        LoginUtils.interceptHyperLink(mContext, binding.message2);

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
     * Returns this for chaining; the listener is read at click time, so order relative to show()
     * does not matter.
     */
    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * If no listener is set, both buttons do nothing and the non-cancelable dialog stays open.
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
