package cn.com.garrolix.xrm.message;

/**
 * Values stored in MessageModel's source field.
 */
public interface MessageSource {
    int MESSAGE = 1;
    int CONVERSATION = 2;
}
