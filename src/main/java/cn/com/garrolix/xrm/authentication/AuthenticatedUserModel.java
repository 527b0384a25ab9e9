/*
 * Holds the signed-in user's identity and auth details parsed from JSON, with every accessor
 * mapped by fastjson @JSONField to a PascalCase key.
 */
package cn.com.garrolix.xrm.authentication;

import com.alibaba.fastjson.annotation.JSONField;

public class AuthenticatedUserModel {
    private String SystemUserId;
    private String SystemUserName;
    private String FriendlyName;
    private int AuthType;
    private String AuthToken;
    private boolean IsLoginFirst;

    @JSONField(name = "SystemUserId")
    public String getSystemUserId() {
        return SystemUserId;
    }

    @JSONField(name = "SystemUserId")
    public void setSystemUserId(String systemUserId) {
        this.SystemUserId = systemUserId;
    }

    /**
     * The JSON key is "UserCode", not "SystemUserName", so the value sent as UserCode is what this
     * field holds.
     */
    @JSONField(name = "UserCode")
    public String getSystemUserName() {
        return SystemUserName;
    }

    @JSONField(name = "UserCode")
    public void setSystemUserName(String systemUserName) {
        this.SystemUserName = systemUserName;
    }

    @JSONField(name = "FriendlyName")
    public String getFriendlyName() {
        return FriendlyName;
    }

    @JSONField(name = "FriendlyName")
    public void setFriendlyName(String friendlyName) {
        this.FriendlyName = friendlyName;
    }

    @JSONField(name = "AuthType")
    public int getAuthType() {
        return AuthType;
    }

    @JSONField(name = "AuthType")
    public void setAuthType(int authType) {
        this.AuthType = authType;
    }

    @JSONField(name = "AuthToken")
    public String getAuthToken() {
        return AuthToken;
    }

    @JSONField(name = "AuthToken")
    public void setAuthToken(String authToken) {
        this.AuthToken = authToken;
    }

    /**
     * The explicit name matters because the bean accessor pair isLoginFirst/setLoginFirst would
     * otherwise map to a property called loginFirst, not IsLoginFirst.
     */
    @JSONField(name = "IsLoginFirst")
    public boolean isLoginFirst() {
        return IsLoginFirst;
    }

    @JSONField(name = "IsLoginFirst")
    public void setLoginFirst(boolean loginFirst) {
        this.IsLoginFirst = loginFirst;
    }
}
