/*
 * Developer screen: it opens the server URL switcher, toggles HTML5 debugging through AppUtils,
 * and shows whether the current user is registered for JPush. Its close row ends the screen with
 * RESULT_OK and status 0 under EXTRA_DEVELOP_STATUS, which the caller reads to turn developer mode
 * off; leaving by Back sets no result, so the caller gets RESULT_CANCELED.
 */
package cn.com.garrolix.xrm.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.user.SystemUserModel;

/**
 * 类描述：开发者模式
 */
public class DeveloperActivity extends BaseActivity{

    /**
     * Key of the result extra read by the caller; finishWithResult always puts 0 here.
     */
    public static final String EXTRA_DEVELOP_STATUS = "extra.develop.status";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView();
        } catch (Exception ex) {
            processException(ex);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void initViews() {
        RelativeLayout layoutServer=(RelativeLayout)findViewById(R.id.layout_server);
        RelativeLayout layoutCloseDevelop=(RelativeLayout)findViewById(R.id.layout_close_develop);
        initHtmlDebug();
        layoutServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoChangeServerUrlActivity();
            }
        });

        layoutCloseDevelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        initJPushRegisted();
    }

    private void gotoChangeServerUrlActivity(){
        Intent intent=new Intent(this,ChangeServerUrlActivity.class);
        startActivity(intent);
    }

    private void initHtmlDebug() {
        CheckBox checkBox = (CheckBox) findViewById(R.id.chk_html5_debuggable);
        // The box starts from the stored setting, and each click writes the new checked state
        // back; the view has already toggled when onClick runs, so isChecked is the new value.
        checkBox.setChecked(AppUtils.isHtmlDebuggable(this));
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.setHtmlDebuggable(DeveloperActivity.this, ((CheckBox)v).isChecked());
            }
        });
    }
    private void initJPushRegisted() {
        TextView textViewPushRegisted = (TextView) findViewById(R.id.chk_jpush_registed);
        // Looked up by the id of CurrentUser, so the label reflects whoever is logged in now:
        // registered or not registered.
        boolean isRegistered = SystemUserModel.isJPushRegistered(CurrentUser.getInstance().getId());
        textViewPushRegisted.setText(isRegistered?"已注册":"未注册");
    }
    private void finishWithResult(){
        Intent mIntent = new  Intent();
        // Status 0 with RESULT_OK is the only result that makes SystemSettingActivity switch
        // developer mode off.
        mIntent.putExtra(EXTRA_DEVELOP_STATUS, 0);
        this.setResult(RESULT_OK, mIntent);
        finish();
    }
}
