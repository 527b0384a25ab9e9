/*
 * Holds the upload interval that getRealtimeLocationConfig reads from the server; no unit is fixed
 * here.
 */
package cn.com.garrolix.xrm.location;

public class RealtimeLocationConfigModel {
    /**
     * 位置上传的间隔时间
     */
    private int mInterval;

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }
}
