/*
 * When the test view is tapped, opens a printer port to one fixed Bluetooth address and returns
 * RESULT_OK once the port opens. The tap first requests BLUETOOTH and BLUETOOTH_ADMIN. On grant, a
 * progress dialog appears and PortOpen runs through AndroidDeferredManager, whose done and fail
 * callbacks dismiss the dialog and then either finish or show a toast.
 */
package cn.com.garrolix.xrm.print;

import android.Manifest;
import HPRTAndroidSDK.ZPL.HPRTPrinterHelper;

import android.app.Activity;
import android.os.Bundle;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dialog.ProgressDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

public class SelectPrinterActivity extends Activity{

    private final static String TAG = "SelectPrinterActivity";

    private ProgressDialog mConnectDialog;
    private HPRTPrinterHelper mHPRTPrinterHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_printer);
        mHPRTPrinterHelper = HPRTPrinterHelper.getHPRT(this);
        mConnectDialog = new ProgressDialog(this);
        initViews();
    }

    protected void initViews() {
        findViewById(R.id.test).setOnClickListener(view -> {
            PermissionUtils.permission(Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    mConnectDialog.show("打印机连接中，请稍等...");
                    // AndroidDeferredManager runs the Callable off the main thread and delivers
                    // done and fail on the UI thread, so those callbacks can touch the dialog and
                    // call finish.
                    new AndroidDeferredManager().when(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            boolean connectedResult = false;
                            try {
                                // A PortOpen return of 0 counts as connected; any other code, or
                                // an Exception caught below, yields false, which reaches done
                                // rather than fail.
                                connectedResult = mHPRTPrinterHelper.PortOpen("Bluetooth,04:7F:0E:00:00:2B") == 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            return connectedResult;
                        }
                    }).done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean connectedResult) {
                            mConnectDialog.dismiss();
                            if (!connectedResult) {
                                ToastUtils.shortToast(SelectPrinterActivity.this, "连接打印机失败，请重试");
                                return;
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).fail(new FailCallback<Throwable>() {
                        // Reached only when a Throwable that is not an Exception escapes call(),
                        // since ordinary exceptions are caught inside and come through done as
                        // false.
                        @Override
                        public void onFail(Throwable e) {
                            mConnectDialog.dismiss();
                            ToastUtils.shortToast(SelectPrinterActivity.this, "连接打印机失败，请重试");
                        }
                    });
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    LogUtils.i(permissionsDenied);
                    // A one-time denial gets no message; the toast appears only when at least one
                    // permission was denied permanently, because asking again would not show the
                    // system prompt.
                    if (!permissionsDeniedForever.isEmpty()) {
                        //表示用户点了拒绝并且不再提示，还要继续申请权限则需要提示用户到设置页手动开启权限
                        ToastUtils.longToast(SelectPrinterActivity.this, "请在[设置]->[权限管理]打开蓝牙权限");
                    }
                }
            }).request();
        });
    }
}
