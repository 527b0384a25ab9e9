/*
 * Inflates a meeting header layout, passes clicks on its three buttons to a caller-set
 * HeadBarCallback, and shows an elapsed-time counter. startTime sets the volatile flag and starts
 * a background thread. Once per second that thread increments the seconds count, formats it with
 * timeConversion into the shared timeShow string and posts message 1 to the handler. The handler
 * then writes that string into the time TextView. Detaching from the window clears the flag, so
 * the loop ends after its current sleep, and drops pending handler messages.
 */
package cn.com.garrolix.xrm.rtc.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;

public class MeetingHeadBarView extends RelativeLayout {

    // 头部显示的计时时间
    private String            timeShow      = "00:00";
    private Button            mButtonCamera, mButtonPlus,mButtonUserList;
    private HeadBarCallback   mHeadBarCallback;
    private TextView          mTextViewShowTime,mTextViewShowMessage;
    private int seconds = 0;
    private volatile Boolean  isShowTime = false;

    /**
     * 头部栏按钮点击的回调接口
     */
    public interface HeadBarCallback {
        public void onPlusClick();

        public void onSwitchCameraClick();
        public void onUserListClick();
    }

    public MeetingHeadBarView(Context context) {
        this(context, null);
    }

    public MeetingHeadBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches view_meeting_head_bar as children of this layout, so initView must run
        // after it for findViewById to find the buttons and text views.
        inflate(context, R.layout.view_meeting_head_bar, this);
        initView(this);
    }
    private void initView(final View itemView) {
        mButtonPlus = (Button) itemView.findViewById(R.id.button_header_plus);
        mButtonCamera = (Button) itemView.findViewById(R.id.button_header_camera);
        mButtonUserList = (Button) itemView.findViewById(R.id.button_header_userlist);
        mTextViewShowTime = (TextView) itemView.findViewById(R.id.tv_showtime);
        mTextViewShowMessage = (TextView) itemView.findViewById(R.id.tv_showmessage);
        mButtonPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setHeadBarCallback are ignored rather than failing.
                if(mHeadBarCallback != null) {
                    mHeadBarCallback.onPlusClick();
                }
            }
        });

        mButtonCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHeadBarCallback != null) {
                    mHeadBarCallback.onSwitchCameraClick();
                }
            }
        });

        mButtonUserList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHeadBarCallback != null)
                    mHeadBarCallback.onUserListClick();
            }
        });
    }

    public void hideCameraEntrance(boolean bHide) {
        // Only hides: passing false leaves the button unchanged, so this method never shows the
        // camera button again.
        if(mButtonCamera != null && bHide) {
            mButtonCamera.setVisibility(View.GONE);
        }
    }

    public Boolean getIsShowTime(){
        return isShowTime;
    }

    public void setTitle(String title) {
    }

    public void setHeadsetImg(boolean bHeadsetPluged) {
    }

    public void setHeadBarCallback(HeadBarCallback callback) {
        mHeadBarCallback = callback;
    }

    /**
     * Each call starts another thread, and seconds is not reset, so the count continues from its
     * previous value.
     */
    public void startTime(){
        isShowTime = true;
        // new出Thread实例，表示一个计时的进程
        new Thread(new TimerRunnable()).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        isShowTime = false;
        // Discards a tick already queued, so handleMessage does not set the text after the view
        // has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * A Handler built without a Looper argument binds to the thread constructing this view. That
     * is normally the UI thread, so handleMessage may update the TextView while the timer thread
     * only sends messages.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mTextViewShowTime.setText(timeShow);
            }
            super.handleMessage(msg);
        }
    };

    // 计时进程
    public class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // Every exception is swallowed; the counter runs until the view is detached from its
            // window.
            while (isShowTime) {
                try {
                    // seconds grows before the sleep, so the first message, about one second after
                    // startTime, shows 00:01.
                    seconds++;
                    Thread.sleep(1000);
                    Message message = new Message();
                    timeShow = timeConversion(seconds); // 将时间秒数格式转换
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    // 将时间秒数转换为类似 00:00 的格式
    public String timeConversion(int time) {

        // Minutes are time/60 and seconds time%60, each padded with a leading zero below 10. For
        // example, 125 gives 02:05. Minutes never roll into hours, so 6000 gives 100:00.
        String minute = (time / 60) < 10 ? "0" + (time / 60) : (time / 60)
                + "";
        String second = (time % 60) < 10 ? "0" + (time % 60) : (time % 60)
                + "";
        return minute + ":" + second;
    }
}
