/*
 * Persists one address-book entry per owning user in the ContactModel table through ActiveAndroid,
 * with plain accessors for each column. Rows are filled by the sync code and read back either all
 * at once, ordered by pinyin for the contact list, or one at a time by owner and contact id. Each
 * row is tied to a user through BelongUserId, so every query filters on it and the same contact
 * can be stored once per user.
 */
package cn.com.garrolix.contact;

import cn.com.garrolix.corelib.utils.StringUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * The row key is the `_id` column, which leaves the `Id` column free to hold the contact's id as a
 * string.
 */
@Table(id = "_id", name = "ContactModel")
public class Contact extends Model implements Cloneable {
    @Column(name = "Id")
    private String Id;

    @Column(name = "Code")
    private String Code;

    @Column(name = "Name")
    private String Name;

    @Column(name = "Position")
    private String Position;

    @Column(name = "BusinessName")
    private String BusinessName;

    @Column(name = "Telephone")
    private String Telephone;

    /**
     * Image bytes stored as given; the sync code fills it from a Base64 string and the list
     * decodes it into a bitmap.
     */
    @Column(name = "Avatar")
    private byte[] Avatar;

    /**
     * Space-separated pinyin; list order, the section letter and search matching all read it.
     */
    @Column(name = "PinYin")
    private String PinYin;

    @Column(name = "EmailAddress")
    private String EmailAddress;

    @Column(name = "IsDisabled")
    private boolean IsDisabled;

    /**
     * Id of the user who owns this row.
     */
    @Column(name = "BelongUserId")
    private String BelongUserId;

    /**
     * One upper-case letter taken from the first character of PinYin during sync, used as the list
     * section label.
     */
    @Column(name = "GroupName")
    private String GroupName;

    @Column(name = "IsUpdate")
    private boolean IsUpdate;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getContactId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public byte[] getAvatar() {
        return Avatar;
    }

    public void setAvatar(byte[] avatar) {
        Avatar = avatar;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public boolean isDisabled() { return IsDisabled; }

    public void setIsDisabled(boolean value) { IsDisabled = value;}

    public String getBelongUserId() {
        return BelongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        BelongUserId = belongUserId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean update) {
        IsUpdate = update;
    }

    /**
     * 获取通讯录列表
     * @param userId 当前人用户id
     */

    public static List<Contact> loadAll(String userId) {
        // A null or empty user id gives an empty list without querying.
        if (StringUtils.isNullOrEmpty(userId)) {
            return new ArrayList<>();
        }

        // `Id<>?` with the user's own id drops the row that is the user themself; results are
        // sorted by PinYin so rows with the same first letter sit together.
        List<Contact> result = new Select().from(Contact.class).where("BelongUserId=? and Id<>?", userId, userId).orderBy("PinYin").execute();

        if (result == null) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    /**
     * Returns null when the user has no row with this contact id.
     */
    public static Contact getContactById(String userId, String contactId) {
        return new Select().from(Contact.class).where("BelongUserId=?", userId).and("Id=?", contactId).executeSingle();
    }
}
