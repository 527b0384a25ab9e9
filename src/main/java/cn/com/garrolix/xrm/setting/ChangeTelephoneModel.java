/*
 * Request body carrying the new phone number, written and read by fastjson under the JSON key
 * PhoneNumber for both the getter and the setter.
 */
package cn.com.garrolix.xrm.setting;

import com.alibaba.fastjson.annotation.JSONField;

public class ChangeTelephoneModel {
    private String mPhoneNumber;

    @JSONField(name = "PhoneNumber")
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @JSONField(name = "PhoneNumber")
    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }
}
