/*
 * Collects feedback text and submits it. The text is checked first, then the user profile is
 * fetched, and only inside that callback is the suggestion saved with the profile's identity
 * attached. A waiting dialog covers the save, and the screen closes once the save succeeds.
 */
package cn.com.garrolix.xrm.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;

import java.util.UUID;

public class SuggestionActivity extends BaseActivity {

    private EditText edtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView();
        } catch (final Exception ex) {
            // A failure while setting the content view goes to BaseActivity's handler instead of
            // crashing onCreate.
            processException(ex);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initViews() {
        edtContent = (EditText) findViewById(R.id.edt_content);
    }

    public void submitSuggestion(View view) {
        try {

            // Empty input is raised as an exception so that the catch below shows its message, the
            // same way any other failure in this method is shown.
            if (StringUtils.isNullOrEmpty(edtContent.getText().toString())) {
                throw new Exception("反馈意见不能为空!");
            }

            final SuggestionModel suggestionModel = new SuggestionModel();
            // A new random id is made on each call, so repeated submits create separate
            // suggestions.
            suggestionModel.setId(UUID.randomUUID().toString());
            suggestionModel.setContent(edtContent.getText().toString());
            SettingManager settingManager = SettingManager.getInstance(this);
            settingManager.getProfile(settingManager.new Callback<ProfileModel>() {
                @Override
                public void onSuccess(ProfileModel result) {
                    // Mirrors the crosswise mapping: the profile user name becomes createBy and
                    // the user code becomes userName.
                    suggestionModel.setCreateBy(result.getUserName());
                    suggestionModel.setUserName(result.getUserCode());
                    saveSuggestion(suggestionModel);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.longToast(SuggestionActivity.this, message);
                }
            });

        } catch (Exception ex) {
            ToastUtils.longToast(this, ex.getMessage());
        }
    }

    private void saveSuggestion(SuggestionModel suggestionModel) {
        // Shown before the save starts and hidden in both callbacks. Only success finishes the
        // activity, so after an error the text stays available to resubmit.
        final WaitingDialog dialog = new WaitingDialog(this, "提示", "意见反馈提交中...");
        dialog.show();
        SettingManager.getInstance(this).saveSuggestion(suggestionModel, SettingManager.getInstance(this).new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                dialog.hide();
                SuggestionActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                dialog.hide();
                ToastUtils.longToast(SuggestionActivity.this, message);
            }
        });
    }
}
