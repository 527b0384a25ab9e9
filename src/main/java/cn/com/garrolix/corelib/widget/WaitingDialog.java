/*
 * Builds a dialog whose content is made entirely in code: a rounded dark panel holding an optional
 * title, an indeterminate spinner and an optional message, shown on a transparent window
 * background. The constructor builds the views before it applies the title and message. Each text
 * view is hidden when its text is null or empty. setMessage may be called from any thread and is
 * moved to the main looper when needed, while setTitle runs on the calling thread.
 */
package cn.com.garrolix.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈 + 可选标题 + 提示文字。控件在代码中创建，不依赖资源文件。
 */
public class WaitingDialog extends Dialog {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread created the
     * dialog.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private TextView mTitleView;
    private TextView mMessageView;

    public WaitingDialog(Context context) {
        this(context, null, null);
    }

    public WaitingDialog(Context context, String title, String message) {
        super(context);
        // This must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        Window window = getWindow();
        if (window != null) {
            // Clears the window's default background so only the rounded panel shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitle(title);
        setMessage(message);
    }

    private View createContentView(Context context) {
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 140));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(0, 0, 0, dp(context, 10));
        layout.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setPadding(0, dp(context, 10), 0, 0);
        layout.addView(mMessageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * 设置提示文字，可在任意线程调用
     */
    public void setMessage(final String message) {
        // Off the main thread the call re-posts itself, so the text changes later. A getMessage
        // call made right afterwards may still return the old text.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setMessage(message);
                }
            });
            return;
        }
        mMessageView.setText(message);
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public String getMessage() {
        return mMessageView.getText().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window has no title bar; the title is shown above the spinner.
        if (mTitleView == null) {
            // Calls made before createContentView has created the views are ignored. The
            // constructor applies its own title only after creating them.
            return;
        }
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resource titles go through the CharSequence overload, so they appear in the same text
        // view.
        setTitle(getContext().getText(titleId));
    }

    /**
     * Rounds to the nearest pixel: 20 dp at density 1.5 gives 30 px, and 8 dp at density 2.75
     * gives 22 px.
     */
    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
