/*
 * Callback through which a tapped detected code's scan result is delivered.
 */
package cn.com.garrolix.xrm.scan;

import com.tencent.scanlib.model.ScanResult;

public interface DetectTouchListener {
    /**
     * 触摸事件
     * @param scanResult 扫码结果
     */
    void onSelectEvent(ScanResult scanResult);
}
