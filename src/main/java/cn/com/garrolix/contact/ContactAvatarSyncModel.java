/*
 * Holds one page of avatar changes from the server. The sync loop stores SyncTime as the next
 * request's starting point and requests again until Completed is true; Avatars may be null or
 * empty.
 */
package cn.com.garrolix.contact;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联系人头像Model
 */
public class ContactAvatarSyncModel {
    private String mSyncTime;
    private boolean mCompleted;
    private ContactAvatarModel[] mAvatars;

    @JSONField(name = "SyncTime")
    public void setSyncTime(String syncTime) { mSyncTime = syncTime; }

    @JSONField(name = "SyncTime")
    public String getSyncTime() { return mSyncTime; }

    @JSONField(name = "Avatars")
    public void setAvatars(ContactAvatarModel[] avatars) {
        mAvatars = avatars;
    }

     @JSONField(name = "Avatars")
    public ContactAvatarModel[] getAvatars() {
        return mAvatars;
    }

    @JSONField(name = "Completed")
    public void setCompleted(boolean completed) {
        mCompleted = completed;
    }

     @JSONField(name = "Completed")
    public boolean getCompleted() {
        return mCompleted;
    }
}
