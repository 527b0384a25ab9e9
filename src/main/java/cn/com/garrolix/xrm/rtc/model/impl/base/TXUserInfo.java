/*
 * User record of ID, name and avatar URL, all null until assigned; toString prints each field in
 * quotes, for logging.
 */
package cn.com.garrolix.xrm.rtc.model.impl.base;

public class TXUserInfo {
    public String userId ;
    public String userName;
    public String avatarURL;

    @Override
    public String toString() {
        return "TXUserInfo{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                '}';
    }
}
