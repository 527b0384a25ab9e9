package cn.com.garrolix.chat;

import android.content.Intent;

/**
 * Hook that lets the app choose which screen a notification tap opens.
 */
public interface OnNotificationClickListener
{
    /**
     * 消息提示栏点击事件
     * @param message
     * - message == null, 返回默认的intent，启动app的主界面
     * - message != null, message对象
     * @return
     * - null : sdk会启动app的主界面
     * - 非null : 如果app已在前台，启动intent对应的页面；如果app在后台，则先启动应用主界面，然后再启动intent对应的页面
     */
    Intent onNotificationClick(RTMessage message);
}
