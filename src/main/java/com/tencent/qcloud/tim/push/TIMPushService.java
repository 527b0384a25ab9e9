/*
 * Public entry point of the push SDK, which hands most work to the shared TIMPushServiceImpl
 * singleton and to TIMPushConfig. init runs first through ServiceInitializer: it records this
 * object as the static instance, stores the context, reads the logged-in user and initializes the
 * impl. It then registers with TUICore as a service and as a listener for four login-state
 * sub-events. Login events drive automatic register and unregister unless auto-registration is
 * disabled. Other modules reach the features through the public methods or through string method
 * names in the two onCall overloads. The static appContext is shared, and checkContext fills it
 * lazily before any context-dependent call.
 */
package com.tencent.qcloud.tim.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.offlinepush.OfflinePushEventItem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.push.impl.TIMPushServiceImpl;
import com.tencent.qcloud.tim.push.interfaces.TIMPushCallback;
import com.tencent.qcloud.tim.push.utils.TIMPushLog;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TIMPush SDK 服务类
 */
public class TIMPushService extends ServiceInitializer implements ITUINotification, ITUIService {
    public static final String TAG = "TIMPushService";

    /**
     * Set only in init, so getInstance returns null until TUICore has initialized this service.
     */
    private static TIMPushService instance;
    /**
     * Static, so all paths share it: init, checkContext and the login-success event. Once it is
     * non-null, checkContext never replaces it, and later context arguments are ignored.
     */
    public static Context appContext = null;
    /**
     * Captured once from V2TIMManager during init; the login events handled below do not refresh
     * it.
     */
    public String userId;

    /**
     * Assigned here at construction and again in init; both take the same getInstance() value, so
     * the impl is usable even before init runs.
     */
    private TIMPushServiceImpl timPushServiceImpl = TIMPushServiceImpl.getInstance();

    public static TIMPushService getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        // The instance is published before the impl is initialized, so getInstance works even if
        // the impl init below is skipped.
        instance = this;
        appContext = context;
        userId = V2TIMManager.getInstance().getLoginUser();
        timPushServiceImpl = TIMPushServiceImpl.getInstance();
        // With a null context the impl init is deferred; checkContext performs it on the first
        // register or token call.
        if (appContext != null) {
            timPushServiceImpl.init(context);
        }
        // Listeners are registered even when the context was null, so login events still arrive
        // and can trigger registration.
        initListener();
    }

    private void initListener() {
        // Registers under the name TIMPushService, so TUICore calls for that service land in the
        // onCall overloads below.
        TUICore.registerService("TIMPushService", this);
        // Four sub-keys of the same event are registered here; onNotifyEvent maps three of them to
        // unregister and one to register.
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserLoginSuccess", this);
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserLogoutSuccess", this);
    }

    /**
     * Lazy initialization that acts only while appContext is null. It prefers the caller's
     * context, stored as given, and otherwise uses the ServiceInitializer context's application
     * context. Then it initializes the impl exactly once through this path.
     */
    private void checkContext(Context context) {
        if (appContext == null) {
            TIMPushLog.d(TAG, "appContext is null");
            if (context != null) {
                appContext = context;
            } else {
                appContext = getContext().getApplicationContext();
            }
            timPushServiceImpl.init(appContext);
        }
    }

    /**
     * 注册推送功能
     *
     * @param context   appContext
     * @param callback  注册推送结果回调
     */
    public void registerPush(Context context, TIMPushCallback callback) {
        checkContext(context);
        // An empty JSON string means no vendor options. This overload accepts that, while the JSON
        // overload rejects it.
        timPushServiceImpl.registerPush(appContext, "", callback);
    }

    /**
     * 使用json参数注册推送功能，json为空时直接回调错误
     *
     * @param json json格式，用于设置部分厂商的推送能力
     * @param context appContext
     * @param callback  注册推送结果回调
     */
    public void registerPush(String json, Context context, TIMPushCallback callback) {
        // TextUtils.isEmpty is true for both null and "". The error code -1 is delivered before
        // checkContext, so this path never initializes the impl.
        if (TextUtils.isEmpty(json)) {
            TIMPushLog.e(TAG, "registerPush json is null");
            TIMPushCallback.sendError(callback, -1, "registerPush json is null", null);
            return;
        }
        checkContext(context);
        timPushServiceImpl.registerPush(appContext, json, callback);
    }

    /**
     * 获取推送token
     *
     * @param context appContext
     * @param json json格式，用于设置部分厂商的推送能力
     * @param callback  获取token结果回调
     */
    public void getPushToken(Context context, String json, TIMPushCallback callback) {
        // json is passed through unchecked and may be null, for example from the getPushToken
        // onCall branch when param is null.
        checkContext(context);
        timPushServiceImpl.getPushToken(appContext, json, callback);
    }

    /**
     * 设置业务ID及推送token
     *
     * @param pushBussinessId 业务服务id
     * @param token 推送token
     * @param callback 结果回调
     */
    public void setPushToken(long pushBussinessId, String token, TIMPushCallback callback) {
        // No checkContext here; this relies on init or an earlier register call having set up the
        // impl.
        timPushServiceImpl.setPushToken(pushBussinessId, token, callback);
    }

    /**
     * 缓存待上报的推送事件
     * @param offlinePushEventItemList
     */
    public void addReportEventItemCacheList(List<OfflinePushEventItem> offlinePushEventItemList) {
        timPushServiceImpl.addReportEventItems(offlinePushEventItemList);
    }

    /**
     * 将上报事件插入到数据库中
     * @param offlinePushEventItemList
     */
    public void insertToDataBase(List<OfflinePushEventItem> offlinePushEventItemList) {
        timPushServiceImpl.insertToDataBase(offlinePushEventItemList);
    }

    /**
     * 关闭自动注册推送功能，包括登录状态变化时的自动注册与反注册
     * @param disable true 关闭自动注册推送功能
     */
    public void disableAutoRegisterPush(boolean disable) {
        // Stores the inverse of the argument: disable=true saves false. onNotifyEvent reads that
        // flag before any automatic register or unregister.
        TIMPushConfig.getInstance().setAutoRegisterPush(!disable);
    }

    /**
     * 接入方使用自定义TIMPush参数
     * @param customConfigs 配置参数
     */
    public void setCustomTIMPushConfigs(String customConfigs) {
        timPushServiceImpl.setCustomConfigs(customConfigs);
    }

    /**
     * 反注册推送功能
     *
     * @param callback  反注册推送结果回调
     */
    public void unRegisterPush(TIMPushCallback callback) {
        timPushServiceImpl.unRegisterPush(callback);
    }

    /**
     * Push通道检测
     * @param brandId 厂商id
     * @param callback  检测结果回调
     */
    public void checkPushStatus(int brandId, TIMPushCallback<String> callback) {
        timPushServiceImpl.checkPushStatus(brandId, callback);
    }

    public int getPushBrandId(){
        // Returns whatever setPushBrandId last stored in TIMPushConfig.
        return TIMPushConfig.getInstance().getBrandId();
    }

    /**
     * 设置推送的厂商id
     * @param brandId 推送的厂商id
     */
    public void setPushBrandId(int brandId) {
        TIMPushConfig.getInstance().setBrandId(brandId);
    }

    /**
     * 配置Push接收器是否监听通知消息回调
     * @param enableNotificationListener true 打开监听，false 关闭监听
     */
    public void enableNotificationListener(boolean enableNotificationListener) {
        TIMPushConfig.getInstance().setEnableNotificationListener(enableNotificationListener);
    }

    /**
     * 小米推送通道解析点击通知的intent
     *
     * @param intent intent Extra
     */
    public void clickNotification(Intent intent) {
        timPushServiceImpl.handleClickIntent(intent);
    }

    /**
     * 配置fcm 私有通道铃声
     * @param channelId 渠道id
     * @param ringName 铃声名称
     * @param enable 是否开启
     */
    public void configFCMPrivateRing(String channelId, String ringName, boolean enable) {
        timPushServiceImpl.configFCMPrivateRing(channelId, ringName, enable);
    }

    /**
     * 展示带大图的通知
     * @param messageId 通知id
     * @param pictureUrl 图片地址
     */
    public void notifyNotificationWithBigPicture(int messageId, String pictureUrl) {
        timPushServiceImpl.notifyNotificationWithBigPicture(messageId, pictureUrl);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        TIMPushLog.d(TAG, "onNotifyEvent key = " + key + "subKey = " + subKey);
        // Only eventLoginStateChanged is acted on; any other key is logged and ignored.
        if ("eventLoginStateChanged".equals(key)) {
            // With auto-registration off, both the automatic register and the automatic unregister
            // are skipped.
            if (!TIMPushConfig.getInstance().getAutoRegisterPush()) {
                return;
            }
            // 被踢下线、退出登录、账号失效时，注销推送
            if ("eventSubKeyUserKickedOffline".equals(subKey) ||
                    "eventSubKeyUserSigExpired".equals(subKey) ||
                    "eventSubKeyUserLogoutSuccess".equals(subKey)
            ) {
                // The anonymous callback overrides nothing, so the result only reaches
                // TIMPushCallback's default handlers.
                unRegisterPush(new TIMPushCallback() {
                });
            }
            else if ("eventSubKeyUserLoginSuccess".equals(subKey)) {
                // Falls back to the ServiceInitializer context. Because appContext is filled here,
                // checkContext inside registerPush finds it set and does not run its own impl
                // init.
                if (appContext == null) {
                    appContext = getContext().getApplicationContext();
                }
                registerPush(appContext, new TIMPushCallback() {
                });
            }
        }
    }

    @Override
    public Object onCall(String method, Map<String, Object> param, TUIServiceCallback serviceCallback) {
        // Handles calls that report back asynchronously through serviceCallback. A success maps to
        // code 0 with an empty message, and failures pass the impl's code and message through.
        // Unknown method names fall through, and serviceCallback is never invoked for them.
        TIMPushLog.d(TAG, "onCall method = " + method);
        // The method name must match the caller's string exactly, spelling included.
        if (TextUtils.equals("unRegiterTIMPush", method)) {
            unRegisterPush(new TIMPushCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(0, "", null);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        } else if (TextUtils.equals("registerTIMPush", method)) {
            // Unlike the JSON variant, a missing param does not fail here: registration proceeds
            // with a null context, and checkContext supplies one.
            Context context = null;
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_REGISTER_PUSH param is null");
            } else {
                // A value under "context" that is not a Context throws ClassCastException here,
                // before any callback is made.
                context = (Context) param.get("context");
            }
            registerPush(context, new TIMPushCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (serviceCallback != null) {
                        String token = null;
                        // The token is copied only when data is a String. Otherwise the bundle
                        // still carries the "token" key with a null value.
                        if (data instanceof String) {
                            token = (String) data;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        serviceCallback.onServiceCallback(0, "", bundle);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        } else if (TextUtils.equals("registerTIMPushWithJsonParam",method)) {
            // A missing param is reported as -1 "param is null" rather than attempting
            // registration.
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_REGISTER_PUSH_WITH_JSON param is null");
                if (serviceCallback != null) {
                    serviceCallback.onServiceCallback(-1, "param is null", null);
                }
                return null;
            }
            Context context = (Context) param.get("context");
            // If the key is absent, jsonParam is null, and registerPush reports -1 "registerPush
            // json is null" through the same callback.
            String jsonParam =  (String) param.get("registerTIMPushWithJsonParamKey");
            registerPush(jsonParam, context, new TIMPushCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (serviceCallback != null) {
                        String token = null;
                        if (data instanceof String) {
                            token = (String) data;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        serviceCallback.onServiceCallback(0, "", bundle);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        } else if (TextUtils.equals("setPushToken",method)) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_SET_PUSH_TOKEN param is null");
                if (serviceCallback != null) {
                    serviceCallback.onServiceCallback(-1, "param is null", null);
                }
                return null;
            }
            // Defaults to 0 when the key is absent or has the wrong type. Integer 1234 becomes
            // 1234L, and a Long is used as is. A String "1234" only logs an error, and the call
            // still proceeds with 0.
            long pushBussinessId = 0;
            Object pushBussinessIdObject =  param.get("pushBussinessIdKey");
            if (pushBussinessIdObject instanceof Integer) {
                pushBussinessId = ((Integer) pushBussinessIdObject).longValue();
            } else if (pushBussinessIdObject instanceof Long) {
                pushBussinessId = (long) pushBussinessIdObject;
            } else {
                TIMPushLog.e(TAG, "METHOD_PUSH_BUSSINESS_ID_KEY type need long");
            }
            // The token may be null if the key is missing; it is forwarded unchecked.
            String token  =  (String) param.get("pushTokenKey");
            setPushToken(pushBussinessId, token, new TIMPushCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (serviceCallback != null) {
                        // This token comes from the success data of setPushToken, not from the
                        // token argument above.
                        String token = null;
                        if (data instanceof String) {
                            token = (String) data;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        serviceCallback.onServiceCallback(0, "", bundle);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        } else if (TextUtils.equals("checkTIMPushStatus",method)) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_CHECK_PUSH_STATUS param is null");
                if (serviceCallback != null) {
                    serviceCallback.onServiceCallback(-1, "param is null", null);
                }
                return null;
            }
            // Unboxing an Object to int throws NullPointerException if the key is missing and
            // ClassCastException if the value is not an Integer.
            int brandId = (int) param.get("TIMPushBrandIdKey");
            // Both onSuccess and onError are overridden, so a failed check also calls
            // serviceCallback from this branch.
            checkPushStatus(brandId, new TIMPushCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (serviceCallback != null) {
                        Bundle bundle = new Bundle();
                        // The check result string is returned under checkTIMPushStatusResultKey,
                        // not under "token".
                        bundle.putString("checkTIMPushStatusResultKey", data);
                        serviceCallback.onServiceCallback(0, "", bundle);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, String data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        } else if (TextUtils.equals(method,"getPushToken")) {
            // Both stay null when param is null, and getPushToken then relies on checkContext's
            // fallback context.
            String jsonParam = null;
            Context context = null;
            if (param != null) {
                jsonParam =  (String) param.get("registerTIMPushWithJsonParamKey");
                context = (Context) param.get("context");
            }
            getPushToken(context, jsonParam, new TIMPushCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (serviceCallback != null) {
                        String token = null;
                        if (data instanceof String) {
                            token = (String) data;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        serviceCallback.onServiceCallback(0, "", bundle);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage, Object data) {
                    if (serviceCallback != null) {
                        serviceCallback.onServiceCallback(errorCode, errorMessage, null);
                    }
                }
            });
        }
        // This overload always returns null; results travel only through serviceCallback.
        return null;
    }

    /**
     * 接收TUICore 无回调的调用
     *
     * @param method CALL METHOD
     * @param param PARAMS
     * @return getTIMPushBrandId 时返回厂商id，其余返回 null
     */
    @Override
    public Object onCall(String method, Map<String, Object> param) {
        // Handles calls with no callback and runs synchronously. Only getTIMPushBrandId returns a
        // value.
        TIMPushLog.d(TAG, "onCall method = " + method);
        if (TextUtils.equals(method,"setTIMPushBrandId")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_SET_PUSH_BRAND_ID param is null");
                return null;
            }
            // Same unboxing rule as the status check: a missing or non-Integer value throws
            // instead of returning null.
            int brandId = (int) param.get("TIMPushBrandIdKey");
            setPushBrandId(brandId);
        } else if  (TextUtils.equals(method,"getTIMPushBrandId")) {
            int brandId = getPushBrandId();
            // Returned boxed as an Integer through the Object return type.
            return brandId;
        } else if (TextUtils.equals(method, "configTIMPushFCMPrivateRing")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_CONFIG_FCM_PRIVATE_RING param is null");
                return null;
            }
            // All three keys are required; a missing boolean throws NullPointerException when it
            // is unboxed.
            configFCMPrivateRing((String) param.get("configTIMPushFCMChannelIdKey"), (String) param.get("configTIMPushFCMPrivateRingNameKey"),
                    (boolean) param.get("configEnableTIMPushFCMPrivateRingKey"));
        } else if (TextUtils.equals(method, "customTIMPushConfigs")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_CUSTOM_TIMPUSH_CONFINGS param is null");
                return null;
            }
            setCustomTIMPushConfigs((String) param.get("customTIMPushConfigsKey"));
        } else if (TextUtils.equals(method, "enableNotificationListener")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_ENABLE_NOTIFICATION_LISTENER param is null");
                return null;
            }
            enableNotificationListener((boolean) param.get("enableNotificationListenerKey"));
        } else if (TextUtils.equals(method, "disableAutoRegisterPush")) {
            // A null param is treated as a request to disable auto-registration, not as an error.
            if (param == null) {
                disableAutoRegisterPush(true);
                return null;
            }
            disableAutoRegisterPush((boolean) param.get("disableAutoRegisterPushKey"));
        } else if (TextUtils.equals(method, "xiaomiClickIntent")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_XIAOMI_CLICK_INTENT param is null");
                return null;
            }
            clickNotification((Intent) param.get("xiaomiClickIntentKey"));
        } else if (TextUtils.equals(method, "setPushMessageData")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_SET_PUSH_MESSAGE_DATA param is null");
                return null;
            }
            // Unchecked cast: the map's value types are not verified here, and a non-Map value
            // throws ClassCastException.
            Map<String, String> messageInfo = (Map<String, String>)param.get("pushMessageDataKey");
            timPushServiceImpl.setPushMessageData(messageInfo);
        } else if (TextUtils.equals(method, "reportNotificationClicked")) {
            if (param == null) {
                TIMPushLog.e(TAG, "METHOD_CALL_NOTIFICATION_CLICKED param is null");
                return null;
            }
            // Wraps the single click event in a list because reportNotificationClicked takes a
            // list.
            List<OfflinePushEventItem> arrayList = new ArrayList<>();
            OfflinePushEventItem offlinePushEventItem = new OfflinePushEventItem();
            // Each field is set in order until a cast fails. If pushEventTime arrives as an
            // Integer, the (long) cast throws, so the push id is set while time and type keep
            // their defaults.
            try {
                String clickExt = (String) param.get("clickExt");
                offlinePushEventItem.setPushId(clickExt);
                long eventTime = (long) param.get("pushEventTime");
                offlinePushEventItem.setEventTime(eventTime);
                int eventType = (int) param.get("pushEventType");
                offlinePushEventItem.setEventType(eventType);

            } catch (Exception e) {
                TIMPushLog.e(TAG, "METHOD_CALL_NOTIFICATION_CLICKED e = " + e);
            }
            // The item is added even after a failure in the try block, so a partly filled event is
            // still reported.
            arrayList.add(offlinePushEventItem);
            timPushServiceImpl.reportNotificationClicked(arrayList);
        }
        // Every branch except getTIMPushBrandId ends here with null, as does any unrecognized
        // method name.
        return null;
    }
}
