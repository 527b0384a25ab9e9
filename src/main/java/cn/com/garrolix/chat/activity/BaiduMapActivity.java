/*
 * Activity stub that supplies layout id 0 and sets up no views.
 */
package cn.com.garrolix.chat.activity;

import cn.com.garrolix.corelib.app.BaseActivity;

public class BaiduMapActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }

}
