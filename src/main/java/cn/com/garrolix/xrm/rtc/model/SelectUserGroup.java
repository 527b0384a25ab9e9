/*
 * One named group of participants inside SelectUser, read and written by fastjson under the keys
 * name and userlist. Its list of SelectUserModel entries stays null until it is set or filled from
 * JSON.
 */
package cn.com.garrolix.xrm.rtc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 人员列表 组
 */
public class SelectUserGroup implements Serializable {

    @JSONField(name = "name")
    private String name;
    @JSONField(name = "userlist")
    private List<SelectUserModel> userlist;

    public SelectUserGroup()
    {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SelectUserModel> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<SelectUserModel> userlist) {
        this.userlist = userlist;
    }
}
