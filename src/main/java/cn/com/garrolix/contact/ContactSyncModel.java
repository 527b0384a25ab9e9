/*
 * Holds one contacts sync response: the changed contacts and the server time, read under the key
 * "SysnTime", that is stored as the next lastUpdateTime.
 */
package cn.com.garrolix.contact;

import com.alibaba.fastjson.annotation.JSONField;

public class ContactSyncModel {
    private String mSyncTime;
    private Contact[] mContacts;

    @JSONField(name = "SysnTime")
    public String getSyncTime() {
        return mSyncTime;
    }

    @JSONField(name = "SysnTime")
    public void setSyncTime(String syncTime) {
        mSyncTime = syncTime;
    }

     @JSONField(name = "Contacts")
    public Contact[] getContacts() {
        return mContacts;
    }

    public void setContacts(Contact[] contacts) {
        mContacts = contacts;
    }
}
