/*
 * Activity that returns layout id 0 and sets up no views.
 */
package cn.com.garrolix.chat;

import cn.com.garrolix.corelib.app.BaseActivity;

public class VoiceCallActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews() {
    }
}
