/*
 * System settings screen: shows the app version and temp-file size, and links to password change,
 * about, feedback, update check, data cleaning, logout and the developer screen. The developer row
 * is visible only when the last logged-in user's develop flag is 1. Tapping the title three times,
 * each tap within two seconds of the previous one, sets that flag and opens DeveloperActivity,
 * whose close result comes back through onActivityResult to clear the flag and hide the row. The
 * update check runs in a background task and reports on the main thread; logout offers either
 * returning to login or exiting the app.
 */
package cn.com.garrolix.xrm.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.chat.RTChatManager;
import cn.com.garrolix.contact.ContactManager;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.login.LoginPWActivity;
import cn.com.garrolix.xrm.message.MessageManager;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.version.VersionDialog;
import cn.com.garrolix.xrm.version.VersionManager;
import cn.com.garrolix.xrm.version.VersionModel;
import cn.jpush.android.api.JPushInterface;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.android.DeferredAsyncTask;

/**
 * 类描述：系统设置界面
 */
public class SystemSettingActivity extends BaseActivity {
    /**
     * A field because title taps and onActivityResult change its visibility after initViews.
     */
    RelativeLayout layoutDevelop;
    /**
     * Time of the most recent counted title tap; each gap is measured from here, not from the
     * first tap.
     */
    private long lastTitleTapTime=0;
    /**
     * Title taps counted in the current quick sequence; 0 means no sequence has started.
     */
    private int index=0;
    /**
     * Milliseconds allowed between two consecutive title taps.
     */
    private static final int TITLE_TAP_INTERVAL = 2000;
    /**
     * Request code for DeveloperActivity, matched in onActivityResult.
     */
    public static final int REQUEST_DEVELOP = 102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from layout setup go to processException instead of escaping onCreate.
        try {
            setContentView();
        } catch (Exception ex) {
            processException(ex);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        TextView txtSetting=(TextView)findViewById(R.id.txt_settting);
        layoutDevelop=(RelativeLayout)findViewById(R.id.layout_develop);
        RelativeLayout layoutLoginOut=(RelativeLayout)findViewById(R.id.layout_login_out);
        RelativeLayout layoutChangePassword=(RelativeLayout)findViewById(R.id.layout_change_password);
        RelativeLayout layoutCheckUpdate=(RelativeLayout)findViewById(R.id.layout_check_update);
        RelativeLayout layoutCleanData=(RelativeLayout)findViewById(R.id.layout_clean_data);
        RelativeLayout layoutAboutus=(RelativeLayout)findViewById(R.id.layout_aboutus);
        RelativeLayout layoutSuggestion=(RelativeLayout)findViewById(R.id.layout_suggestion);

        initVersionCode();
        initCacheSize();
        // Visibility follows the develop flag of the last logged-in user; any value other than 1
        // hides the row.
        SystemUserModel userModel = SystemUserModel.getLastLoginSystemUser();
        if (userModel.getIsDevelop()== 1)
            layoutDevelop.setVisibility(View.VISIBLE);
        else
            layoutDevelop.setVisibility(View.GONE);
        layoutDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoDevelopActivity();
            }
        });

        layoutLoginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });

        layoutChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangePasswordActivity();
            }
        });

        layoutAboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAboutUsActivity();
            }
        });

        layoutCleanData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanData();
            }
        });

        layoutSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSuggestionActivity();
            }
        });

        layoutCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkAppUpdateSync blocks, so it runs inside a DeferredAsyncTask; an exception
                // thrown there reaches the fail callback instead of done.
                new AndroidDeferredManager().when(new DeferredAsyncTask<Void, Void, VersionModel>() {//开启一个任务
                    @Override
                    protected VersionModel doInBackgroundSafe(Void... voids) throws Exception {
                        VersionManager versionManager = VersionManager.getInstance(SystemSettingActivity.this);
                        return versionManager.checkAppUpdateSync();
                    }
                }).done(new DoneCallback<VersionModel>() { //当成功后执行，在主线程执行
                    @Override
                    public void onDone(VersionModel versionModel) {
                        // An available update opens VersionDialog; otherwise a plain dialog says
                        // the app is already the latest version.
                        if (versionModel.isUpdate()) {
                            VersionDialog versionDialog = new VersionDialog(SystemSettingActivity.this, versionModel);
                            versionDialog.show(null);
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(SystemSettingActivity.this).
                                    setTitle(getResources().getString(R.string.hit)).
                                    setMessage("已经是最新版本了").
                                    setPositiveButton(getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    ).create();
                            alertDialog.show();
                        }
                    }
                }).fail(new FailCallback<Throwable>() { //当发生异常后执行
                    @Override
                    public void onFail(Throwable result) {
                        // The failure message is shown as a long toast, and nothing else on the
                        // screen changes.
                        ToastUtils.longToast(SystemSettingActivity.this, result.getMessage());
                    }
                });
            }
        });

        txtSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts the count. A tap within 2000 ms of the previous one adds to
                // it. A slower tap resets to 0 without counting itself, so the next tap starts
                // over. Example: taps at 0, 1500 and 2800 ms give gaps of 1500 and 1300, index
                // reaches 3, and developer mode turns on.
                if (index == 0) {
                    index++;
                    lastTitleTapTime=System.currentTimeMillis();
                } else if ((System.currentTimeMillis() - lastTitleTapTime) < TITLE_TAP_INTERVAL) {
                    index++;
                    lastTitleTapTime=System.currentTimeMillis();
                    // Only the exact count 3 acts; further quick taps push index past 3 and do
                    // nothing until a slow tap resets it.
                    if(index==3){
                        // The flag is saved as 1 before DeveloperActivity opens, so the row stays
                        // visible on later visits.
                        SystemUserModel.updateDevelopStatus(1);
                        gotoDevelopActivity();
                        layoutDevelop.setVisibility(View.VISIBLE);
                    }
                } else {
                    index=0;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving DeveloperActivity by Back gives RESULT_CANCELED and stops here, so developer
        // mode stays on.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_DEVELOP:
            // -1 is the default when the extra is absent; only 0, sent by DeveloperActivity's
            // close row, clears the flag and hides the row.
            int developStatus=data.getIntExtra(DeveloperActivity.EXTRA_DEVELOP_STATUS,-1);
            if(developStatus==0){
                SystemUserModel.updateDevelopStatus(developStatus);
                layoutDevelop.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * 清除缓存，包括临时文件、本地联系人和本地消息
     */
    private void cleanData() {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through OK or Cancel; Cancel has no listener
        // and just dismisses it.
        ad.setCancelable(false);
        ad.setMessage(getResources().getString(R.string.comfirm_clean_data));
        ad.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Clears the temp directory, then local contacts, then local messages; the
                        // size label is recomputed afterwards so it shows the emptied temp
                        // directory.
                        FileUtils.deleteFile(Environment.getTempDirectory(SystemSettingActivity.this));
                        ContactManager.getInstance(SystemSettingActivity.this).clearLocalContacts();
                        MessageManager.getInstance(SystemSettingActivity.this).clearLocalMessages();

                        ToastUtils.longToast(SystemSettingActivity.this, getResources().getString(R.string.clean_success));

                        initCacheSize();
                    }
                });
        ad.setNegativeButton(getResources().getString(R.string.cancel), null);
        ad.show();
    }

    private void gotoChangePasswordActivity() {
        Intent intent=new Intent(this,ChangePasswordActivity.class);
        startActivity(intent);
    }

    private void gotoChangeServerUrlActivity(){
        Intent intent=new Intent(this,ChangeServerUrlActivity.class);
        startActivity(intent);
    }

    private void gotoAboutUsActivity(){
        startActivity(new Intent(this, AboutusActivity.class));
    }

    private void gotoSuggestionActivity(){
        startActivity(new Intent(this, SuggestionActivity.class));
    }

    private void initVersionCode() {
        TextView txtVersionCode=(TextView)findViewById(R.id.txt_version_value);
        String versionName= AppUtils.getVersionName(this);
        txtVersionCode.setText(versionName);
    }

    private void initCacheSize(){
        TextView tvDataSize = (TextView)findViewById(R.id.txt_data_size_value);
        // Only the temp directory is measured, so the shown size leaves out the contacts and
        // messages that cleanData also clears.
        long cacheSize = FileUtils.getFileSize(Environment.getTempDirectory(this));
        tvDataSize.setText(FileUtils.bytes2kb(cacheSize));
    }

    private  void initHtmlDebug() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.chk_html5_debuggable);
        checkBox.setChecked(AppUtils.isHtmlDebuggable(this));
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.setHtmlDebuggable(SystemSettingActivity.this, ((CheckBox)v).isChecked());
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.comfirm_loginout))
                .setNegativeButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Log off only: mark the current user logged off, stop JPush and log out
                        // of chat, then close every activity and open the login screen.
                        SystemUserModel.updateLogOff(CurrentUser.getInstance().getId(), 1);
                        JPushInterface.stopPush(getApplicationContext());
                        RTChatManager.getInstance(getApplicationContext()).logout();
                        mApplication.finishAllActivity();
                        gotoLoginActivity();
                    }
                })
                .setPositiveButton("注销并退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Log off and exit: the same three steps, then mApplication.exit instead
                        // of returning to login.
                        SystemUserModel.updateLogOff(CurrentUser.getInstance().getId(), 1);
                        JPushInterface.stopPush(getApplicationContext());
                        RTChatManager.getInstance(getApplicationContext()).logout();
                        mApplication.exit();
                    }
                })
                .show();
    }
    /**
     * 跳转到登录界面
     */
    private void gotoLoginActivity() {
        // finish drops this screen from the back stack, so Back from the login screen does not
        // return to settings.
        finish();

        Intent intent = new Intent(this, LoginPWActivity.class);
        startActivity(intent);
    }

    private void gotoDevelopActivity() {
        Intent intent = new Intent(this, DeveloperActivity.class);
        // Started for result so the close row's status comes back to onActivityResult under
        // REQUEST_DEVELOP.
        startActivityForResult(intent, REQUEST_DEVELOP);
    }
}
