package cn.com.garrolix.xrm.message;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * One row per sender per owner. Getters map the server's JSON fields, while setters fill rows.
 */
@Table(name = "MessageModel")
public class MessageModel extends Model {
    @Column(name = "Owner")
    private String mOwner;
    @Column(name = "MsgFrom")
    private String mFrom;
    @Column(name = "MsgTime")
    private Date mTime;
    @Column(name = "MsgContent")
    private String mContent;
    @Column(name = "MsgBadge")
    private int mBadge;
    @Column(name = "MsgAction")
    private String mAction;

    /**
     * Not a column, so the value is lost on reload and must be set again after each query.
     */
    private int mSource;

    public MessageModel() {
    }

    public void setOwner(String owner) {
        this.mOwner = owner;
    }

    public String getOwner() {
        return this.mOwner;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    @JSONField(name = "From")
    public String getFrom() {
        return this.mFrom;
    }

    public void setTime(Date time) {
        this.mTime = time;
    }

    @JSONField(name = "Time")
    public Date getTime() {
        return this.mTime;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    @JSONField(name = "Content")
    public String getContent() {
        return this.mContent;
    }

    public void setBadge(int badge) {
        this.mBadge = badge;
    }

    @JSONField(name = "Badge")
    public int getBadge() {
        return this.mBadge;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    @JSONField(name = "Action")
    public String getAction() {
        return this.mAction;
    }

    public int getSource() {
        return this.mSource;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    /**
     * Returns the first row matching sender and owner, or null.
     */
    public static MessageModel loadFromDb(String from, String owner) {
        return new Select().from(MessageModel.class).where("MsgFrom=? and Owner=?", from, owner).executeSingle();
    }
}
