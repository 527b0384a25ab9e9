package cn.com.garrolix.corelib.video.widget;

/**
 * 确认事件监听
 */
public interface TypeListener {
    /**
     * 取消
     */
    void cancel();

    /**
     * 确认
     */
    void confirm();
}
