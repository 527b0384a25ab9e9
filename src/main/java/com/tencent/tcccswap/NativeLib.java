/*
 * Bridges Java and the three loaded native libraries: it declares the native entry points and
 * receives their reports through onNativeMessage and onNativeNewSession. Each request that returns
 * a result has a setter that stores a dispatcher in one slot per operation. The native layer later
 * reports by function name, the report is posted to the main thread, and the name selects either a
 * listener event or the stored dispatcher. Listener events are dropped while no TCCCListener is
 * set, and stored dispatchers are replaced by the next setter call but never cleared after use.
 */
package com.tencent.tcccswap;

import android.content.Context;
import android.os.Handler;

import com.tencent.tccc.TCCCListener;
import com.tencent.tccc.TCCCTypeDef;
import com.tencent.tccc.TXCallback;
import com.tencent.tccc.TXValueCallback;
import com.tencent.tccc.impl.DispatchTXCallback;
import com.tencent.tccc.impl.DispatchTXValueCallback;

import java.util.logging.Logger;

public class NativeLib {
    /**
     * Used only to warn about result names that match no stored dispatcher.
     */
    private Logger logger = Logger.getLogger(NativeLib.class.getCanonicalName());

    // 加载原生库
    static {
        // The libraries are loaded once, in this order, when the class is initialized and before
        // any native method can be called; a library that cannot be found makes initialization
        // fail with UnsatisfiedLinkError.
        System.loadLibrary("liteavsdk");
        System.loadLibrary("TCCCSDK");
        System.loadLibrary("tcccswap");
    }

    /**
     * Needed for its main looper; when it is null, every native message and new-session event is
     * dropped.
     */
    private Context mAppContext;
    /**
     * Read inside the posted handlers; onNativeNewSession also checks it before posting, so a
     * session that arrives before setTCCCListener is lost.
     */
    private TCCCListener mTCCCListener = null;
    /**
     * One slot per operation that returns a result. Each slot holds only the dispatcher from the
     * latest setter call, so two overlapping requests of the same kind both report to the second
     * caller's callback.
     */
    private DispatchTXValueCallback<TCCCTypeDef.TCCCLoginInfo> mOnLoginCallback = null;
    private DispatchTXCallback mOnLogoutCallback = null;
    private DispatchTXCallback mOnGenTestTokenCallback = null;
    private DispatchTXCallback mOnCheckLoginCallback = null;
    private DispatchTXCallback mOnStartCallback = null;
    private DispatchTXCallback mOnAnswerCallback = null;
    private DispatchTXCallback mOnSendDTMCallback = null;


    public NativeLib(Context context) {
        this.mAppContext = context;
    }


    public void setTCCCListener(TCCCListener listener) {
        this.mTCCCListener = listener;
    }


    /*  Overview: 设置本地登录接口的回调类
     *  Notes:    与TCCC_Login配合使用，并且在内部实现TXCallback回调
     */
    public void setOnLoginCallback(TXValueCallback<TCCCTypeDef.TCCCLoginInfo> callback) {
        if (mOnLoginCallback != null) {
            mOnLoginCallback = null;
        }
        // Whatever was stored is replaced, so a login result still pending from an earlier call
        // goes to this callback.
        mOnLoginCallback = new DispatchTXValueCallback<>(callback);
    }

    /*  Overview: 设置本地登出接口的回调类
     *  Notes:    与TCCC_Logout配合使用，并且在内部实现TXCallback回调
     */
    public void setOnLogoutCallback(TXCallback callback) {
        if (mOnLogoutCallback != null) {
            mOnLogoutCallback = null;
        }
        mOnLogoutCallback = new DispatchTXCallback(callback);
    }

    /*  Overview: 设置生成TestToken接口的回调类
     *  Notes:    与TCCC_GenTestTokenByUser配合使用，并且在内部实现TXCallback回调
     */
    public void setOnGenTestTokenCallback(TXCallback callback) {
        if (mOnGenTestTokenCallback != null) {
            mOnGenTestTokenCallback = null;
        }
        mOnGenTestTokenCallback = new DispatchTXCallback(callback);
    }


    /*  Overview: 设置本地检查登录状态接口的回调类
     *  Notes:    与TCCC_CheckLogin配合使用，并且在内部实现TXCallback回调
     */
    public void setOnCheckLoginCallback(TXCallback callback) {
        if (mOnCheckLoginCallback != null) {
            mOnCheckLoginCallback = null;
        }
        mOnCheckLoginCallback = new DispatchTXCallback(callback);
    }


    /*  Overview: 设置本地发起通话接口的回调类
     *  Notes:    与TCCC_Call配合使用，并且在内部实现TXCallback回调
     */
    public void setOnStartCallback(TXCallback callback) {
        if (mOnStartCallback != null) {
            mOnStartCallback = null;
        }
        mOnStartCallback = new DispatchTXCallback(callback);
    }

    /*  Overview: 设置本地接通通话接口的回调类
     *  Notes:    与TCCC_Answer配合使用，并且在内部实现TXCallback回调
     */
    public void setOnAnswerCallback(TXCallback callback) {
        if (mOnAnswerCallback != null) {
            mOnAnswerCallback = null;
        }
        mOnAnswerCallback = new DispatchTXCallback(callback);
    }

    /*  Overview: 设置本地发送DTMF接口的回调类
     *  Notes:    与TCCC_SendDTMF配合使用，并且在内部实现TXCallback回调
     */
    public void setOnSendDTMCallback(TXCallback callback) {
        if (mOnSendDTMCallback != null) {
            mOnSendDTMCallback = null;
        }
        mOnSendDTMCallback = new DispatchTXCallback(callback);
    }


    /**
     * Routes results that have no listener event to the dispatcher stored for that operation,
     * keyed by the name the native layer reports; the dispatcher then picks onSuccess or onError
     * from the code.
     */
    private void doTXCallbackByFunName(String funName, int code, String message) {
        DispatchTXCallback txCallback =null;
        switch (funName) {
            case "onLogout":
                txCallback = mOnLogoutCallback;
                break;
            case "onCheckLogin":
                txCallback = mOnCheckLoginCallback;
                break;
            case "onStartCall":
                txCallback = mOnStartCallback;
                break;
            case "onAnswer":
                txCallback = mOnAnswerCallback;
                break;
            case "onSendDTM":
                txCallback = mOnSendDTMCallback;
                break;
            case "onGenTestTokenByUser":
                txCallback = mOnGenTestTokenCallback;
                code = -99;
                break;
            default:
                // An unknown name only logs a warning, and no callback is called.
                logger.warning("funtion "+ funName + " no find");
                break;
        }
        // A slot whose setter was never called is still null, so its result is silently dropped.
        if (txCallback != null) {
            txCallback.sendAction(code, message);
        }

    }

    /**
     * Native entry points. A TCCC_* call that returns a result should follow its setOn*Callback,
     * because the answer comes back through onNativeMessage, which reads the stored dispatcher
     * only when its posted task runs.
     */
    public native void TCCC_GetTCCCInstance(Context context);

    public native void TCCC_DestroyTCCCInstance();

    public native void TCCC_SetLogDirectory(String directory);

    public native void TCCC_SetLogLevel(int level);

    public native void TCCC_SetConsoleEnabled(boolean enabled);

    public native String TCCC_GetSDKVersion();

    public native void TCCC_EnableAudioVolumeEvaluation(int interval, boolean enable);

    public native void TCCC_CallExperimentalAPI(String jsonObject, String requestId);

    public native void TCCC_StartPlayMusic(String path, int repeatCount);

    public native void TCCC_StopPlayMusic();

    /**
     * Called by the workstation from setListener; TCCC_StopListener runs before the native
     * instance is destroyed.
     */
    public native void TCCC_StartListener();

    public native void TCCC_StopListener();

    /**
     * validateData carries the token for agent logins and the password otherwise; type is the
     * ordinal of the login type.
     */
    public native void TCCC_Login(String user, String validateData, long sdkAppId, int type);

    public native void TCCC_Logout();

    public native void TCCC_CheckLogin();

    public native void TCCC_Call(String to, String uui, String remark, String skillGroupId, String callerPhoneNumber, String phoneEncodeType, int type);

    public native void TCCC_Terminate();

    public native void TCCC_Answer();

    public native void TCCC_SendDTMF(char dtmf);

    public native void TCCC_GetDeviceManager();

    public native void TCCC_GenTestTokenByUser(String user, String appId, String secret, long expire);

    public native void TCCC_Mute();

    public native void TCCC_Unmute();

    public native void TCCC_ResetSip(boolean fromKeyGuard);



    /*
     * Overview: 音频采集音量调节
     */
    public native void TDEVICE_SetAudioCaptureVolume(int volume);

    /*
     * Overview: 音频采集音量获取
     */
    public native int TDEVICE_GetAudioCaptureVolume();

    /*
     * Overview: 音频播放音量调节
     */
    public native void TDEVICE_SetAudioPlayoutVolume(int volume);

    /*
     * Overview: 音频播放音量获取
     */
    public native int TDEVICE_GetAudioPlayoutVolume();

    /*
     * Overview: 音频播放设备切换
     */
    public native void TDEVICE_SetAudioRoute(int audioRoute);


    //--------------------------------JNI回调----------------------------------//
    /*
     * 原生层消息回调，切换到主线程后按函数名分发
     */
    public void onNativeMessage(String funName, int code, String message, String stringData, String otherStringData) {

        // Without a context there is no main looper to post to, so the message is discarded.
        if (mAppContext == null) {
            return;
        }

        // Every report is handled on the main thread, whichever thread native code called from.
        // The anonymous Runnable can capture the parameters because they are never reassigned.
        Handler mainHandler = new Handler(mAppContext.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The names listed here become listener events; any other name is treated as an
                // operation result and looked up by doTXCallbackByFunName.
                switch (funName) {
                    case "onEnded":  // 通话结束
                        onNativeEnded(code, message, stringData);
                        break;
                    case "onNetworkQuality":
                        // 网络质量变化
                        onNativeNetworkQuality(stringData);
                        break;
                    case "onStatistics":
                        // 数据统计
                        onNativeStatistics(stringData);
                        break;
                    case "onTryToReconnect":
                        // 监控SDK 重连服务器
                        onNativeTryToReconnect(code);
                        break;
                    case "onError":
                        // 错误信息
                        onNativeError(code, message);
                        break;
                    case "onWarning":
                        // 警告
                        onNativeWarning(code, message);
                        break;
                    case "onAccepted":
                        // 坐席接听
                        onNativeAccepted(stringData);
                        break;
                    case "onConnectionLost":
                        // 连接服务器丢失
                        onNativeConnectionLost(code);
                        break;
                    case "onConnectionRecovery":
                        // 网络恢复
                        onNativeConnectionRecovery(code);
                        break;
                    case "onAudioVolume":
                        // 音量大小
                        onNativeAudioVolume(code, message);
                        break;
                    // Login reuses the generic fields: message becomes otherInfo, stringData
                    // becomes the user ID and otherStringData becomes the user AOR.
                    case "onLogin":
                        onNativeLogin(code, message, stringData, otherStringData);
                        break;
                    default:
                        doTXCallbackByFunName(funName, code, message);
                }
            }
        });

    }

    /*
     * 原生层新会话回调，切换到主线程后通知监听者
     */
    public void onNativeNewSession(String sessionId, int direction, String to, String from, String information) {
        // Checked before posting, so a session reported while no listener is set is dropped, not
        // queued.
        if (mTCCCListener == null || mAppContext == null) {
            return;
        }
        Handler mainHandler = new Handler(mAppContext.getMainLooper());
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                TCCCTypeDef.ITCCCSessionInfo sessionInfo = new TCCCTypeDef.ITCCCSessionInfo();
                // direction indexes TCCCSessionDirection.values(); a value outside that range
                // throws ArrayIndexOutOfBoundsException on the main thread.
                sessionInfo.sessionDirection = TCCCTypeDef.TCCCSessionDirection.values()[direction];
                sessionInfo.sessionId = sessionId;
                sessionInfo.fromUserId = from;
                sessionInfo.toUserId = to;
                // information is passed through unparsed as the custom header JSON.
                sessionInfo.customHeaderJson = information;
                mTCCCListener.onNewSession(sessionInfo);
            }
        });

    }


    private void onNativeEnded(int reason, String desc, String extData) {
        if (mTCCCListener == null) {
            return;
        }
        // The native reason code is used as the EndedReason ordinal; for example, 0 maps to the
        // first declared reason.
        mTCCCListener.onEnded(TCCCListener.EndedReason.values()[reason], desc, extData);
    }

    private void onNativeLogin(int code, String otherInfo, String userId, String userAor) {
        if (mOnLoginCallback != null) {
            TCCCTypeDef.TCCCLoginInfo loginInfo = new TCCCTypeDef.TCCCLoginInfo();
            loginInfo.otherInfo = otherInfo;
            loginInfo.userId = userId;
            loginInfo.userAor = userAor;
            // Success or failure follows the code (200 or 0 succeed), and otherInfo doubles as the
            // error message. Unlike the other handlers, this one does not check the listener.
            mOnLoginCallback.sendAction(code, otherInfo, loginInfo);
        }
    }

    private void onNativeError(int code, String message) {
        if (mTCCCListener == null) {
            return;
        }

        // Errors, and warnings below, reach the listener with a null third argument.
        mTCCCListener.onError(code, message, null);
    }

    private void onNativeWarning(int code, String message) {
        if (mTCCCListener == null) {
            return;
        }

        mTCCCListener.onWarning(code, message, null);
    }

    private void onNativeAccepted(String agentNum) {
        if (mTCCCListener == null) {
            return;
        }
        mTCCCListener.onAccepted(agentNum);
    }

    private void onNativeConnectionLost(int serverType) {
        if (mTCCCListener == null) {
            return;
        }
        // serverType is a TCCCServerType ordinal, the same mapping the recovery and reconnect
        // handlers use.
        mTCCCListener.onConnectionLost(TCCCListener.TCCCServerType.values()[serverType]);
    }

    private void onNativeConnectionRecovery(int serverType) {
        if (mTCCCListener == null) {
            return;
        }
       mTCCCListener.onConnectionRecovery(TCCCListener.TCCCServerType.values()[serverType]);
    }

    //音量大小回调
    private void onNativeAudioVolume(int volume, String userId) {
        // Here volume arrives in the native message's code field and userId arrives in its message
        // field.
        if (mTCCCListener != null) {
            TCCCTypeDef.TCCCVolumeInfo volumeInfo = new TCCCTypeDef.TCCCVolumeInfo();
            volumeInfo.userId = userId;
            volumeInfo.volume = volume;
            mTCCCListener.onAudioVolume(volumeInfo);
        }
    }


    // 格式: "用户ID||质量"，用户ID为"-"表示无
    private void onNativeNetworkQuality(String qualityInfo) {
        if (mTCCCListener == null) {
            return;
        }
        // Example: "u7||2" splits into ["u7", "2"], giving a local userId of "u7" and quality
        // TCCCQuality.values()[2], while "-||1" gives an empty local userId. Input that does not
        // split into exactly two parts leaves the local info at its defaults.
        TCCCTypeDef.TCCCQualityInfo localQualityInfo = new TCCCTypeDef.TCCCQualityInfo();
        // 设置默认值
        String[] localInfoSplit = qualityInfo.split("\\|\\|");
        if (localInfoSplit != null && localInfoSplit.length == 2) {
            String userId = localInfoSplit[0];
            localQualityInfo.userId = !"-".equals(userId) ? userId : "";
            // A non-numeric quality throws NumberFormatException, and an index past the enum's
            // range throws ArrayIndexOutOfBoundsException, both on the main thread.
            localQualityInfo.quality =  TCCCTypeDef.TCCCQuality.values()[Integer.parseInt(localInfoSplit[1])];
        }

        TCCCTypeDef.TCCCQualityInfo remoteQualityInfo = null;
        // The same string is split again, so the remote info takes the same user ID and quality as
        // the local one; it stays null when the ID is "-" or the split does not give two parts.
        String[] remoteInfoSplit = qualityInfo.split("\\|\\|");
        if (remoteInfoSplit != null && remoteInfoSplit.length == 2 && !"-".equals(remoteInfoSplit[0])) {
            // 远端默认
            remoteQualityInfo = new TCCCTypeDef.TCCCQualityInfo();
            String remoteUserId = remoteInfoSplit[0];
            remoteQualityInfo.userId = remoteUserId;
            remoteQualityInfo.quality =  TCCCTypeDef.TCCCQuality.values()[Integer.parseInt(remoteInfoSplit[1])];
        }

        mTCCCListener.onNetworkQuality(localQualityInfo, remoteQualityInfo);
    }

    // 数据统计
    private void onNativeStatistics(String statistics) {
        if (mTCCCListener == null) {
            return;
        }

        TCCCTypeDef.TCCCStatistics statisticsInfo = new TCCCTypeDef.TCCCStatistics();
        // 设置默认值
        String[] items = statistics.split("\\|\\|");
        for (String item : items) {
            // The loop stops at the first item without a colon, so any items after it are ignored
            // even if they are well formed.
            if (!item.contains(":")) {
                break;
            }
            String countStr = item;
            if (item.contains("downLoss:")) {
                // Each key is checked on every item. contains is case-sensitive, so "rtt:" does
                // not match inside "gatewayRtt:". After the key is removed and the rest trimmed, a
                // value that is not an int throws NumberFormatException.
                countStr = item.replace("downLoss:", "");
                countStr = countStr.trim();
                statisticsInfo.downLoss = Integer.parseInt(countStr);
            }
            if (item.contains("rtt:")) {
                countStr = item.replace("rtt:", "");
                countStr = countStr.trim();
                statisticsInfo.rtt = Integer.parseInt(countStr);
            }
            if (item.contains("appCpu:")) {
                countStr = item.replace("appCpu:", "");
                countStr = countStr.trim();
                statisticsInfo.appCpu = Integer.parseInt(countStr);
            }
            if (item.contains("gatewayRtt:")) {
                countStr = item.replace("gatewayRtt:", "");
                countStr = countStr.trim();
                statisticsInfo.gatewayRtt = Integer.parseInt(countStr);
            }
            if (item.contains("sentBytes:")) {
                countStr = item.replace("sentBytes:", "");
                countStr = countStr.trim();
                statisticsInfo.sentBytes = Integer.parseInt(countStr);
            }
            if (item.contains("receivedBytes:")) {
                countStr = item.replace("receivedBytes:", "");
                countStr = countStr.trim();
                statisticsInfo.receivedBytes = Integer.parseInt(countStr);
            }
            if (item.contains("upLoss:")) {
                countStr = item.replace("upLoss:", "");
                countStr = countStr.trim();
                statisticsInfo.upLoss = Integer.parseInt(countStr);
            }
            if (item.contains("systemCpu:")) {
                countStr = item.replace("systemCpu:", "");
                countStr = countStr.trim();
                statisticsInfo.systemCpu = Integer.parseInt(countStr);
            }
        }

        mTCCCListener.onStatistics(statisticsInfo);
    }

    // 监控SDK 重连服务器
    private void onNativeTryToReconnect(int serverType) {
        // A null listener drops the event; serverType maps through TCCCServerType.values() like
        // the connection handlers.
        if (mTCCCListener != null) {
            mTCCCListener.onTryToReconnect(TCCCListener.TCCCServerType.values()[serverType]);
        }
    }
    //--------------------------------END----------------------------------//
}
