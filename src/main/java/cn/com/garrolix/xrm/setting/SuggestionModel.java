/*
 * Carries a suggestion as four strings. fastjson writes them under the keys named in the getter
 * annotations and reads them back through the matching setter annotations. Fields that are never
 * set stay null.
 */
package cn.com.garrolix.xrm.setting;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Request body of a suggestion sent to api/Setting/save.
 */
public class SuggestionModel {
    private String mId;
    private String mContent;
    private String mCreateBy;
    private String mUserName;

    /**
     * The getter and setter share the same key, so output and parsing agree on it.
     */
    @JSONField(name = "Id")
    public String getId() {
        return mId;
    }

    @JSONField(name = "Id")
    public void setId(String id) {
        this.mId = id;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return mContent;
    }

    @JSONField(name = "Content")
    public void setContent(String content) {
        this.mContent = content;
    }

    @JSONField(name = "CreateBy")
    public String getCreateBy() {
        return mCreateBy;
    }

    @JSONField(name = "CreateBy")
    public void setCreateBy(String createBy) {
        this.mCreateBy = createBy;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return mUserName;
    }

    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        this.mUserName = userName;
    }
}
