/*
 * Shows a privacy-update notice whose second message line carries two tappable links, each opening
 * NormalWebViewActivity on one of the two URLs passed in. initView strips four marker characters
 * out of a string resource and turns the marked ranges into ClickableSpans. It then installs
 * CustomMovementMethod so taps on the text reach those spans. The positive and negative buttons
 * only forward to the listener set through setOnClickBottomListener, which returns the dialog for
 * chaining.
 */
package cn.com.garrolix.xrm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.NormalWebViewActivity;

public class PrivacyUpdateDialog extends Dialog {
    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv, messageTv, messageTv2;
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;

    private String privacyUrl;
    private String agreementUrl;
    private Context mContext;

    /**
     * Both URLs are kept for the link handlers built in initView; the context is used to start
     * their activity.
     */
    public PrivacyUpdateDialog(Context context, String privacyUrl, String agreementUrl) {
        super(context, R.style.CustomDialog);
        this.privacyUrl = privacyUrl;
        this.agreementUrl = agreementUrl;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_update);
        // Tapping outside does not dismiss the notice; the buttons decide what happens.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();

    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing; the dialog never dismisses itself
                // here.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message1);
        messageTv2 = (TextView) findViewById(R.id.message2);

        String mes = mContext.getString(R.string.login_update_privacy_msg);

        //"9"和"8"标记第一个链接的起止位置，减去前面已去掉的标记字符数
        int s1 = mes.indexOf("9");
        // If a marker is absent, indexOf returns -1, and setSpan then throws for the negative
        // offset.
        int e1 = mes.indexOf("8") - 1;

        //"7"和"6"标记第二个链接的起止位置
        int s2 = mes.indexOf("7") - 2;
        int e2 = mes.indexOf("6") - 3;

        // Every 9, 8, 7 and 6 in the text is removed, so the text must hold each marker once and
        // no other such digits, or the offsets above shift. Example: ab9cd8ef7gh6 gives s1=2,
        // e1=5-1=4, s2=8-2=6, e2=11-3=8, and the cleaned abcdefgh links cd and gh.
        mes = mes.replace("9", "").replace("8", "").replace("7", "").replace("6", "");
        SpannableString spannableString = new SpannableString(mes);
        // The first marked range opens agreementUrl; both links use the same extra key, so the web
        // screen gets whichever URL was tapped under privacy_url.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                intent.putExtra("privacy_url", agreementUrl);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0072E6")); //设置字体颜色
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second marked range opens privacyUrl.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NormalWebViewActivity.class);
                intent.putExtra("privacy_url", privacyUrl);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0072E6")); //设置字体颜色
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        }, s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //setSpan:设置超链接，点击发生在ClickableSpan，
        messageTv2.setText(spannableString);
        // Without a movement method, the ClickableSpans would not receive taps.
        messageTv2.setMovementMethod(CustomMovementMethod.getInstance());
    }

    public interface OnClickBottomListener {
        /**
         * 点击确定按钮事件
         */
        public void onPositiveClick();

        /**
         * 点击取消按钮事件
         */
        public void onNegtiveClick();
    }

    public PrivacyUpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Routes touches on a TextView to the ClickableSpan under the finger; one shared instance
     * serves every TextView.
     */
    public static class CustomMovementMethod extends BaseMovementMethod {

        private static CustomMovementMethod customMovementMethod;

        public static CustomMovementMethod getInstance() {
            // Checks again inside the lock so that two racing callers don't both construct an
            // instance.
            if (customMovementMethod == null)  //判断是否为空
            {
                synchronized (CustomMovementMethod.class) {  //取得类
                    if (customMovementMethod == null) {
                        customMovementMethod = new CustomMovementMethod();
                    }
                }
            }
            return customMovementMethod;
        }

        //重写onTouchEvent事件
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction(); //得到 动作 ACTION_UP ACTION_DOWN

            if (action == MotionEvent.ACTION_UP ||   //如果 动作是 抬起 或 按下
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();  //获取触摸点相对TextView的x y 坐标
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();   //获取TextView左内边距
                y -= widget.getTotalPaddingTop();    //获取TextView头部内边距

                x += widget.getScrollX();        //滚动（不一定有）后，再加上滚动后，移动的距离
                y += widget.getScrollY();

                Layout layout = widget.getLayout(); //文本布局参数类
                int line = layout.getLineForVertical(y);  //为TextView 设置 纵坐标获取所在行
                int off = layout.getOffsetForHorizontal(line, x); //为TextView 行数 横坐标 获取偏移量

                // Spans touching that offset are returned; when several match, only the first gets
                // the click.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                // Down is measured but ignored; only the finger lifting fires the link, so a tap
                // clicks once.
                if (link.length != 0 && action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget); //接受点击事件
                }
            }

            // Every event, on a link or not, is reported as handled.
            return true;
        }

        /**
         * Private so that getInstance is the only way to obtain one.
         */
        private CustomMovementMethod() {
        }
    }
}
