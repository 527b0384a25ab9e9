package cn.com.garrolix.xrm.message;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One cached message type per code, with its name and icon.
 */
@Table(name = "MessageTypeModel")
public class MessageTypeModel extends Model {
    @Column(name = "Code")
    private String mCode;
    @Column(name = "Name")
    private String mName;
    @Column(name = "Icon")
    private String mIcon;

    public MessageTypeModel() {
    }

    @JSONField(name = "Code")
    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    @JSONField(name = "Name")
    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * No JSON name is given here. The icon comes from a separate request.
     */
    public String getIcon() {
        return this.mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    /**
     * Returns the first row with this code, or null.
     */
    public static MessageTypeModel loadFromDb(String code) {
        return new Select().from(MessageTypeModel.class).where("Code=?", code).executeSingle();
    }
}
