package com.tencent.tccc;

/**
 * Tencent Cloud Contact Center Warning
 */
public class TCCCWarning {
    /**
     *麦克风设备为空。请检查设备是否连接好，或者系统是否能识别该麦克风。
     */
    public static final int WARNING_MICROPHONE_DEVICE_EMPTY = 1201;
    
    /**
     * 扬声器设备为空。请检查设备是否连接好，或者系统是否能识别该扬声器。
     */
    public static final int WARNING_SPEAKER_DEVICE_EMPTY = 1202;
    
    /**
     * 当前应用没有麦克风权限，请在权限管理中开启应用的麦克风权限
     */
    public static final int WARNING_MICROPHONE_NOT_AUTHORIZED = 1203;
    
    /**
     * 麦克风设备异常，请退出SDK重新尝试启动麦克风
     */
    public static final int WARNING_MICROPHONE_DEVICE_ABNORMAL = 1204;
    
    /**
     * 扬声器设备异常，请退出SDK重新尝试启动扬声器
     */
    public static final int WARNING_SPEAKER_DEVICE_ABNORMAL = 1205;
    
    /**
     * 音频帧解码失败
     */
    public static final int WARNING_AUDIO_FRAME_DECODE_FAIL = 2102;
    
    /**
     * 音频写入失败
     */
    public static final int WARNING_AUDIO_RECORDING_WRITE_FAIL = 7001;
    
    /**
     * 系统检测到麦克风有啸叫声
     */
    public static final int WARNING_MICROPHONE_HOWLING_DETECTED = 7002;
}
