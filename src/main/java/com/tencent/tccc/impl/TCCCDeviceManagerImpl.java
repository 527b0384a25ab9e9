/*
 * Implements the device manager by passing each volume and route call straight to the shared
 * NativeLib, with no state besides that reference.
 */
package com.tencent.tccc.impl;

import com.tencent.tccc.TCCCDeviceManager;
import com.tencent.tcccswap.NativeLib;

public class TCCCDeviceManagerImpl implements TCCCDeviceManager {
    private NativeLib mNativeLib;

    public TCCCDeviceManagerImpl(NativeLib nativeLib) {
        this.mNativeLib = nativeLib;
        // Runs the native device-manager lookup once per wrapper, before any volume or route call;
        // its void result means nothing is stored.
        this.mNativeLib.TCCC_GetDeviceManager();
    }

    @Override
    public void setAudioCaptureVolume(int volume) {
        // 设置音频采集音量
        this.mNativeLib.TDEVICE_SetAudioCaptureVolume(volume);
    }

    @Override
    public int getAudioCaptureVolume() {
        // 获取音频采集音量
        return this.mNativeLib.TDEVICE_GetAudioCaptureVolume();
    }

    @Override
    public void setAudioPlayoutVolume(int volume) {
        // 设置音频播放音量
        this.mNativeLib.TDEVICE_SetAudioPlayoutVolume(volume);
    }

    @Override
    public int getAudioPlayoutVolume() {
        // 获取音频播放音量
        return this.mNativeLib.TDEVICE_GetAudioPlayoutVolume();
    }

    @Override
    public void setAudioRoute(TCCCAudioRoute tcccAudioRoute) {
        // The route is sent as its enum ordinal, so reordering TCCCAudioRoute changes the value
        // native code receives.
        this.mNativeLib.TDEVICE_SetAudioRoute(tcccAudioRoute.ordinal());
    }
}
