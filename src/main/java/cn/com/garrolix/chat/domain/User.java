/*
 * Plain data holder for one contact. It carries the user table's columns except the owner, plus a
 * list index letter. Every field has a getter and a setter, and none of them checks its value.
 */
package cn.com.garrolix.chat.domain;

/**
 * A contact row of the user table (see db.UserDao).
 */
public class User {

    /**
     * Together with the owner column this forms the table's key, so within one owner's list it
     * identifies the contact.
     */
    private String username;
    private String identity;
    private String nick;
    /**
     * Raw bytes of the BLOB column; the getter and setter hand out and take this same array, not a
     * copy.
     */
    private byte[] avatar;
    private String phone;
    private String email;
    private String department;
    private String position;
    // index letter for the contact list, set by UserDao
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
