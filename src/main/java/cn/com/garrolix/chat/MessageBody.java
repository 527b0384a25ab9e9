package cn.com.garrolix.chat;

import android.os.Parcelable;

/**
 * Content of an {@link RTMessage}: text, or a file the message points to.
 */
public abstract class MessageBody implements Parcelable {
}
