/*
 * Shows a modal progress dialog with optional text, laid out from dialog_progress2_layout. Text
 * given before the first show waits in mContent until onCreate finds the text view, while later
 * text is written to the view directly. show, showFullScreen and cancel are skipped once the
 * owning Activity is finishing, and those checks cast the context to Activity.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

public class ProgressDialog2 extends Dialog {

    private TextView mProgressTextView = null;
    private String mContent;
    private Context mContext;

    public ProgressDialog2(Context context) {
        super(context, R.style.TANCStyle);
        mContext = context;
        // The window background is fixed at construction, ahead of any show.
        this.getWindow().setBackgroundDrawableResource(R.drawable.blank);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which it must precede.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress2_layout);
        setCanceledOnTouchOutside(false);
        // Can be cancelled with back, but not by touching outside.
        setCancelable(true);
        try {
            mProgressTextView = (TextView) findViewById(R.id.dialog_progress_layout_tv_message);
            // Without the view, the stored text is simply not shown.
            if (mProgressTextView == null) {
                return;
            }

            if (mContent != null && mContent.length() > 0) {
                mProgressTextView.setText(mContent);
            }
        } catch (Exception ex) {
            Log.e(ProgressDialog.class.getSimpleName(), "onCreate");
        }
    }

    public void show(String content) {
        try {
            // A finishing Activity gets no new dialog; a non-Activity context fails the cast, and
            // the catch below takes it.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            // Stored because on the first call the view does not exist yet; super.show() runs
            // onCreate, which applies it.
            mContent = content;
            if (mProgressTextView != null && content != null && content.length() > 0) {
                mProgressTextView.setText(content);
            }
            // When already visible, only the text changes.
            if (!this.isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showFullScreen(String content) {
        // Unlike show, a failing cast here escapes, since the check is outside the try.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        try {
            mContent = content;
            if (mProgressTextView != null && !TextUtils.isEmpty(content)) {
                mProgressTextView.setText(content);
            }
            if (!this.isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel() {
        try {
            // Skipped for a finishing Activity, leaving the dialog's state unchanged.
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return;
            }
            if (this.isShowing()) {
                super.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateProgressContent(String content) {
        // Ignores null or empty text and calls made before the view exists; mContent is left
        // untouched.
        if (mProgressTextView != null && content != null && content.length() > 0) {
            mProgressTextView.setText(content);
        }
    }
}
