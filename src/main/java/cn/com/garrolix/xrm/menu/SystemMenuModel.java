/*
 * Maps one menu item both to an ActiveAndroid table row and to a fastjson object for the server's
 * menu JSON. The JSONField names on the setters and getters link server keys such as MenuCode and
 * MenuSeq to the differently named fields. On disk the hierarchy lives only in the
 * ParentSystemMenuId and ParentSystemMenuCode columns. Children exist only in memory, filled from
 * the JSON or by loadTree. The static queries all filter on Owner, so each user sees only the menu
 * rows saved under their id.
 */
package cn.com.garrolix.xrm.menu;

import cn.com.garrolix.corelib.utils.StringUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Table(name = "SystemMenuModel")
public class SystemMenuModel extends Model {

    @Column(name = "SystemMenuId")
    private String mSystemMenuId;

    @Column(name = "SystemMenuCode")
    private String mSystemMenuCode;

    @Column(name = "SystemMenuName")
    private String mSystemMenuName;

    @Column(name = "SystemMenuUrl")
    private String mSystemMenuUrl;

    @Column(name = "SystemMenuIcon")
    private String mSystemMenuIcon;

    /**
     * No JSON mapping, so menu parsing never sets it; only the badge sync's SQL update writes this
     * column.
     */
    @Column(name = "SystemMenuBadge")
    private int mSystemMenuBadge;

    @Column(name = "DisplayOrder")
    private int mDisplayOrder;

    @Column(name = "ParentSystemMenuId")
    private String mParentSystemMenuId;

    @Column(name = "ParentSystemMenuCode")
    private String mParentSystemMenuCode;

    /**
     * Not part of the JSON; SystemMenuManager sets it to the current user's id for new rows.
     */
    @Column(name = "Owner")
    private String mOwner;

    private List<SystemMenuModel> mChildren;

    @JSONField(name = "SystemMenuId")
    public void setSystemMenuId(String systemMenuId) {
        this.mSystemMenuId = systemMenuId;
    }

    @JSONField(name = "MenuCode")
    public void setSystemMenuCode(String systemMenuCode) {
        this.mSystemMenuCode = systemMenuCode;
    }

    @JSONField(name = "MenuName")
    public void setSystemMenuName(String systemMenuName) {
        this.mSystemMenuName = systemMenuName;
    }

    @JSONField(name = "MenuSeq")
    public void setDisplayOrder(int displayOrder) {
        this.mDisplayOrder = displayOrder;
    }

    @JSONField(name = "ParentMenuId")
    public void setParentSystemMenuId(String parentSystemMenuId) {
        this.mParentSystemMenuId = parentSystemMenuId;
    }

    @JSONField(name = "ParentMenuCode")
    public void setParentSystemMenuCode(String parentSystemMenuCode) {
        this.mParentSystemMenuCode = parentSystemMenuCode;
    }

    @JSONField(name = "MenuUrl")
    public void setSystemMenuUrl(String systemMenuUrl) {
        this.mSystemMenuUrl = systemMenuUrl;
    }

    @JSONField(name = "MenuIcon")
    public void setSystemMenuIcon(String systemMenuIcon) {
        this.mSystemMenuIcon = systemMenuIcon;
    }

    @JSONField(name = "Children")
    public void setChildren(List<SystemMenuModel> children) {
        this.mChildren = children;
    }

    public void setSystemMenuBadge(int systemMenuBadge) {
        mSystemMenuBadge = systemMenuBadge;
    }

    @JSONField(name = "SystemMenuId")
    public String getSystemMenuId() {
        return this.mSystemMenuId;
    }

    @JSONField(name = "MenuCode")
    public String getSystemMenuCode() {
        return this.mSystemMenuCode;
    }

    @JSONField(name = "MenuName")
    public String getSystemMenuName() {
        return mSystemMenuName;
    }

    @JSONField(name = "ParentMenuId")
    public String getParentSystemMenuId() {
        return mParentSystemMenuId;
    }

    @JSONField(name = "ParentMenuCode")
    public String getParentSystemMenuCode() {
        return mParentSystemMenuCode;
    }

    @JSONField(name = "MenuUrl")
    public String getSystemMenuUrl() {
        return mSystemMenuUrl;
    }

    @JSONField(name = "MenuIcon")
    public String getSystemMenuIcon() {
        return mSystemMenuIcon;
    }

    public int getSystemMenuBadge() {
        return this.mSystemMenuBadge;
    }

    @JSONField(name = "MenuSeq")
    public int getDisplayOrder() {
        return this.mDisplayOrder;
    }

    public void setOwner(String owner) {
        this.mOwner = owner;
    }

    @JSONField(name = "Children")
    public List<SystemMenuModel> getChildren() {
        return this.mChildren;
    }

    /**
     * Inner-joins each row a to the row b whose code equals a's parent code, both owned by the
     * user. Top-level rows and rows whose parent is missing drop out. Sorting is by the parent's
     * order, then the row's own. Example: parent Y with order 0 and child order 5, parent X with
     * order 1 and children orders 2 and 1 give Y's child, then X's children 1 and 2.
     */
    public static List<SystemMenuModel> loadAll(String systemUserId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return null;
        }

        return new Select().from(SystemMenuModel.class).as("a")
                .innerJoin(SystemMenuModel.class).as("b")
                .on("a.ParentSystemMenuCode = b.SystemMenuCode")
                .where("a.ParentSystemMenuCode is not null and a.ParentSystemMenuCode<>'' and a.Owner=? and b.Owner=?", systemUserId, systemUserId)
                .orderBy("b.DisplayOrder,a.DisplayOrder asc")
                .execute();
    }

    /**
     * Builds only two levels: roots (empty or null parent id) and their direct children; deeper
     * descendants stay unloaded, with null children.
     */
    public static List<SystemMenuModel> loadTree(String systemUserId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return null;
        }

        List<SystemMenuModel> firstMenuLevels = getChildrenByParentId(systemUserId, "");
        if (firstMenuLevels == null) {
            return null;
        }

        for (SystemMenuModel firstMenuLevel : firstMenuLevels) {
            firstMenuLevel.setChildren(getChildrenByParentId(systemUserId, firstMenuLevel.getSystemMenuId()));
        }

        return firstMenuLevels;
    }

    /**
     * IFNULL turns a null parent id into '', so passing "" matches roots stored with either null
     * or empty parent. Unlike the other loaders, it has no empty-user check.
     */
    public static List<SystemMenuModel> getChildrenByParentId(String systemUserId, String parentId) {
        return new Select().from(SystemMenuModel.class)
                .where("IFNULL(ParentSystemMenuId,'')=? and Owner=?", parentId, systemUserId)
                .orderBy("DisplayOrder asc")
                .execute();
    }

    /**
     * Skips the query and returns null when either id is empty; otherwise executeSingle yields the
     * first matching row or null.
     */
    public static SystemMenuModel getSystemMenuById(String systemUserId, String systemMenuId) {
        if (StringUtils.isNullOrEmpty(systemUserId)) {
            return null;
        }

        if (StringUtils.isNullOrEmpty(systemMenuId)) {
            return null;
        }

        return new Select().from(SystemMenuModel.class)
                .where("SystemMenuId=? and Owner=?", systemMenuId, systemUserId)
                .executeSingle();
    }
}
