/*
 * Base checked exception of the chat layer. Catching it handles every subtype, and the
 * two-argument constructor keeps the underlying cause for stack traces.
 */
package cn.com.garrolix.chat.exceptions;

/**
 * Base checked exception of the chat layer.
 */
public class EaseMobException extends Exception {

    private static final long serialVersionUID = 1L;

    public EaseMobException() {
        super();
    }

    public EaseMobException(String message) {
        super(message);
    }

    public EaseMobException(String message, Throwable cause) {
        super(message, cause);
    }
}
