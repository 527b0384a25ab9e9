/*
 * Stand-in for the JPush SDK (CustomMessage), written for this project; not the vendor's code.
 * A plain holder for a custom (pass-through) push message; it is Serializable so it can travel
 * in the broadcast that JPushMessageReceiver dispatches.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Id of the message. */
    public String messageId;
    /** Extra data sent with the message. */
    public String extra;
    /** Message body. */
    public String message;
    /** Content type set by the sender. */
    public String contentType;
    /** Message title. */
    public String title;
    /** Id of the sender. */
    public String senderId;
    /** Id of the application the message was sent to. */
    public String appId;

    public CustomMessage() {
    }
}
