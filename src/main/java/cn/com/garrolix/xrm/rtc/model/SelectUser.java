/*
 * Serializable fastjson bean for the chosen meeting participants: a room type plus a list of named
 * SelectUserGroup entries. The JSONField annotations fix the JSON keys as initialsModel and
 * roomtype, so renaming the Java fields does not change the wire format.
 */
package cn.com.garrolix.xrm.rtc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 选择的 视频会议参与用户列表
 */
public class SelectUser implements Serializable {

    @JSONField(name = "initialsModel")
    private List<SelectUserGroup> initialsModel;
    @JSONField(name = "roomtype")
    private int roomtype;
    public SelectUser()
    {
    }

    public List<SelectUserGroup> getInitialsModel() {
        return initialsModel;
    }

    public void setInitialsModel(List<SelectUserGroup> initialsModel) {
        this.initialsModel = initialsModel;
    }

    public int getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(int roomtype) {
        this.roomtype = roomtype;
    }
}
