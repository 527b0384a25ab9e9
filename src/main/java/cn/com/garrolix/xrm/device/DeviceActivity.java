/*
 * Lets a user ask whether the typed account may bind this device. onCreate sets the layout and
 * initViews looks up the four input fields. The bind button handler runs the server check through
 * DeviceManager off the UI thread. It then shows a success or refused toast, or hands any error to
 * processException. Only the account field feeds the check.
 */
package cn.com.garrolix.xrm.device;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;

import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class DeviceActivity extends BaseActivity {
    EditText edtAccount;
    EditText edtPassword;
    EditText edtPhotoNumber;
    EditText edtApplyReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initViews() {
        edtAccount = findViewById(R.id.edt_account);
        edtPassword = findViewById(R.id.edt_password);
        edtPhotoNumber = findViewById(R.id.edt_photoNumber);
        edtApplyReason = findViewById(R.id.edt_applyReason);
    }

    public void btnBound_OnClickListener(View view) {
        // Read on the UI thread before the background task starts; the Callable then captures this
        // final copy.
        final String account = edtAccount.getText().toString();
        new AndroidDeferredManager().when(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs off the UI thread because check blocks on a network request; a missing
                // check endpoint counts as allowed.
                return DeviceManager.getInstance(DeviceActivity.this).check(account, DeviceKeeper.getDeviceId());
            }
        }).done(new DoneCallback<Boolean>() {
            @Override
            public void onDone(Boolean allowed) {
                // Runs back on the UI thread: true picks the success text, false the refused text.
                ToastUtils.longToast(DeviceActivity.this,
                        getString(allowed ? R.string.device_bind_success : R.string.device_bind_refused));
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                processException(throwable);
            }
        });
    }
}
