/*
 * Stand-in for the JPush SDK (JPushMessage), written for this project; not the vendor's code.
 * The result of an alias/tag operation: the alias it concerned, the sequence number the caller
 * passed and an error code (0 = done). Built by JPushInterface and delivered to the app's
 * JPushMessageReceiver.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String alias;
    /**
     * The sequence is kept here only for toString, while the JPush SDK's JPushMessage also returns
     * it through getSequence().
     */
    private final int sequence;
    private final int errorCode;

    JPushMessage(String alias, int sequence, int errorCode) {
        this.alias = alias;
        this.sequence = sequence;
        this.errorCode = errorCode;
    }

    /** The alias the operation was about. */
    public String getAlias() {
        return alias;
    }

    /** 0 when the operation succeeded, otherwise one of JPushInterface's stand-in error codes. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias=" + alias + ", sequence=" + sequence
                + ", errorCode=" + errorCode + "}";
    }
}
