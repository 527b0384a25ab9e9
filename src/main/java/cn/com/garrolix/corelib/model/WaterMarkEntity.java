/*
 * Watermark settings: an on/off flag, text starting as an empty string rather than null, flags for
 * adding the user, date and time, and address, and a font style.
 */
package cn.com.garrolix.corelib.model;

import java.io.Serializable;

/**
 * 水印资源及内容信息
 */
public class WaterMarkEntity implements Serializable {

    /** 是否需要水印 */
    public boolean IsNeedWatermark;

    /** 文本域内容 */
    public String WaterMarkText = "";

    public boolean IsNeedUser;

    public boolean IsNeedDateTime;

    public boolean IsNeedAddress;

    /** 字体样式表 */
    public WaterMarkStyle WaterMarkStyle;
}
