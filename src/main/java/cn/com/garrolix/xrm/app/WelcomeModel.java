/*
 * Holds four values behind plain getters and setters: isLogged, VersionCode, FileId and isUpData.
 * The two flags are boxed Boolean, so each reads as null rather than false until set, and unboxing
 * an unset one throws.
 */
package cn.com.garrolix.xrm.app;

public class WelcomeModel {
    private Boolean isLogged;
    private String VersionCode;
    private String FileId;
    private Boolean isUpData;

    public Boolean getLogged() {
        return isLogged;
    }

    public void setLogged(Boolean logged) {
        isLogged = logged;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public Boolean getUpData() {
        return isUpData;
    }

    public void setUpData(Boolean upData) {
        isUpData = upData;
    }
}
