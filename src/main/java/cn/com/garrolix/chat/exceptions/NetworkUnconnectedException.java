/*
 * Checked exception for an unreachable server or a connection that is down; because it extends the
 * base chat exception, a catch of that base also takes it.
 */
package cn.com.garrolix.chat.exceptions;

/**
 * The chat server cannot be reached, or the connection is not up.
 */
public class NetworkUnconnectedException extends EaseMobException {

    private static final long serialVersionUID = 1L;

    public NetworkUnconnectedException() {
        super();
    }

    public NetworkUnconnectedException(String message) {
        super(message);
    }
}
