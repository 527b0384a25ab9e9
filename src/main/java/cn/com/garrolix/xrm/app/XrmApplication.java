/*
 * Serves as the application entry point. onCreate stores the static context and instance, then
 * runs initSDK only when AppUtils.getShowPrivacy returns true. initSDK starts, in a fixed order,
 * the local database, the meeting notification, Firebase, the IM push listener, logging, JPush,
 * the map SDK, the face-liveness SDK, the recorder, chat and crash reporting. Many public static
 * fields act as process-wide settings that other code reads and writes. The face setup fills
 * livenessList, builds a FaceConfig from a saved or default quality level, and then requests the
 * license, whose callbacks set mIsInitSuccess.
 */
package cn.com.garrolix.xrm.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.com.garrolix.chat.RTChat;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CrashHandler;
import cn.com.garrolix.corelib.log.RtLogger;
import cn.com.garrolix.corelib.model.SignRequestEntity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.login.model.PasswordPolicyInfo;
import cn.com.garrolix.xrm.model.Privacy;
import cn.com.garrolix.xrm.model.ZipEntity;
import cn.com.garrolix.xrm.util.Utils;
import cn.com.garrolix.xrm.util.Utils_Meeting;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.baidu.idl.face.example.manager.QualityConfigManager;
import com.baidu.idl.face.example.model.QualityConfig;
import com.baidu.idl.face.example.utils.SharedPreferencesUtil;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.vivo.push.PushClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.oom.idealrecorder.IdealRecorder;

/**
 * 应用程序入口
 */
public class XrmApplication extends CorelibApplication {

    public static final String SECRET_ID = "YOUR_SECRET_ID";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static XrmApplication instance;

    public static boolean gGaode;
    public static String gGoogleKey;

    public static boolean isQbarSdkPrepared;

    /**
     * None of these static fields are written in this class; they hold process-wide values shared
     * with other code.
     */
    public static String gAlias;
    public static String gUserInfoStr;
    public static SignRequestEntity gSignRequestEntity;
    public static Privacy gPrivacy;
    public static PasswordPolicyInfo gPasswordPolicyInfo;
    public static boolean gIsSaveToPhotoAlbum;// 是否保存摄像头图片到图库
    public static boolean gEnableDelCameraSrc;// 是否删除摄像头图片源文件
    public static boolean gEnableUploadImg2Cloud;// 是否上传图片至云存储

    public static boolean gHideBar;

    public static ArrayList<ZipEntity> gNetZips;

    public static int gTrtcSdkAppId;

    public static int gVideoResolution;// 视频分辨率
    public static int gVideoTime;// 视频最大录制时长

    private OfflinePushLocalReceiver localReceiver = new OfflinePushLocalReceiver();
    /**
     * Assigned in onCreate before initSDK can run; initSDK and initMeetingNotification hand it to
     * SDKs, so calling initSDK earlier would pass null.
     */
    public static Context applicationContext;

    /**
     * Written only by the face SDK license callbacks, so it reads false until initSuccess has been
     * delivered.
     */
    public static boolean mIsInitSuccess;
    public static final String TAG = XrmApplication.class.getSimpleName();
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();// 动作集合
    public static boolean isLivenessRandom = true;// 动作顺序，顺序执行，随机执行
    public static boolean isOpenSound = true;// 是否开启声音提示动作
    public static boolean isActionLive = true;// 是否开启动作活体
    /**
     * Used by setFaceConfig only when no "quality_save" preference is stored.
     */
    public static int qualityLevel = 0;// 质量等级
    /**
     * Keyed by name, so adding a second activity under an existing name replaces the first, and
     * destroyActivity will not finish the replaced one.
     */
    private static Map<String, Activity> destroyMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Collection authorization is switched off first and turned back on inside initSDK just
        // before JPush starts, so it stays off whenever initSDK is skipped here.
        JCollectionAuth.setAuth(this, false);
        applicationContext = this;
        instance = this;
        LogUtils.d("launch time >>> Application start: " + Utils.getCurrentTime());

        // When the check returns false, none of the SDKs start at launch; initSDK is public, so
        // other code can invoke it later.
        if (AppUtils.getShowPrivacy(this))
            initSDK();
    }

    public void initSDK() {
        // Returns at once below Android P; otherwise it sets the hidden-API warning flag before
        // any SDK below is initialised.
        closeDetectedProblemApiDialog();

        // Opens the ActiveAndroid database that onTerminate later disposes of.
        ActiveAndroid.initialize(applicationContext);
        closeAndroidPDialog();
        // 初始化 会议通知
        initMeetingNotification();
        // 初始化 firebase
        FirebaseApp.initializeApp(this);
        // 注册 IM 离线推送的回调监听
        registerIMOpneNotifictionCallback();
        // 支撑环境日志注册
        RtLogger.inital(this);

        // 初始化 Jpush
        JCollectionAuth.setAuth(this, true);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // The registration ID and vendor-channel support are only logged, never stored.
        String rid = JPushInterface.getRegistrationID(this);
        boolean supportVIVOPush = PushClient.getInstance(this).isSupport();
        LogUtils.d("registrationID:" + rid + "; VIVO厂商通道:" + supportVIVOPush);

        SDKInitializer.initialize(this);
        // 初始化人脸识别的秘钥
        initFaceSdk();
        // 初始化 小视频录制器
        IdealRecorder.init(this);
        // 初始化 聊天（主线程：聊天层的 Handler 属于它）
        RTChat.getInstance().init(this);
        // 初始化 bugly 日志收集
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID",false);
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * 注册 IM 离线推送的回调
     */
    private void registerIMOpneNotifictionCallback() {
        TUICore.registerEvent("TIMPushNotifyEvent", "TIMPushNotifyEvent", new ITUINotification() {
            @Override
            public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
                LogUtils.d("onNotifyEvent key >>> " + key + "\nsubKey >>>> " + subKey + "\nparam >>> " + new Gson().toJson(param));
                if ("TIMPushNotifyEvent".equals(key) && "TIMPushNotifyEvent".equals(subKey)) {
                    if (param != null) {
                        String ext = (String) param.get("ext");
                        LogUtils.d("IM notification info:" + ext);
                    }
                }
            }
        });
    }

    public static XrmApplication getInstance() {
        return instance;
    }

    /**
     * 模拟会议 notification 的构建和 移除
     */
    private void initMeetingNotification() {
        // Builds a meeting notification from an initialise-type message whose other fields are
        // empty, at default importance, and then removes the meeting notification with id 1444.
        Utils_Meeting.INSTANCE.buildMeetingNotification(applicationContext, Utils_Meeting.INSTANCE.assembleCustomMessage(
                Utils_Meeting.Constant.NOTIFICATION_MEETING_INITIALIZE_MESSAGE_ID, "", "",
                Utils_Meeting.Constant.NOTIFICATION_MEETING_INITIALIZE_MESSAGE_CONTENT_TYPE, "", "", ""), null, NotificationManager.IMPORTANCE_DEFAULT);
        Utils_Meeting.INSTANCE.removeMeetingNotification(applicationContext, 1444);
    }


    /**
     * 应用程序终止回调函数
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the ActiveAndroid database opened in initSDK.
        ActiveAndroid.dispose();
    }

    @Override
    public void exit() {
        super.exit();
    }

    /**
     * Uses reflection to set ActivityThread.mHiddenApiWarningShown to true, marking the hidden-API
     * warning as already shown. Unlike closeDetectedProblemApiDialog, it runs on every API level,
     * and its first block prints failures.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭android P的检测API弹窗
     */
    private void closeDetectedProblemApiDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        // Any reflection failure, such as a missing class or field, is swallowed, and the warning
        // flag is left untouched.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    // 添加 退出页面
    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }

    // 销毁 所有已添加的退出页面
    public static void destroyActivity(String activityName) {
        // The name argument is ignored: every stored activity is finished, and the map is then
        // emptied.
        for (String key : destroyMap.keySet()) {
            destroyMap.get(key).finish();
        }
        // The map is cleared only after the loop, because removing entries while iterating keySet
        // would throw ConcurrentModificationException.
        destroyMap.clear();
    }

    /**
     * 初始化人脸识别授权
     */
    public static void initFaceSdk() {
        // The order matters: setFaceConfig, reached through initLicense, copies livenessList into
        // the FaceConfig, so the list must be filled first.
        addActionLive();
        initLicense();
    }

    /**
     * 添加动作活体
     */
    private static void addActionLive() {
        // Clearing first keeps repeated calls from adding duplicates; the list always ends as
        // [Eye, Mouth].
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
    }

    /**
     * 初始化人脸识别授权
     */
    private static void initLicense() {
        // When no quality config could be read, the license is never requested and mIsInitSuccess
        // keeps its previous value.
        if (!setFaceConfig()) {// 初始化相关设置
            Log.e(TAG, "【initLicense error】");
            return;
        }

        // 初始化布尔值
        FaceSDKManager.getInstance().initialize(getContext(), "YOUR_FACE_LICENSE_ID",
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        mIsInitSuccess = true;
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        mIsInitSuccess = false;
                    }
                });
    }


    /**
     * 设置人脸识别参数
     *
     * @return　是否可以进行活体检测
     */
    private static boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        SharedPreferencesUtil mSharedPreferencesUtil;
        mSharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        // -1 means nothing is saved. With no stored value, the level becomes the static default 0;
        // a stored 2 gives level 2. The local variable shadows the static field.
        int qualityValue = (int) mSharedPreferencesUtil.getSharedPreference("quality_save",-1);
        int qualityLevel = qualityValue == -1 ? XrmApplication.qualityLevel : qualityValue;

        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();  // 获取质量配置文件信息
        qualityConfigManager.readQualityFile(getContext(), qualityLevel); // 初始化质量配置文件信息
        QualityConfig qualityConfig = qualityConfigManager.getConfig();
        // Returns false when readQualityFile produced no config, and the FaceConfig is left
        // unchanged.
        if (qualityConfig == null) {
            return false;
        } else {
            // 模糊范围
            config.setBlurnessValue(qualityConfig.getBlur());
            // 最小光照阈值
            config.setBrightnessValue(qualityConfig.getMinIllum());
            // 最大光照阈值
            config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
            // 左眼遮挡范围
            config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
            // 右眼遮挡范围
            config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
            // 鼻子遮挡范围
            config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
            // 嘴巴遮挡范围
            config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
            // 左脸颊遮挡范围
            config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
            // 右脸颊遮挡范围
            config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
            // 下巴遮挡范围
            config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
            // 俯仰角度
            config.setHeadPitchValue(qualityConfig.getPitch());
            // 偏航角度
            config.setHeadYawValue(qualityConfig.getYaw());
            // 翻滚角度
            config.setHeadRollValue(qualityConfig.getRoll());
            // 可检测的人脸大小
            config.setMinFaceSize(200);
            // 可检测到人脸的阈值
            config.setNotFaceValue(0.6f);
            // 闭眼阈值
            config.setEyeClosedValue(0.7f);
            // 图片缓存数量
            config.setCacheImageNum(3);
            // 动作活体
            config.setLivenessTypeList(livenessList);
            // 设置动作活体是否随机
            config.setLivenessRandom(isLivenessRandom);
            // 设置提示音开关
            config.setSound(isOpenSound);
            // 原图缩放系数
            config.setScale(1.0f);
            // 抠图高宽的设定，为了优化精度和性能，
            // 请参考开发文档FAQ选择合适的参数
            config.setCropHeight(640);
            config.setCropWidth(480);
            // 抠图人脸框的缩放系数，
            // 请参考开发文档FAQ选择合适的参数
            config.setEnlargeRatio(1.5f);
            // 检测超时设置 （检测到人脸后开启，若超过设置时间即未完成活体检测，返回超时提示）
            config.setTimeDetectModule(15000);
            // 截取人脸最大比例（过大会进行拉伸，不建议超过此值）
            config.setFaceFarRatio(0.4f);
            // 截取人脸最小比例  （过小会进行压缩，不建议低于此值）
            config.setFaceClosedRatio(1.0f);
            // Writes the modified FaceConfig back to the SDK, with a 640x480 crop, a 1.5 enlarge
            // ratio and a 15000 ms detection timeout.
            FaceSDKManager.getInstance().setFaceConfig(config);
            return true;
        }
    }

    /**
     * 离线推送的消息监听器
     */
    public static class OfflinePushLocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "BROADCAST_PUSH_RECEIVER intent = " + intent);
            // Only logs the intent and its "ext" extra; nothing else is done with the broadcast.
            if (intent != null) {
                String ext = intent.getStringExtra("ext");
                Log.e(TAG, "BROADCAST_PUSH_RECEIVER ext>>>" + ext);
            } else {
                Log.e(TAG, "BROADCAST_PUSH_RECEIVER ext is null");
            }
        }
    }
}
