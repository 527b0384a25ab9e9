package cn.com.garrolix.chat;

/**
 * Hooks that let the app choose the text and title of new-message notifications.
 */
public interface OnMessageNotifyListener
{
    /**
     * IM收到新消息时，设置消息提示的内容
     *
     * @param message 消息对象
     * @return
     * - null : 不提示新消息
     * - 非null : 要提示的新消息
     */
    String onNewMessageNotify(RTMessage message);

    /**
     * app在后台时，如果有新消息，设置新消息提示
     *
     * @param message 最新的消息
     * @param messageNum 未读消息数
     * @param conversationNum 未读会话数
     * @return
     * - null : sdk提供提示语"您收到x条消息，请注意查收"
     * - 非null : 要提示的透传消息
     */
    String onLatestMessageNotify(RTMessage message, int messageNum, int conversationNum);

    /**
     * 设置notification的title
     *
     * @param message 当前收到的消息
     * @return
     * - null : sdk提供默认title，app的名称
     * - 非null : title
     */
    String onSetNotificationTitle(RTMessage message);
}
