/*
 * Holds one menu payload: a sync time string, a UI style number and the list of menus. Each is
 * behind a plain getter and setter with no checks.
 */
package cn.com.garrolix.xrm.menu;

import java.util.List;

public class MobileSystemMenuModel {
    //菜单同步时间
    private String mSystemMenuSyncTime;
    //菜单UI风格
    private int mSystemMenuStyle;
    //菜单集合
    private List<SystemMenuModel> mSystemMenuList;

    public String getSystemMenuSyncTime() {
        return mSystemMenuSyncTime;
    }

    public void setSystemMenuSyncTime(String systemMenuSyncTime) {
        mSystemMenuSyncTime = systemMenuSyncTime;
    }

    public int getSystemMenuStyle() {
        return mSystemMenuStyle;
    }

    public void setSystemMenuStyle(int systemMenuStyle) {
        mSystemMenuStyle = systemMenuStyle;
    }

    public List<SystemMenuModel> getSystemMenuList() {
        return mSystemMenuList;
    }

    /**
     * Stores the given list reference itself, so later changes made through it show here.
     */
    public void setSystemMenuList(List<SystemMenuModel> systemMenuList) {
        mSystemMenuList = systemMenuList;
    }
}
