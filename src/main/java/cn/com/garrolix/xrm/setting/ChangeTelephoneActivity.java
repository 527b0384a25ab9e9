/*
 * Edits the user's telephone number, starting from the value in the EXTRA_TELEPHONE intent extra.
 * A click on the change row checks the format and saves the number on a background thread behind a
 * waiting dialog. On success the screen returns RESULT_OK with a changed flag and the entered
 * number. On failure the dialog is hidden, the error is reported and the screen stays open.
 */
package cn.com.garrolix.xrm.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;

import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class ChangeTelephoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key for the boolean result extra. It is only ever set to true, telling the caller the number
     * changed.
     */
    public static String EXTRA_DATA_CHANGED = "extra.data.changed";
    public static final String EXTRA_TELEPHONE = "extra.telephone";

    private EditText edtTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        try {
            setContentView();
        } catch (Exception e) {
            processException(e);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_telephone;
    }

    @Override
    protected void initViews() {
        edtTelephone = (EditText) findViewById(R.id.edt_telephone);

        String telephone = getIntent().getStringExtra(EXTRA_TELEPHONE);
        edtTelephone.setText(telephone);

        LinearLayout layoutTelephone = (LinearLayout) findViewById(R.id.layout_change_telephone);
        // The whole row layout acts as the save button.
        layoutTelephone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String telephone = edtTelephone.getText().toString();
        // Nothing is sent unless isTelephone accepts the text. Rejected input stays in the field
        // for correction.
        if (!StringUtils.isTelephone(telephone)) {
            ToastUtils.shortToast(this, "输入的电话格式不正确");
            return;
        }

        final WaitingDialog dialog = new WaitingDialog(this, "提示", "正在保存...");
        dialog.show();

        new AndroidDeferredManager().when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                ChangeTelephoneModel model = new ChangeTelephoneModel();
                model.setPhoneNumber(telephone);
                // A blocking call run off the main thread. Any exception it throws goes to the
                // fail callback.
                SettingManager.getInstance(ChangeTelephoneActivity.this).changeTelephoneSync(model);

                return null;
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                dialog.hide();
                finishWithResult();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                dialog.hide();
                processException(throwable);
            }
        });
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_CHANGED, true);
        intent.putExtra(EXTRA_TELEPHONE, edtTelephone.getText().toString());

        setResult(RESULT_OK, intent);
        finish();
    }
}
