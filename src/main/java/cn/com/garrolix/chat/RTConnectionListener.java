package cn.com.garrolix.chat;

/**
 * 网络连接listener
 */
public interface RTConnectionListener {

    /**
     * 连接中
     */
    void onConnecting(String progress);
    
    /**
     * 已经连接
     */
    void onConnected();
    
    /**
     * 已经断开连接
     */
    void onDisConnected(String errorString);

    /**
     * 重新连接
     */
    void onReConnecting();

    /**
     * 重新连接成功
     */
    void onReConnected();
}
