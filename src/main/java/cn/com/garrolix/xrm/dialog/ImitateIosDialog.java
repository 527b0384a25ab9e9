/*
 * A modal dialog that pairs a status text with either a spinning progress bar or a success or
 * failure icon. onCreate inflates the layout and binds the three views, so showLoading,
 * showSuccess, showFail and setText only work once the dialog has been created, for example after
 * show(). Called before that, the view fields are still null.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

public class ImitateIosDialog extends Dialog {
    private Context mContext;
    private ProgressBar progressBar;
    private TextView tv;
    private ImageView iv;

    public ImitateIosDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_ios);
        // Touches outside the dialog do not dismiss it, so it stays up until code closes it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
    }

    public void showLoading() {
        iv.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showSuccess() {
        iv.setImageResource(R.drawable.load_success);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showFail() {
        iv.setImageResource(R.drawable.load_fail);
        iv.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setText(String txt) {
        tv.setText(txt);
    }

    /**
     * This overload takes a string resource id, not literal text.
     */
    public void setText(int txt) {
        tv.setText(txt);
    }
}
