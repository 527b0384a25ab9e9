/*
 * Video settings that default to resolution 110, 15 fps and bitrate 1000; callers overwrite the
 * public fields directly.
 */
package cn.com.garrolix.xrm.rtc.model.impl.base;

/**
 * 提供具体视频相关配置数据对象
 */
public class MeetingConfig {

    public int resolution;
    public int fps;
    public int bitrate;

    public MeetingConfig() {
        resolution = 110;
        fps        = 15;
        bitrate    = 1000;
    }
}
