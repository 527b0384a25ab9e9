/*
 * Request body for the password change. Fastjson annotations on each getter and setter map the
 * three values to the JSON keys Username, OldPassword and NewPassword, so writing and parsing both
 * use those keys whatever the m-prefixed field names are.
 */
package cn.com.garrolix.xrm.setting;

import com.alibaba.fastjson.annotation.JSONField;

public class ChangePasswordModel {
    private String mUserName;
    private String mOldPwd;
    private String mNewPwd;

    @JSONField(name = "Username")
    public String getUserName() {
        return mUserName;
    }

    @JSONField(name = "Username")
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @JSONField(name = "OldPassword")
    public String getOldPwd() {
        return mOldPwd;
    }

    @JSONField(name = "OldPassword")
    public void setOldPwd(String oldPwd) {
        this.mOldPwd = oldPwd;
    }

    @JSONField(name = "NewPassword")
    public String getNewPwd() {
        return mNewPwd;
    }

    @JSONField(name = "NewPassword")
    public void setNewPwd(String newPwd) {
        this.mNewPwd = newPwd;
    }
}
