/*
 * Maps a notification's extra JSON with capitalized keys Action and Content onto a private int and
 * string through annotated accessors.
 */
package cn.com.garrolix.xrm.notification;

import com.alibaba.fastjson.annotation.JSONField;

public class NotificationExtraModel {

    private String mContent;
    /**
     * A missing Action key leaves the default 0.
     */
    private int mAction;

    @JSONField(name = "Action")
    public int getAction() {
        return mAction;
    }

    @JSONField(name = "Action")
    public void setAction(int action) {
        this.mAction = action;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return mContent;
    }

    @JSONField(name = "Content")
    public void setContent(String mContent) {
        this.mContent = mContent;
    }
}
