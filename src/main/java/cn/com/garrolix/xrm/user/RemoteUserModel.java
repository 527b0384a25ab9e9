/*
 * Holds the user profile and app settings that the server returns as JSON, and maps them to Java
 * with fastjson. Most accessor pairs carry an @JSONField name, which ties them to the exact server
 * key even where the Java name differs. For example, getTenantCode reads "Current_Project" and
 * getNickname reads "UserName". The fields are only ever read or written through these accessors,
 * so the keys on the accessors, not the field names, decide the JSON shape. The class has no
 * logic, defaults or validation, so an absent key leaves its field at null, false or 0.
 */
package cn.com.garrolix.xrm.user;

import cn.com.garrolix.corelib.model.FaceRecognition;
import cn.com.garrolix.corelib.model.VideoCallEntity;
import cn.com.garrolix.corelib.model.WaterMarkEntity;
import cn.com.garrolix.xrm.model.Privacy;

import com.alibaba.fastjson.annotation.JSONField;

public class RemoteUserModel {

    /**
     * Display name behind JSON key "UserName". It is exposed as getNickname/setNickname, not as a
     * username.
     */
    private String UserName;
    /**
     * Login code behind JSON key "UserCode". It is exposed as getUsername/setUsername, so
     * "username" in Java means this code, not UserName.
     */
    private String UserCode;
    private int UserRole;
    private String Phone;
    private String EmailAddress;
    /**
     * Server-side user id behind key "SystemUserId", reached through getUserId/setUserId.
     */
    private String SystemUserId;
    private String OutterUserDepartName;
    private String OutterUserDepartId;
    /**
     * Value of key "Current_Project", reached only through getTenantCode/setTenantCode.
     */
    private String Current_Project;
    private String AvatarUrl;
    /**
     * Set from key "CanLoginApp" through setLoginApp and read through canLoginApp.
     */
    private boolean CanLoginApp;
    private String agentAccount;
    private String LangId;
    private String LangCode;
    private int videoTime;//视频通话等待时间
    private VideoCallEntity tRTCVideoScreen;
    private String JpushUserAlias;
    //IM
    private String imUserId;
    private String imUserSign;
    private int imSdkAppId;
    private String notificationSignalRUrl;
    /**
     * Fed by JSON key "IsHideNavBar", not "hideNavBar", through getHideNavBar/setHideNavBar.
     */
    private boolean hideNavBar;
    private FaceRecognition faceRecognition;

    private String googleKey;//地图key
    private String baiduKey;
    private String gaodeKey;
    private String mapType;//地图服务提供者，google，baidu，gaode

    private Privacy privacy;

    private boolean enableDelCameraSrc;

    /**
     * Integer taken from key "VideoResolution". Its meaning is decided by whatever reads it, not
     * here.
     */
    private int VideoResolution;

    private boolean enableUploadImg2Cloud;

    /**
     * Kept separate from imSdkAppId, because the two come from different JSON keys and can hold
     * different values.
     */
    private int trtcSdkAppId;

    /**
     * WaterMark is bound to key "WaterMark" on both accessors. Its backing field is declared
     * further down, which Java allows.
     */
    @JSONField(name = "WaterMark")
    public WaterMarkEntity getWaterMark() {
        return waterMark;
    }

    @JSONField(name = "WaterMark")
    public void setWaterMark(WaterMarkEntity waterMark) {
        this.waterMark = waterMark;
    }

    private WaterMarkEntity waterMark;

    @JSONField(name = "IsHideNavBar")
    public boolean getHideNavBar() {
        return hideNavBar;
    }

    @JSONField(name = "IsHideNavBar")
    public void setHideNavBar(boolean hideNavBar) {
        this.hideNavBar = hideNavBar;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImUserSign() {
        return imUserSign;
    }

    public void setImUserSign(String imUserSign) {
        this.imUserSign = imUserSign;
    }

    public int getImSdkAppId() {
        return imSdkAppId;
    }

    public void setImSdkAppId(int imSdkAppId) {
        this.imSdkAppId = imSdkAppId;
    }

    @JSONField(name = "agentAccount")
    public String getAgentAccount() {
        return agentAccount;
    }

    @JSONField(name = "agentAccount")
    public void setAgentAccount(String agentAccount) {
        this.agentAccount = agentAccount;
    }

    @JSONField(name = "LangId")
    public String getLangId() {
        return LangId;
    }

    @JSONField(name = "LangId")
    public void setLangId(String langId) {
        LangId = langId;
    }

    @JSONField(name = "LangCode")
    public String getLangCode() {
        return LangCode;
    }

    @JSONField(name = "LangCode")
    public void setLangCode(String langCode) {
        LangCode = langCode;
    }

    /**
     * The explicit name pins the key to "tRTCVideoScreen". Without it, fastjson would derive the
     * property name from getTRTCVideoScreen, which may not match the server key.
     */
    @JSONField(name = "tRTCVideoScreen")
    public VideoCallEntity getTRTCVideoScreen() {
        return tRTCVideoScreen;
    }

    @JSONField(name = "tRTCVideoScreen")
    public void setTRTCVideoScreen(VideoCallEntity tRTCVideoScreen) {
        this.tRTCVideoScreen = tRTCVideoScreen;
    }

    @JSONField(name = "JpushUserAlias")
    public String getJpushUserAlias() {
        return JpushUserAlias;
    }

    @JSONField(name = "JpushUserAlias")
    public void setJpushUserAlias(String jpushUserAlias) {
        JpushUserAlias = jpushUserAlias;
    }

    @JSONField(name = "videoTime")
    public int getVideoTime() {
        return videoTime;
    }

    @JSONField(name = "videoTime")
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }


    @JSONField(name = "googleKey")
    public String getGoogleKey() {
        return googleKey;
    }

    @JSONField(name = "googleKey")
    public void setGoogleKey(String googleKey) {
        this.googleKey = googleKey;
    }

    @JSONField(name = "baiduKey")
    public String getBaiduKey() {
        return baiduKey;
    }

    @JSONField(name = "baiduKey")
    public void setBaiduKey(String baiduKey) {
        this.baiduKey = baiduKey;
    }

    @JSONField(name = "gaodeKey")
    public String getGaodeKey() {
        return gaodeKey;
    }

    @JSONField(name = "gaodeKey")
    public void setGaodeKey(String gaodeKey) {
        this.gaodeKey = gaodeKey;
    }

    @JSONField(name = "mapType")
    public String getMapType() {
        return mapType;
    }

    @JSONField(name = "mapType")
    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    /**
     * Privacy and FaceRecognition are nested objects, so their own classes decide how the inner
     * JSON is parsed.
     */
    @JSONField(name = "privacy")
    public Privacy getPrivacy() {
        return privacy;
    }

    @JSONField(name = "privacy")
    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    @JSONField(name = "faceRecognition")
    public FaceRecognition getFaceRecognition() {
        return faceRecognition;
    }

    @JSONField(name = "faceRecognition")
    public void setFaceRecognition(FaceRecognition faceRecognition) {
        this.faceRecognition = faceRecognition;
    }

    @JSONField(name = "enableDelCameraSrc")
    public boolean isEnableDelCameraSrc() {
        return enableDelCameraSrc;
    }

    @JSONField(name = "enableDelCameraSrc")
    public void setEnableDelCameraSrc(boolean enableDelCameraSrc) {
        this.enableDelCameraSrc = enableDelCameraSrc;
    }

    @JSONField(name = "VideoResolution")
    public int getVideoResolution() {
        return VideoResolution;
    }

    @JSONField(name = "VideoResolution")
    public void setVideoResolution(int videoResolution) {
        VideoResolution = videoResolution;
    }

    @JSONField(name = "enableUploadImg2Cloud")
    public boolean isEnableUploadImg2Cloud() {
        return enableUploadImg2Cloud;
    }

    @JSONField(name = "enableUploadImg2Cloud")
    public void setEnableUploadImg2Cloud(boolean enableUploadImg2Cloud) {
        this.enableUploadImg2Cloud = enableUploadImg2Cloud;
    }

    @JSONField(name = "trtcSdkAppId")
    public int getTrtcSdkAppId() {
        return trtcSdkAppId;
    }

    @JSONField(name = "trtcSdkAppId")
    public void setTrtcSdkAppId(int trtcSdkAppId) {
        this.trtcSdkAppId = trtcSdkAppId;
    }

    @JSONField(name = "notificationSignalRUrl")
    public String getNotificationSignalRUrl() {
        return notificationSignalRUrl;
    }

    @JSONField(name = "notificationSignalRUrl")
    public void setNotificationSignalRUrl(String notificationSignalRUrl) {
        this.notificationSignalRUrl = notificationSignalRUrl;
    }

    /**
     * Tenant code is read from and written to the key "Current_Project". Renaming this accessor is
     * fine, but the annotation must keep that key.
     */
    @JSONField(name = "Current_Project")
    public String getTenantCode() {
        return Current_Project;
    }

    @JSONField(name = "Current_Project")
    public void setTenantCode(String tenantCode) {
        Current_Project = tenantCode;
    }

    /**
     * Returns SystemUserId, which is the id other code uses to match this user.
     */
    @JSONField(name = "SystemUserId")
    public String getUserId() {
        return SystemUserId;
    }

    @JSONField(name = "SystemUserId")
    public void setUserId(String userId) {
        SystemUserId = userId;
    }

    /**
     * Returns UserCode, not UserName. Pair this with getNickname when you need the display name.
     */
    @JSONField(name = "UserCode")
    public String getUsername() {
        return UserCode;
    }

    @JSONField(name = "UserCode")
    public void setUsername(String username) {
        UserCode = username;
    }

    @JSONField(name = "UserName")
    public String getNickname() {
        return UserName;
    }

    @JSONField(name = "UserName")
    public void setNickname(String nickname) {
        this.UserName = nickname;
    }

    /**
     * canLoginApp is not named like a bean getter; the annotation is what ties this pair to
     * "CanLoginApp".
     */
    @JSONField(name = "CanLoginApp")
    public boolean canLoginApp() {
        return CanLoginApp;
    }

    @JSONField(name = "CanLoginApp")
    public void setLoginApp(boolean canLoginApp) {
        this.CanLoginApp = canLoginApp;
    }

    /**
     * Department id and name both come from keys with the "OutterUserDepart" prefix, spelled
     * exactly as the server sends them.
     */
    @JSONField(name = "OutterUserDepartId")
    public String getDepartId() {
        return OutterUserDepartId;
    }

    @JSONField(name = "OutterUserDepartId")
    public void setDepartId(String departId) {
        this.OutterUserDepartId = departId;
    }

    @JSONField(name = "OutterUserDepartName")
    public String getDepartName() {
        return OutterUserDepartName;
    }

    @JSONField(name = "OutterUserDepartName")
    public void setDepartName(String departName) {
        this.OutterUserDepartName = departName;
    }

    @JSONField(name = "UserRole")
    public int getUserRole() {
        return UserRole;
    }

    @JSONField(name = "UserRole")
    public void setUserRole(int userRole) {
        this.UserRole = userRole;
    }

    /**
     * Phone is exposed under the Java name "telephone"; the JSON key stays "Phone".
     */
    @JSONField(name = "Phone")
    public String getTelephone() {
        return Phone;
    }

    @JSONField(name = "Phone")
    public void setTelephone(String telephone) {
        this.Phone = telephone;
    }

    @JSONField(name = "EmailAddress")
    public String getEmailAddress() {
        return EmailAddress;
    }

    @JSONField(name = "EmailAddress")
    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    @JSONField(name = "AvatarUrl")
    public String getAvatarUrl() {
        return AvatarUrl;
    }

    @JSONField(name = "AvatarUrl")
    public void setAvatarUrl(String avatarUrl) {
        this.AvatarUrl = avatarUrl;
    }

}
