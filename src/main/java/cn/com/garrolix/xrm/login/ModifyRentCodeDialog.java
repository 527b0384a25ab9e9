/*
 * Dialog for editing a tenant code, prefilled in onCreate with the code given to the constructor
 * or to setNewRentCode. Confirm rejects empty or blank input with a toast, otherwise passes the
 * trimmed text to the listener and leaves the dialog open, so closing it is up to the listener.
 * Cancel only dismisses. A clear icon shows only while the field is focused and non-empty, kept in
 * step by a focus listener and a text watcher together.
 */
package cn.com.garrolix.xrm.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;

public class ModifyRentCodeDialog extends Dialog {

    private final String TAG="ModifyRentCodeDialog";
    private Button negtiveBn, positiveBn;
    private TextView titleTv, messageTv,messageTv2;

    private EditText editText;
    private RelativeLayout delLayout;
    private String lastRentCode;
    public OnClickBottomListener onClickBottomListener;
    private boolean isSingle = false;
    private Context mContext;


    public ModifyRentCodeDialog(Context context, String rentcode) {
        super(context, R.style.CustomDialog);
        mContext = context;
        lastRentCode = rentcode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_rentcode);
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        // The untrimmed code is shown, but the cursor goes to the trimmed length, which is the
        // text's end only when the code has no leading or trailing spaces; a null or empty code
        // skips the cursor step.
        editText.setText(lastRentCode);
        if (!TextUtils.isEmpty(lastRentCode)) {
            lastRentCode = lastRentCode.trim();
            editText.setSelection(lastRentCode.length());
        }
    }


    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=editText.getText().toString();
                // Blank input such as "  " shows the toast and returns without calling the
                // listener.
                if(TextUtils.isEmpty(content)||TextUtils.isEmpty(content.trim())){
                    ToastUtils.shortToastCenter(mContext,getContext().getString(R.string.toast_rentcode));
                    return;
                }
                if (onClickBottomListener != null) {
                    // The listener gets the trimmed text, e.g. " t01 " arrives as "t01", and
                    // nothing here dismisses the dialog.
                    onClickBottomListener.onPositiveClick(content.trim());
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener's onNegtiveClick is not called from this class; Cancel just closes
                // the dialog.
                dismiss();
            }
        });
        //输入框获取焦点时的操作
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon only if there is text; losing focus always hides it
                // with GONE.
                if (hasFocus) {
                    if (editText.getText().toString().length() > 0) {
                        delLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    delLayout.setVisibility(View.GONE);
                }
            }
        });

        //监听填入内容是否为空
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.getText().toString().length() > 0 && editText.isFocused()) {
                    delLayout.setVisibility(View.VISIBLE);
                } else {
                    delLayout.setVisibility(View.GONE);
                }
            }
        });
        // Clearing fires the text watcher, which hides the icon because the length is now 0.
        delLayout.setOnClickListener(view -> editText.setText(null));
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        editText = findViewById(R.id.edt_rentcode_dialog);
        delLayout = findViewById(R.id.relative_rentcode_dialog_delete);
    }

    /**
     * lastRentCode is read only in onCreate, so calling this after the dialog has been created
     * does not change the shown text.
     */
    public void setNewRentCode(String rentCode){
        this.lastRentCode=rentCode;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String content);

        void onNegtiveClick();

    }

    /**
     * Returns the dialog so the call can be chained after the constructor.
     */
    public ModifyRentCodeDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


}
