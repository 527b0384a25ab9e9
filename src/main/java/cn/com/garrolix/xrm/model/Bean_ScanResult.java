/*
 * Receives a scan result through fastjson as four keyed values: dimensions, the raw scanned data,
 * a type name and a charset.
 */
package cn.com.garrolix.xrm.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 扫一扫返回结果的结构，该类仅用于解析Web页面正常扫描结果
 */

public class Bean_ScanResult {

    /**
     * dimensions is a primitive int, so a missing key leaves it 0, and that cannot be told apart
     * from an explicit 0.
     */
    @JSONField(name = "dimensions")
    private int dimensions;     //  维度
    @JSONField(name = "originalData")
    private String originalData;    // 原始数据
    @JSONField(name = "typeName")
    private String typeName;    //对象类型名称
    @JSONField(name = "charset")
    private String charset;     // 编码

    public int getDimensions() {
        return dimensions;
    }

    public void setDimensions(int dimensions) {
        this.dimensions = dimensions;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
