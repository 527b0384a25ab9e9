/*
 * Exposes the workstation API as a lazily created singleton that forwards each call to one static
 * NativeLib. sharedInstance must run first, since it builds that NativeLib and the native
 * instance, and the static helpers and every instance method dereference it. Calls that return a
 * result register their TXCallback on NativeLib just before the matching native call.
 * destroySharedInstance tears down the native side and clears both statics.
 */
package com.tencent.tccc.impl;

import android.content.Context;
import android.util.Log;

import com.tencent.tccc.TCCCDeviceManager;
import com.tencent.tccc.TCCCListener;
import com.tencent.tccc.TCCCTypeDef;
import com.tencent.tccc.TCCCWorkstation;
import com.tencent.tccc.TXCallback;
import com.tencent.tccc.TXValueCallback;
import com.tencent.tcccswap.NativeLib;

public class TCCCWorkstationImpl extends TCCCWorkstation {
    // Log TAG
    private static String TAG = "TcccJava";

    // 单例管理
    // 实例
    private static NativeLib nativeLib = null;
    /**
     * Null until sharedInstance runs. destroySharedInstance resets it to null, so the next
     * sharedInstance builds a fresh NativeLib and native instance.
     */
    private static TCCCWorkstationImpl sInstance = null;

    /**
     * Per-instance cache filled lazily by getDeviceManager; it keeps the NativeLib it was built
     * with.
     */
    private TCCCDeviceManagerImpl sDeviceManagerImpl = null;


    /**
     * The context is not used here; sharedInstance hands it to NativeLib and the native instance
     * instead.
     */
    public TCCCWorkstationImpl(Context context) {
    }

    /**
     * Static, so sharedInstance must have run: with no NativeLib yet this throws
     * NullPointerException. The level is sent as its enum ordinal.
     */
    public static void setLogLevel(TCCCTypeDef.TCCCLogLevel tcccLogLevel) {
        nativeLib.TCCC_SetLogLevel(tcccLogLevel.ordinal());
    }

    public static void setConsoleEnabled(boolean value) {
        nativeLib.TCCC_SetConsoleEnabled(value);
    }

    public static String getSDKVersion() {
        return nativeLib.TCCC_GetSDKVersion();
    }

    @Override
    public void enableAudioVolumeEvaluation(Integer anInt,boolean bool) {
        this.nativeLib.TCCC_EnableAudioVolumeEvaluation(anInt, bool);
    }

    @Override
    public void callExperimentalAPI(String s, String s1) {
        this.nativeLib.TCCC_CallExperimentalAPI(s, s1);
    }

    @Override
    public void startPlayMusic(String s, Integer anInt) {
        this.nativeLib.TCCC_StartPlayMusic(s, anInt);
    }

    @Override
    public void stopPlayMusic() {
        this.nativeLib.TCCC_StopPlayMusic();
    }

    @Override
    public void setLogDirectory(String dir) {
        this.nativeLib.TCCC_SetLogDirectory(dir);
    }

    @Override
    public void setListener(TCCCListener listener) {
        // Starts native event delivery, then stores the listener that NativeLib's handlers read
        // when each posted event runs; while the listener is null those handlers skip the event.
        this.nativeLib.TCCC_StartListener();
        this.nativeLib.setTCCCListener(listener);
    }

    @Override
    public void login(TCCCTypeDef.TCCCLoginParams tcccLoginParams, TXValueCallback<TCCCTypeDef.TCCCLoginInfo> txCallback) {
        // The callback is registered before TCCC_Login so that the onLogin result finds it when it
        // comes back.
        this.nativeLib.setOnLoginCallback(txCallback);
        int loginType = tcccLoginParams.type.ordinal();
        String token = "";
        // Agent logins send the token and every other login type sends the password, both in the
        // same validateData slot of TCCC_Login.
        if (tcccLoginParams.type == TCCCTypeDef.TCCCLoginType.Agent) {
            // agence需要使用token
            token = tcccLoginParams.token;
        } else {
            // platform使用password。
            token = tcccLoginParams.password;
        }
        this.nativeLib.TCCC_Login(tcccLoginParams.userId, token, tcccLoginParams.sdkAppId, loginType);
    }

    @Override
    public void logout(TXCallback txCallback) {
        this.nativeLib.setOnLogoutCallback(txCallback);
        this.nativeLib.TCCC_Logout();
    }

    @Override
    public void genTestTokenByUser(String accountId, String sdkAppId, String token, long repeatCount, TXCallback txCallback) {
        // Registers the dispatcher that is chosen for the onGenTestTokenByUser result; repeatCount
        // reaches native code as its expire argument.
        this.nativeLib.setOnGenTestTokenCallback(txCallback);
        this.nativeLib.TCCC_GenTestTokenByUser(accountId, sdkAppId, token, repeatCount);
    }

    @Override
    public void resetSip(boolean value) {
        this.nativeLib.TCCC_ResetSip(value);
    }

    @Override
    public void checkLogin(TXCallback txCallback) {
        this.nativeLib.setOnCheckLoginCallback(txCallback);
        this.nativeLib.TCCC_CheckLogin();
    }

    @Override
    public void call(TCCCTypeDef.TCCCStartCallParams tcccStartCallParams, TXCallback txCallback) {
        // The result comes back under the name onStartCall; the call type is sent as its ordinal
        // and the other fields are sent as given.
        this.nativeLib.setOnStartCallback(txCallback);
        this.nativeLib.TCCC_Call(tcccStartCallParams.to, tcccStartCallParams.uui, tcccStartCallParams.remark,
                tcccStartCallParams.skillGroupId, tcccStartCallParams.callerPhoneNumber, tcccStartCallParams.phoneEncodeType, tcccStartCallParams.type.ordinal());
    }

    @Override
    public void terminate() {
        this.nativeLib.TCCC_Terminate();
    }

    @Override
    public void answer(TXCallback txCallback) {
        this.nativeLib.setOnAnswerCallback(txCallback);
        this.nativeLib.TCCC_Answer();
    }

    @Override
    public void sendDTMF(char c, TXCallback txCallback) {
        this.nativeLib.setOnSendDTMCallback(txCallback);
        this.nativeLib.TCCC_SendDTMF(c);
    }

    @Override
    public void mute() {
        this.nativeLib.TCCC_Mute();
    }

    @Override
    public void unmute() {
        this.nativeLib.TCCC_Unmute();
    }

    @Override
    public TCCCDeviceManager getDeviceManager() {
        // Built on first request and reused after that, so TCCC_GetDeviceManager runs once per
        // workstation instance.
        if (this.sDeviceManagerImpl == null) {
            this.sDeviceManagerImpl = new TCCCDeviceManagerImpl(this.nativeLib);
        }
        return this.sDeviceManagerImpl;
    }

    //--------------------------------接口管理----------------------------------//

    /*
     * Overview: API接口单例获取
     */
    public static TCCCWorkstation sharedInstance(Context context) {
        Log.e(TAG, "******** sharedInstance *******");
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (TCCCWorkstationImpl.sInstance == null) {
            synchronized (TCCCWorkstationImpl.class) {
                if (TCCCWorkstationImpl.sInstance == null) {
                    // NativeLib comes first because the native instance is created through it and
                    // every wrapper method relies on it.
                    TCCCWorkstationImpl.nativeLib = new NativeLib(context);
                    TCCCWorkstationImpl.nativeLib.TCCC_GetTCCCInstance(context);
                    TCCCWorkstationImpl.sInstance = new TCCCWorkstationImpl(context);
                }
            }
        }
        return TCCCWorkstationImpl.sInstance;
    }


    /*
     * Overview: 清理API实例资源
     */
    public static void destroySharedInstance() {
        synchronized (TCCCWorkstationImpl.class) {
            if (TCCCWorkstationImpl.sInstance != null) {
                TCCCWorkstationImpl.sInstance.destroy();
                TCCCWorkstationImpl.sInstance = null;
            }
        }
    }

    // 内部接口
    /*
     * Overview: API释放
     */
    protected void destroy() {
        // The listener is stopped before the native instance is destroyed, and then the static
        // NativeLib is dropped. Any later call through the static helpers or this wrapper throws
        // NullPointerException until sharedInstance runs again.
        nativeLib.TCCC_StopListener();
        nativeLib.TCCC_DestroyTCCCInstance();
        TCCCWorkstationImpl.nativeLib = null;
    }
}
