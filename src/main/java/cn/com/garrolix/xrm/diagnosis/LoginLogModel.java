/*
 * Holds one login-log record: four string fields set and read through plain accessors, plus a
 * client type that every instance reports as 1.
 */
package cn.com.garrolix.xrm.diagnosis;

public class LoginLogModel {
    private String LoginLogId;

    public void setLoginLogId(String LoginLogId) {
        this.LoginLogId = LoginLogId;
    }

    public String getLoginLogId() {
        return this.LoginLogId;
    }

    private String OsVersion;

    public void setOsVersion(String OsVersion) {
        this.OsVersion = OsVersion;
    }

    public String getOsVersion() {
        return this.OsVersion;
    }

    private String AppVersion;

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public String getAppVersion() {
        return this.AppVersion;
    }

    private String Html5Version;

    public void setHtml5Version(String Html5Version) {
        this.Html5Version = Html5Version;
    }

    public String getHtml5Version() {
        return this.Html5Version;
    }

    /**
     * Static constant with no setter, so getClientType returns 1 for every record.
     */
    private static final int ClientType = 1;

    public int getClientType() {
        return this.ClientType;
    }

}
