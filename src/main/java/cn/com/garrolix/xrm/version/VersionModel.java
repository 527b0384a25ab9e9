/*
 * Update-check result bound by fastjson through the @JSONField names on its accessors. Each getter
 * and setter pair therefore maps to one PascalCase JSON key, even where the setter name breaks
 * bean pairing, as setIsUpdate does with isUpdate. DownloadUrl, EnableSubApp and SubApps are also
 * public fields, which VersionManager reads directly; the other values go through the accessors.
 * VersionDialog reads only the force flag and the file id.
 */
package cn.com.garrolix.xrm.version;

import cn.com.garrolix.xrm.model.ZipEntity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class VersionModel {
    /**
     * Each key is shared by a getter and its setter, so both sides of the binding always use the
     * same name.
     */
    private static final String FN_IS_UPDATE = "IsUpdate";
    private static final String FN_UPDATE_COMMENT = "UpdateComment";
    private static final String FN_FORCE_UPDATE = "IsForceUpdate";
    private static final String FN_FILE_ID = "FileId";
    private static final String FN_VERSION_CODE = "VersionCode";

    private boolean mIsUpdate;
    private String mUpdateComment;
    private boolean mForceUpdate;
    private String mFileId;
    /**
     * Kept as a string; after an HTML5 install it is stored as the local version code sent on the
     * next check.
     */
    private String mVersionCode;

    public String DownloadUrl;
    public boolean EnableSubApp;
    /**
     * Null when the response has no SubApps; VersionManager checks for null and empty before use.
     */
    public ArrayList<ZipEntity> SubApps;
    @JSONField(name = "DownloadUrl")
    public String getDownloadUrl() {
        return DownloadUrl;
    }
    @JSONField(name = "DownloadUrl")
    public void setDownloadUrl(String downloadUrl) {
        this.DownloadUrl = downloadUrl;
    }
    @JSONField(name = "EnableSubApp")
    public boolean isEnableSubApp() {
        return EnableSubApp;
    }
    @JSONField(name = "EnableSubApp")
    public void setEnableSubApp(boolean enableSubApp) {
        this.EnableSubApp = enableSubApp;
    }
    @JSONField(name = "SubApps")
    public ArrayList<ZipEntity> getSubApps() {
        return SubApps;
    }
    @JSONField(name = "SubApps")
    public void setSubApps(ArrayList<ZipEntity> subApps) {
        this.SubApps = subApps;
    }

    @JSONField(name = FN_IS_UPDATE)
    public boolean isUpdate() {
        return mIsUpdate;
    }

    @JSONField(name = FN_IS_UPDATE)
    public void setIsUpdate(boolean isUpdate) {
        mIsUpdate = isUpdate;
    }

    @JSONField(name = FN_UPDATE_COMMENT)
    public String getUpdateComment() {
        return mUpdateComment;
    }

    @JSONField(name = FN_UPDATE_COMMENT)
    public void setUpdateComment(String updateComment) {
        mUpdateComment = updateComment;
    }

    @JSONField(name = FN_FORCE_UPDATE)
    public boolean isForceUpdate() {
        return mForceUpdate;
    }

    @JSONField(name = FN_FORCE_UPDATE)
    public void setIsForceUpdate(boolean isForceUpdate) {
        mForceUpdate = isForceUpdate;
    }

    @JSONField(name = FN_FILE_ID)
    public String getFileId() {
        return mFileId;
    }

    @JSONField(name = FN_FILE_ID)
    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    @JSONField(name = FN_VERSION_CODE)
    public String getVersionCode() {
        return mVersionCode;
    }

    @JSONField(name = FN_VERSION_CODE)
    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }
}
