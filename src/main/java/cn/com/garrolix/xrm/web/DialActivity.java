/*
 * Dial pad screen that shows a number passed in the "phoneNumbers" extra, lets the user edit it
 * key by key, and places a call through TCCCCallKit. On open and on dial it asks the kit whether a
 * user is logged in. If not, it starts a CallPhoneService thread to log in, and on result 0 the
 * dial path goes on to place the call. The text view is the only store of the number being edited,
 * while mPhoneNumbStr keeps just the initial extra. Login failures surface as long toasts carrying
 * the service's message.
 */
package cn.com.garrolix.xrm.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.qcloud.tccccallkit.TCCCCallKit;
import com.tencent.qcloud.tccccallkit.base.TUICommonDefine;

/**
 * 电话拨号盘
 */
public class DialActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DialActivity";

    private TextView mPhoneNumbTV;
    private ImageView mDialImg;
    private LinearLayout mDelLayout;
    private LinearLayout mBackLayout;
    private RelativeLayout mHeadLayout;
    /**
     * These are the twelve keypad views. onClick appends each key's view tag, so every key needs a
     * String tag in the layout.
     */
    private TextView mText0, mText1, mText2, mText3, mText4, mText5,mText6, mText7, mText8, mText9, mTextX, mTextJ;

    private String mPhoneNumbStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#0059B3"), true);
        StatusBarUtils.setStatusBarTextColor(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        initView();
        initValue();
    }

    private void initView(){
        mBackLayout = findViewById(R.id.dial_back);
        mHeadLayout = findViewById(R.id.dial_headlayout);
        // A top margin equal to the status bar height pushes the header below the status bar, and
        // its height comes from the header_bar_height dimension.
        int stateBarHeight = StatusBarUtils.getStateBarHeight(this);
        int header_bar_height = (int) getResources().getDimension(R.dimen.header_bar_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, header_bar_height);
        lp.setMargins(0, stateBarHeight, 0, 0);
        mHeadLayout.setLayoutParams(lp);
        mPhoneNumbTV = findViewById(R.id.dial_editText_phoneNumber);
        mDelLayout = findViewById(R.id.dial_delete);
        mDialImg = findViewById(R.id.dial);
        mText0 = findViewById(R.id.text_0);
        mText1 = findViewById(R.id.text_1);
        mText2 = findViewById(R.id.text_2);
        mText3 = findViewById(R.id.text_3);
        mText4 = findViewById(R.id.text_4);
        mText5 = findViewById(R.id.text_5);
        mText6 = findViewById(R.id.text_6);
        mText7 = findViewById(R.id.text_7);
        mText8 = findViewById(R.id.text_8);
        mText9 = findViewById(R.id.text_9);
        mTextX = findViewById(R.id.text_xing);
        mTextJ = findViewById(R.id.text_jing);
        mDelLayout.setOnClickListener(this);
        mDialImg.setOnClickListener(this);
        mText0.setOnClickListener(this);
        mText1.setOnClickListener(this);
        mText2.setOnClickListener(this);
        mText3.setOnClickListener(this);
        mText4.setOnClickListener(this);
        mText5.setOnClickListener(this);
        mText6.setOnClickListener(this);
        mText7.setOnClickListener(this);
        mText8.setOnClickListener(this);
        mText9.setOnClickListener(this);
        mTextX.setOnClickListener(this);
        mTextJ.setOnClickListener(this);
        // The back button delegates to onBackPressed, which only finishes the activity.
        mBackLayout.setOnClickListener(view -> DialActivity.this.onBackPressed());
    }

    private void initValue(){
        Intent intent = getIntent();
        // The extra may be absent, which gives null here and leaves the field empty.
        mPhoneNumbStr = intent.getStringExtra("phoneNumbers");
        LogUtils.d("【"+TAG+"】 TCCCCallKit：phoneNumbers:"+mPhoneNumbStr);
        mPhoneNumbTV.setText(mPhoneNumbStr);
        // Checking login on open lets a later dial usually find the kit ready. If the check fails,
        // a login thread starts; success only logs, and failure shows the message as a toast.
        TCCCCallKit.createInstance(getApplicationContext()).isUserLogin(new TUICommonDefine.Callback() {
            @Override
            public void onSuccess() {
                LogUtils.d("【"+TAG+"】 TCCCCallKit logined");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                CallPhoneService callPhoneService = new CallPhoneService(DialActivity.this);
                callPhoneService.setCallPhoneServiceCallback(new CallPhoneService.CallPhoneServiceCallback() {
                    @Override
                    public void onCallPhone(int result, String msg) {
                        if(result == 0) {
                            LogUtils.d("【"+TAG+"】 TCCCCallKit relogin success.");
                        } else {
                            ToastUtils.longToast(DialActivity.this,msg);
                        }
                    }
                });
                callPhoneService.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The builder is rebuilt from the current text on every click, so the text view stays the
        // single source of the number.
        StringBuilder phoneNumbersSB = new StringBuilder();
        phoneNumbersSB.append(mPhoneNumbTV.getText().toString());
        if(vId == R.id.dial){
            // An empty number shows the dial_call_to prompt and places no call.
            if(TextUtils.isEmpty(phoneNumbersSB.toString())){
                ToastUtils.shortToast(this,getString(R.string.dial_call_to));
                return;
            }
            TCCCCallKit.createInstance(getApplicationContext()).isUserLogin(new TUICommonDefine.Callback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("【"+TAG+"】 TCCCCallKit logined");
                    // The number is passed as both of the first two call arguments, with null for
                    // the rest, and the screen closes once the call is placed.
                    TCCCCallKit.createInstance(getApplicationContext()).call(phoneNumbersSB.toString(), phoneNumbersSB.toString(), null, null);
                    DialActivity.this.finish();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // This logs in on demand. On success it calls the number captured in this
                    // click's builder, so later edits cannot change it. On failure it toasts the
                    // message and stays open.
                    CallPhoneService callPhoneService = new CallPhoneService(DialActivity.this);
                    callPhoneService.setCallPhoneServiceCallback(new CallPhoneService.CallPhoneServiceCallback() {
                        @Override
                        public void onCallPhone(int result, String msg) {
                            if(result == 0) {
                                LogUtils.d("【"+TAG+"】 TCCCCallKit relogin success.");
                                TCCCCallKit.createInstance(getApplicationContext()).call(phoneNumbersSB.toString(), phoneNumbersSB.toString(), null, null);
                                DialActivity.this.finish();
                            } else {
                                ToastUtils.longToast(DialActivity.this,msg);
                            }
                        }
                    });
                    callPhoneService.start();
                }
            });
        } else if(vId == R.id.dial_delete){
            // With nothing to delete it returns; otherwise it drops the last character, for
            // example "123" has length 3, and substring(0,2) gives "12".
            if(TextUtils.isEmpty(phoneNumbersSB)) return;
            int pos = phoneNumbersSB.length();
            String newStr = phoneNumbersSB.substring(0,pos-1);
            mPhoneNumbTV.setText(newStr);
        } else {
            // Any other clicked view is treated as a key. Its tag is cast to String and appended,
            // for example text "12" with tag "3" becomes "123".
            String num = (String) v.getTag();
            String newStr = phoneNumbersSB.append(num).toString();
            mPhoneNumbTV.setText(newStr);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * These centred toast helpers come in pairs, one taking a string and one taking a string
     * resource id, each in long and short forms.
     */
    protected void toastLongCenter(String tip) {
        ToastUtils.longToastCenter(this, tip);
    }

    protected void toastShortCenter(String tip) {
        ToastUtils.shortToastCenter(this, tip);
    }

    protected void toastLongCenter(int rscId) {
        ToastUtils.longToastCenter(this, getResources().getString(rscId));
    }

    protected void toastShortCenter(int rscId) {
        ToastUtils.shortToastCenter(this, getResources().getString(rscId));
    }
}
