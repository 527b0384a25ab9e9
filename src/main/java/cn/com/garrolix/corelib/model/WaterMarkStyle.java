package cn.com.garrolix.corelib.model;

import java.io.Serializable;

/**
 * 水印文字样式表
 */
public class WaterMarkStyle implements Serializable {
    /** 字体大小 */
    public int FontSize;

    /** 透明度 */
    public float Alpha;
}
