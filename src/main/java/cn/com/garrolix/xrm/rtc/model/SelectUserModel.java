/*
 * Member bean with getters only, apart from the local check flag. Identity rests on systemuserid
 * alone, so lists and sets treat two instances with the same id as one member, whatever their
 * check state.
 */
package cn.com.garrolix.xrm.rtc.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 会议可选成员；字段名与接口 JSON 一致，checkable 是本地的勾选状态。两个成员以 systemuserid 判断相同。
 */
public class SelectUserModel implements Serializable {
    private String systemuserid;
    private String name;
    private String avarurl;
    private String businessunitid_name;
    private int new_status;
    /**
     * transient, so Java serialization skips it and a deserialized copy starts unchecked.
     */
    private transient boolean checkable;

    public String getSystemuserid() {
        return systemuserid;
    }

    public String getName() {
        return name;
    }

    public String getAvarurl() {
        return avarurl;
    }

    public String getBusinessunitid_name() {
        return businessunitid_name;
    }

    public int getNew_status() {
        return new_status;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectUserModel)) return false;
        // Two members with null ids are equal.
        return Objects.equals(systemuserid, ((SelectUserModel) o).systemuserid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(systemuserid);
    }
}
