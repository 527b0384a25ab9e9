/*
 * Parcelable attachment body holding three strings: display name, server URL and device path. The
 * Parcel constructor reads them in the same order writeToParcel writes them, and CREATOR lets
 * Android rebuild the object from a Parcel.
 */
package cn.com.garrolix.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Attachment body: image, voice, video or plain file.
 */
public class FileMessageBody extends MessageBody {
    // where the file is kept on the server
    String remoteUrl;
    // where the file is (or will be) on this device
    String localUrl;
    // name shown to the user
    String fileName;

    public FileMessageBody(String fileName, String remoteUrl, String localUrl) {
        this.fileName = fileName;
        this.remoteUrl = remoteUrl;
        this.localUrl = localUrl;
    }

    @Override
    public String toString() {
        return "file:\"" + fileName + "\" remote:" + remoteUrl + " local:" + localUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fileName, remoteUrl, localUrl must match the reads in the Parcel
        // constructor; reordering one side silently swaps the fields.
        dest.writeString(fileName);
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
    }

    /**
     * Used by CREATOR; any field may come back null because null strings were written as they
     * were.
     */
    protected FileMessageBody(Parcel in) {
        fileName = in.readString();
        remoteUrl = in.readString();
        localUrl = in.readString();
    }

    public static final Parcelable.Creator<FileMessageBody> CREATOR
            = new Parcelable.Creator<FileMessageBody>() {
        public FileMessageBody createFromParcel(Parcel source) {
            return new FileMessageBody(source);
        }

        public FileMessageBody[] newArray(int size) {
            return new FileMessageBody[size];
        }
    };
}
