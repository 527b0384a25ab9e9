/*
 * Wraps a list of SelectUserModel entries that fastjson maps from the JSON key "userlist".
 */
package cn.com.garrolix.xrm.rtc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SelectUserList {

  @JSONField(name = "userlist")
  private List<SelectUserModel> userlist;

  public List<SelectUserModel> getUserlist() {
    return userlist;
  }

  public void setUserlist(List<SelectUserModel> userlist) {
    this.userlist = userlist;
  }
}
