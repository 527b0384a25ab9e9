/*
 * Pairs a menu code with a badge count, using plain getters and setters with no checks.
 */
package cn.com.garrolix.xrm.menu;

public class SystemMenuBadgeModel {
    private String SystemMenuCode;
    private int SystemMenuBadge;

    public void setSystemMenuCode(String systemMenuCode) {
        SystemMenuCode = systemMenuCode;
    }

    public String getSystemMenuCode() {
        return SystemMenuCode;
    }

    /**
     * Stores the count as given; nothing here keeps it at zero or above.
     */
    public void setSystemMenuBadge(int systemMenuBadge) {
        SystemMenuBadge = systemMenuBadge;
    }

    public int getSystemMenuBadge() {
        return SystemMenuBadge;
    }
}
