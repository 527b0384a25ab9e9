/*
 * Carries one contact's avatar from the avatar sync response: the contact id and the image as a
 * Base64 string, read and written under the JSON keys Id and Avatar.
 */
package cn.com.garrolix.contact;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 联系人头像Model
 */
public class ContactAvatarModel {
    public String mId;
    public String mAvatar;

    @JSONField(name = "Id")
    public void setId(String id) {
        mId = id;
    }

    @JSONField(name = "Id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "Avatar")
    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    @JSONField(name = "Avatar")
    public String getAvatar() {
        return mAvatar;
    }
}
