/*
 * Checked exception for a sign-in the chat server rejects; it only adds constructors to the chat
 * layer's base exception and carries no extra data.
 */
package cn.com.garrolix.chat.exceptions;

/**
 * The chat server refused the user name or password.
 */
public class AuthenticationException extends EaseMobException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }
}
