/*
 * Holds a user profile as five strings that fastjson maps to JSON keys written with a capital
 * first letter. Each getter and setter carries the same key, so parsing a response and writing the
 * object back use identical names. A key missing from the input leaves its field null.
 */
package cn.com.garrolix.xrm.setting;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Profile of the signed-in user as api/PortalUser/UserInfo returns it.
 */
public class ProfileModel {
    private String mUserCode;
    private String mUserName;
    private String mBusinessUnitName;
    private String mEmailAddress;
    private String mPhone;

    /**
     * The getter annotation names the key on output and the setter annotation names the key read
     * on input. Changing one without the other makes the two directions disagree.
     */
    @JSONField(name = "UserCode")
    public String getUserCode() {
        return mUserCode;
    }

    @JSONField(name = "UserCode")
    public void setUserCode(String userCode) {
        this.mUserCode = userCode;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return mUserName;
    }

    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    @JSONField(name = "BusinessUnitName")
    public String getBusinessUnitName() {
        return mBusinessUnitName;
    }

    @JSONField(name = "BusinessUnitName")
    public void setBusinessUnitName(String businessUnitName) {
        this.mBusinessUnitName = businessUnitName;
    }

    @JSONField(name = "EmailAddress")
    public String getEmailAddress() {
        return mEmailAddress;
    }

    @JSONField(name = "EmailAddress")
    public void setEmailAddress(String emailAddress) {
        this.mEmailAddress = emailAddress;
    }

    @JSONField(name = "Phone")
    public String getPhone() {
        return mPhone;
    }

    @JSONField(name = "Phone")
    public void setPhone(String phone) {
        this.mPhone = phone;
    }
}
