/*
 * Persists one row per logged-in system user in the ActiveAndroid table SystemUserModel, holding
 * credentials, login time, flags and sync timestamps. Instance accessors carry the column values.
 * Static helpers query by SystemUserId, or by CurrentUser's id, and update single columns in place
 * without loading the full row. save is an upsert keyed on SystemUserId that stamps LoginTime, and
 * getLastLoginSystemUser depends on that stamp to find the most recent user.
 */
package cn.com.garrolix.xrm.user;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.StringUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.Date;
import java.util.List;

@Table(name = "SystemUserModel")
public class SystemUserModel extends Model {
    /**
     * Lookup key for almost every static query and update; save skips users whose id is null or
     * empty.
     */
    @Column(name = "SystemUserId")
    private String mSystemUserId;

    @Column(name = "SystemUserCode")
    private String mSystemUserCode;

    @Column(name = "Avatar")
    private String mAvatar;

    /**
     * Stored as it is passed to setPassword; resetPassword clears it together with
     * RememberPassword.
     */
    @Column(name = "Password")
    private String mPassword;

    /**
     * Set to the current time on every save; loadFromDbByUserCode and getLastLoginSystemUser sort
     * on it.
     */
    @Column(name = "LoginTime")
    private Date mLoginTime;

    @Column(name = "RememberPassword")
    private boolean mRememberPassword;

    /**
     * Integer flag written through setLogOff, or directly by updateLogOff.
     */
    @Column(name = "LogOff")
    private int mLogOff;

    /**
     * Written only for the current user, through updateDevelopStatus.
     */
    @Column(name = "IsDevelop")
    private int mIsDevelop;

    /**
     * Changed only by updateJPushRegistered, which never sets it back to false.
     */
    @Column(name = "JPushRegistered")
    private boolean mJPushRegistered;

    /**
     * Both sync times are opaque strings: stored and returned unchanged, never parsed here.
     */
    @Column(name = "ContactSyncTime")
    private String mContactSyncTime;

    @Column(name = "SystemMenuSyncTime")
    private String mSystemMenuSyncTime;

    @Column(name = "SystemMenuStyle")
    private int mSystemMenuStyle;

    public void setSystemUserId(String systemUserId) {
        this.mSystemUserId = systemUserId;
    }

    public String getSystemUserId() {
        return mSystemUserId;
    }

    public void setSystemUserCode(String systemUserCode) {
        this.mSystemUserCode = systemUserCode;
    }

    public String getSystemUserCode() {
        return this.mSystemUserCode;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setJPushRegistered(boolean jPushRegistered) {
        this.mJPushRegistered = jPushRegistered;
    }

    public boolean isJPushRegistered() {
        return mJPushRegistered;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.mRememberPassword = rememberPassword;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public boolean isRememberPassword() {
        return mRememberPassword;
    }

    public int getLogOff() {
        return mLogOff;
    }

    public void setLogOff(int logOff) {
        this.mLogOff = logOff;
    }

    public int getIsDevelop() {
        return mIsDevelop;
    }

    public void setIsDevelop(int developed) {
        this.mIsDevelop = developed;
    }

    /**
     * Selects just Id and JPushRegistered. It returns false when no row exists and when the query
     * throws, so those cases look the same as "not registered".
     */
    public static boolean isJPushRegistered(String systemUSerId) {
        boolean registered = false;
        try{
            SystemUserModel systemUser = new Select("Id", "JPushRegistered")
                    .from(SystemUserModel.class)
                    .where("SystemUserId=?", systemUSerId)
                    .executeSingle();
            if (systemUser != null) {
                registered = systemUser.isJPushRegistered();
            }
        }catch (Exception e){

        }
        return registered;
    }

    /**
     * Sets the flag to 1, read back as true, on existing rows only. If no row has this id, nothing
     * is inserted.
     */
    public static void updateJPushRegistered(String systemUserId) {
        new Update(SystemUserModel.class)
                .set("JPushRegistered=1")
                .where("SystemUserId=?", systemUserId)
                .execute();
    }

    public void setLoginTime(Date loginTime) {
        this.mLoginTime = loginTime;
    }

    public Date getLoginTime() {
        return mLoginTime;
    }

    public void setContactSyncTime(String contactSyncTime) {
        this.mContactSyncTime = contactSyncTime;
    }

    public String getContactSyncTime() {
        return mContactSyncTime;
    }

    public void setSystemMenuSyncTime(String systemMenuSyncTime) {
        this.mSystemMenuSyncTime = systemMenuSyncTime;
    }

    public String getSystemMenuSyncTime() {
        return mSystemMenuSyncTime;
    }

    public void setSystemMenuStyle(int systemMenuStyle) {
        this.mSystemMenuStyle = systemMenuStyle;
    }

    public int getSystemMenuStyle() {
        return mSystemMenuStyle;
    }

    /**
     * Returns null when no row has this id.
     */
    public static SystemUserModel loadFromDb(String systemUserId) {
        return new Select()
                .from(SystemUserModel.class)
                .where("SystemUserId=?", systemUserId)
                .executeSingle();
    }

    /**
     * Several rows can share a user code because rows are keyed by id. Ordering by LoginTime
     * descending returns the most recent login.
     */
    public static SystemUserModel loadFromDbByUserCode(String userCode) {
        return new Select()
                .from(SystemUserModel.class)
                .where("SystemUserCode=?", userCode)
                .orderBy("LoginTime desc")
                .executeSingle();
    }

    /**
     * 保存或更新系统用户到数据库
     *
     * @param systemUser
     */
    public static void save(SystemUserModel systemUser) {
        // Null users and users without an id are ignored, because the id is the upsert key.
        if (systemUser == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(systemUser.getSystemUserId())) {
            return;
        }

        // Loading the existing row first makes the later save update it instead of adding a
        // duplicate row for the same id.
        SystemUserModel systemUserModel = loadFromDb(systemUser.getSystemUserId());
        if (systemUserModel == null) {
            systemUserModel = new SystemUserModel();
            systemUserModel.setSystemUserId(systemUser.getSystemUserId());
        }
        // Only code, remember flag, password, avatar and log-off state are copied. An existing row
        // keeps its JPush flag, sync times, menu style and IsDevelop.
        systemUserModel.setSystemUserCode(systemUser.getSystemUserCode());
        systemUserModel.setRememberPassword(systemUser.isRememberPassword());
        systemUserModel.setPassword(systemUser.getPassword());
        // LoginTime is always "now", not the value on the argument, so a saved user becomes the
        // one getLastLoginSystemUser returns.
        systemUserModel.setLoginTime(new Date());
        systemUserModel.setAvatar(systemUser.getAvatar());
        systemUserModel.setLogOff(systemUser.getLogOff());
        systemUserModel.save();
    }

    /**
     * Newest LoginTime first, one row; the result is null when the table is empty.
     */
    public static SystemUserModel getLastLoginSystemUser() {
        return new Select()
                .from(SystemUserModel.class)
                .limit(1)
                .offset(0)
                .orderBy("LoginTime desc")
                .executeSingle();
    }

    public static List<SystemUserModel> getAll(){
        return new Select().from(SystemUserModel.class).execute();
    }

    /**
     * Writes the state without checking the id, so a null or unknown id matches no row.
     */
    public static void updateLogOff(String systemUserId, int state) {
        new Update(SystemUserModel.class)
                .set("LogOff=?", state)
                .where("SystemUserId=?", systemUserId)
                .execute();
        getLastLoginSystemUser();
    }

    /**
     * Reads only the ContactSyncTime column. The result is null for an empty id, a missing row, or
     * a time never set.
     */
    public static String getContactSyncTime(String systemUserId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return null;
        }
        SystemUserModel systemUser = new Select("Id", "ContactSyncTime")
                .from(SystemUserModel.class)
                .where("SystemUserId=?", systemUserId)
                .executeSingle();
        return systemUser != null ? systemUser.getContactSyncTime() : null;
    }

    /**
     * An empty id is ignored. offlineTime is stored as given, including null.
     */
    public static void updateContactSyncTime(String systemUserId, String offlineTime) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return;
        }
        new Update(SystemUserModel.class)
                .set("ContactSyncTime=?", offlineTime)
                .where("SystemUserId=?", systemUserId)
                .execute();
    }

    public static String getSystemMenuSyncTime(String systemUserId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return null;
        }
        SystemUserModel systemUser = new Select("Id", "SystemMenuSyncTime")
                .from(SystemUserModel.class)
                .where("SystemUserId=?", systemUserId)
                .executeSingle();
        return systemUser != null ? systemUser.getSystemMenuSyncTime() : null;
    }

    public static void updateSystemMenuSyncTime(String systemUserId, String syncTime) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return;
        }
        new Update(SystemUserModel.class)
                .set("SystemMenuSyncTime=?", syncTime)
                .where("SystemUserId=?", systemUserId)
                .execute();
    }

    /**
     * Returns 0 both for an empty id and when no row exists, so 0 is also the default style.
     */
    public static int getSystemMenuStyle(String systemUserId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return 0;
        }
        SystemUserModel systemUser = new Select("Id", "SystemMenuStyle")
                .from(SystemUserModel.class)
                .where("SystemUserId=?", systemUserId)
                .executeSingle();
        return systemUser == null ? 0 : systemUser.getSystemMenuStyle();
    }

    public static void updateSystemMenuStyle(String systemUserId, int menuStyle) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return;
        }
        new Update(SystemUserModel.class)
                .set("SystemMenuStyle=?", menuStyle)
                .where("SystemUserId=?", systemUserId)
                .execute();
    }

    /**
     * Uses CurrentUser's id as the key and does nothing until a user id is set.
     */
    public static void updateDevelopStatus(int status) {
        if (StringUtils.isNullOrEmpty(CurrentUser.getInstance().getId())) {
            return;
        }
        new Update(SystemUserModel.class)
                .set("IsDevelop=?", status)
                .where("SystemUserId=?", CurrentUser.getInstance().getId())
                .execute();
    }

    /**
     * Sets RememberPassword to 0 and Password to an empty string for the current user in one
     * statement, and does nothing when no current user id is set.
     */
    public static void resetPassword() {
        if (StringUtils.isNullOrEmpty(CurrentUser.getInstance().getId())) {
            return;
        }
        new Update(SystemUserModel.class)
                .set("RememberPassword=0,Password=''")
                .where("SystemUserId=?", CurrentUser.getInstance().getId())
                .execute();
    }
}
