/*
 * Shows a download prompt with a title, a message, a progress bar and up to two buttons. Title and
 * button labels must be set before the first show, because onCreate copies them into the views
 * once, through initData. setMessage, setMax and setProgress write to the views directly, so
 * onCreate must already have run. Button clicks go to the optional yes and no listeners, and the
 * title pulses between full and faint opacity without end.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

public class DownloadDialog extends Dialog {

    /**
     * Milliseconds for each half of the title pulse; one fade-out plus one fade-in lasts 3000 ms.
     */
    private final int BREATH_INTERVAL_TIME = 1500;//呼吸间隔的时间

    private Button yes, no;
    private LinearLayout setbtn;
    private onNoOnclickListener noOnclickListener;
    private TextView titleTV, message;//两个TextView

    private onYesOnclickListener yesOnclickListener;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private ProgressBar mProgressBar;
    private int mMax;
    private int mProgress;
    private String progressText;
    private Context mContext;


    public DownloadDialog(Context context, int theme) {
        super(context, theme);
        // Kept for the resource lookup in setMessage.
        mContext = context;
    }

    /**
     * 设置取消按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier one, but the listener is always replaced, so passing null
        // clears it and the no button then does nothing.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rule as the no button: null keeps the label, and the listener is replaced
        // regardless.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Created in onCreate; each one restarts the other when it ends.
     */
    AlphaAnimation animationFadeIn;
    AlphaAnimation animationFadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(false);
        // initView must run first, since initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
        // Fades from 20% to full opacity.
        animationFadeIn = new AlphaAnimation(0.2f, 1.0f);
        animationFadeIn.setDuration(BREATH_INTERVAL_TIME);
        animationFadeOut = new AlphaAnimation(1.0f, 0.2f);
        animationFadeOut.setDuration(BREATH_INTERVAL_TIME);
        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending a fade-in starts the fade-out, and the listener below does the reverse,
                // so the pulse never stops on its own.
                titleTV.startAnimation(animationFadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleTV.startAnimation(animationFadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The cycle begins with a fade-out, since the title starts fully opaque.
        titleTV.startAnimation(animationFadeOut);
    }

    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        setbtn = (LinearLayout) findViewById(R.id.setbtn);
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_download_progress);
    }


    /*
     * 设置数据
     */
    private void initData() {
        // One params object is shared by every button it is applied to: wrap-content width, full
        // height, and a weight set per case below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleTV.setText(titleStr);
        if (messageStr != null)
            message.setText(messageStr);
        // With both labels, both buttons get the same params with weight 1, so they split the row
        // equally.
        if (yesStr != null && noStr != null) {
            setbtn.setVisibility(View.VISIBLE);
            yes.setText(yesStr);
            no.setText(noStr);
            params.weight = 1.0f;
            no.setLayoutParams(params);
            yes.setLayoutParams(params);
        } else {
            // With one label, the other button gets weight 0 and keeps its layout text; with no
            // labels, the button row keeps the visibility given in the layout.
            if (yesStr != null) {
                yes.setText(yesStr);
                setbtn.setVisibility(View.VISIBLE);
                params.weight = 0f;
                no.setLayoutParams(params);
            }
            if (noStr != null) {
                no.setText(noStr);
                setbtn.setVisibility(View.VISIBLE);
                params.weight = 0f;
                yes.setLayoutParams(params);
            }
        }
    }

    /*
     * 初始化事件
     */
    private void initEvent() {
        yes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /*
     * 从外界Activity为Dialog设置标题
     */
    public void setTitle(String title) {
        // Only stored: initData reads it in onCreate, so a title set after the first show is not
        // displayed.
        titleStr = title;
    }

    public void setMessage(String messagestr) {
        // Requires onCreate to have run, since message is found there. Only the exact text 99%
        // swaps in the end drawable: 98% leaves the bar as it is, 99% changes it, and 100% does
        // not change it back.
        message.setText(messagestr);
        if (messagestr.equals("99%")) {
            mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_bar_end));
        }
        messageStr = messagestr;
    }

    public void setMax(int max) {
        // Writes to the bar at once, so the dialog must already be created; mMax keeps a copy.
        mProgressBar.setMax(max);
        mMax = max;
    }

    public void setProgress(int progress) {
        // Same precondition as setMax; the bar fills by progress over that max, e.g. 50 of 100
        // shows half.
        mProgressBar.setProgress(progress);
        mProgress = progress;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * 设置确定按钮回调接口
     */
    public interface onYesOnclickListener {
        /**
         * Called with no arguments when the yes button is clicked and a listener is set.
         */
        public void onYesOnclick();
    }

    /**
     * 设置取消按钮回调接口
     */
    public interface onNoOnclickListener {
        /**
         * Called when the no button is clicked and a listener is set.
         */
        public void onNoClick();
    }
}
