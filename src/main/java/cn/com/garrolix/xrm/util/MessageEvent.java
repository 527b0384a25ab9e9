/*
 * A plain event holding a message and an id in public fields; getInstance gives one with an empty
 * id.
 */
package cn.com.garrolix.xrm.util;

public class MessageEvent {

    public String message;
    public String messageId;

    public MessageEvent(String message, String messageId) {
        this.message = message;
        this.messageId =messageId;
    }

    public static MessageEvent getInstance(String message) {
        return new MessageEvent(message, "");
    }

}
