package cn.com.garrolix.xrm.setting;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.R;

public class AboutusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Layout setup is wrapped so that a failure is handed to processException and does not
            // escape onCreate.
            setContentView();
        } catch (Exception e) {
            processException(e);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initViews() {
        TextView txtVersionCode = (TextView) findViewById(R.id.txt_version_code);
        txtVersionCode.setText(AppUtils.getVersionName(this) + "(" + AppUtils.getHtmlVersionCode(this) + ")");
    }
}
