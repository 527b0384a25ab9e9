/*
 * One server entry from server.json, holding a display name and a URL. It also carries the isCheck
 * flag that the server list screen toggles to mark the selected row.
 */
package cn.com.garrolix.xrm.setting;

public class ServerDevModel {
    /**
     * URL
     */
    private String URL;
    /**
     * 服务器名称
     */
    private String ServerName;

    /**
     * 是否被选中
     */
    private boolean isCheck;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public boolean isCheck() { return isCheck;}

    public void setCheck(boolean check) { isCheck = check; }

}
