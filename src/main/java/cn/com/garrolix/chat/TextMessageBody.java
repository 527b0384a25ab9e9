/*
 * Plain-text message body that travels through an Android Parcel as a single string. toString
 * wraps the text as txt:"...".
 */
package cn.com.garrolix.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文本消息
 */
public class TextMessageBody extends MessageBody {
	String message;
	
	public TextMessageBody(String message){
		this.message = message;
	}
	
	public String getMessage(){
		return message;
	}
	
	@Override
	public String toString() {
		return "txt:\"" + message + "\"";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
	}
	
	/**
	 * Reads the one string written by writeToParcel, so the two must stay in step.
	 */
	private TextMessageBody(Parcel in){
		message = in.readString();
	}
	
	public static final Parcelable.Creator<TextMessageBody> CREATOR
	= new Parcelable.Creator<TextMessageBody>() {
		public TextMessageBody createFromParcel(Parcel source) {
			return new TextMessageBody(source);
		}

		public TextMessageBody[] newArray(int size) {
			return new TextMessageBody[size];
		}
	};

}
