/*
 * Fetches the mobile menu tree and per-menu badge counts from the server and mirrors them into the
 * local SystemMenuModel table, with rows owned by the current user's id. syncSystemMenus fetches
 * the tree first. Then, inside one ActiveAndroid transaction, it deletes the user's rows, saves
 * the tree depth-first and stores the sync time and style on the user record. syncSystemMenuBadges
 * writes server badge counts into existing rows, matched by menu code. Both fetches cast the held
 * Context to BaseActivity to reach its REST client, so getInstance must be given an activity of
 * that type.
 */
package cn.com.garrolix.xrm.menu;

import android.content.Context;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.xrm.user.SystemUserModel;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one manager per Context, cached in a static map; the map is cleared whenever a manager
 * for a new Context is created, so only the latest Context is held.
 */
public class SystemMenuManager {
    /**
     * Held for the server URL and, through a BaseActivity cast, the REST client used by both fetch
     * methods.
     */
    private Context mContext;
    private static final HashMap<Context, SystemMenuManager> sMenuManagers = new HashMap<Context, SystemMenuManager>();

    private SystemMenuManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null for a null context. A manager built for an earlier context is dropped from the
     * map, but a caller still holding it can keep using it.
     */
    public synchronized static SystemMenuManager getInstance(Context context) {
        if (context == null) {
            return null;
        }

        if (sMenuManagers.get(context) == null) {
            sMenuManagers.clear();
            sMenuManagers.put(context, new SystemMenuManager(context));
        }
        return sMenuManagers.get(context);
    }

    /**
     * 同步系统菜单
     *
     * @throws IOException
     */
    public void syncSystemMenus() throws IOException {
        // A non-zero server error code throws here, before the transaction opens, so local menus
        // stay untouched.
        MobileSystemMenuModel menuModel = getSyncSystemMenus();
        if (menuModel == null) {
            return;
        }

        ActiveAndroid.beginTransaction();
        try {
            // 清空并重新保存系统菜单
            String systemUserId = CurrentUser.getInstance().getId();
            // A missing or empty menu list keeps the existing local menus rather than wiping them,
            // yet the sync time and style below are still written.
            if (menuModel.getSystemMenuList() != null
                    && menuModel.getSystemMenuList().size() > 0) {
                // 先清空，再保存
                deleteAllSystemMenus();
                recursionSaveSystemMenus(menuModel.getSystemMenuList());
            }
            // 保存同步时间与样式
            SystemUserModel.updateSystemMenuSyncTime(systemUserId, menuModel.getSystemMenuSyncTime());
            SystemUserModel.updateSystemMenuStyle(systemUserId, menuModel.getSystemMenuStyle());

            // Any exception before this point skips it, so endTransaction rolls back and the
            // delete is undone, keeping the old menus.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private MobileSystemMenuModel getSyncSystemMenus() throws IOException {
        // 从服务器获取移动端菜单
        String url = null;
        try {
            url = AppUtils.getServerUrl(mContext) + "api/PortalMenu/MobileMenu/{0}"
                    + URLEncoder.encode("", "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // getObjectSync parses the whole response into the container; its data field holds the
        // menu model.
        MobileMenuContainer container = ((BaseActivity) mContext).getRestClient()
                .getObjectSync(url, MobileMenuContainer.class);

        // Server-side failures surface as RuntimeException, not IOException, so callers catching
        // only IOException will not catch them.
        if (container.getErrorCode() != 0) {
            throw new RuntimeException(container.getMessage());
        }

        return container.getData();
    }

    /**
     * 同步系统菜单Badge
     *
     * @throws IOException
     */
    public void syncSystemMenuBadges() throws IOException {
        // A null or empty badge list returns before any transaction is opened.
        List<SystemMenuBadgeModel> badges = getSystemMenuBadges();
        if (badges == null || badges.size() == 0) {
            return;
        }

        ActiveAndroid.beginTransaction();
        try {
            for (SystemMenuBadgeModel badge : badges) {
                // The where clause filters only by code, so every row with that code is updated
                // whatever its owner; a code with no local row changes nothing.
                new Update(SystemMenuModel.class)
                        .set("SystemMenuBadge=?", badge.getSystemMenuBadge())
                        .where("SystemMenuCode=?", badge.getSystemMenuCode())
                        .execute();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private List<SystemMenuBadgeModel> getSystemMenuBadges() throws IOException {
        // Unlike the menu fetch, this response is read as a bare array with no error-code wrapper
        // to check.
        String url = AppUtils.getServerUrl(mContext) + "api/SystemMenu/GetBadges";

        return ((BaseActivity) mContext).getRestClient().getArraySync(url, SystemMenuBadgeModel.class);
    }

    /**
     * Walks the tree depth-first, saving each parent before its children. A menu with an empty id
     * is skipped together with its whole subtree, because the recursive call sits after the
     * continue.
     */
    private void recursionSaveSystemMenus(List<SystemMenuModel> menus) {
        if (menus == null || menus.size() == 0) {
            return;
        }

        String systemUserId = CurrentUser.getInstance().getId();

        for (SystemMenuModel model : menus) {
            String id = model.getSystemMenuId();
            if (StringUtils.isNullOrEmpty(id)) {
                continue;
            }
            // An existing row is updated in place and keeps its primary key and badge. A new row
            // gets only id and owner here, so its badge keeps the int default 0 until the next
            // badge sync.
            SystemMenuModel existsModel = SystemMenuModel.getSystemMenuById(systemUserId, id);
            if (existsModel == null) {
                existsModel = new SystemMenuModel();
                existsModel.setSystemMenuId(id);
                existsModel.setOwner(systemUserId);
            }
            existsModel.setSystemMenuCode(model.getSystemMenuCode());
            existsModel.setSystemMenuName(model.getSystemMenuName());
            existsModel.setParentSystemMenuId(model.getParentSystemMenuId());
            // 冗余了上级菜单编码
            existsModel.setParentSystemMenuCode(model.getParentSystemMenuCode());
            existsModel.setSystemMenuUrl(model.getSystemMenuUrl());
            existsModel.setSystemMenuIcon(model.getSystemMenuIcon());
            existsModel.setDisplayOrder(model.getDisplayOrder());

            existsModel.save();

            recursionSaveSystemMenus(model.getChildren());
        }
    }

    private void deleteAllSystemMenus() {
        String systemUserId = CurrentUser.getInstance().getId();
        // Limited to the current user's rows, unlike clearLocalMenus.
        new Delete().from(SystemMenuModel.class).where("Owner=?", systemUserId).execute();
    }

    /**
     * 清除本地菜单
     */
    public void clearLocalMenus() {
        ActiveAndroid.beginTransaction();
        try {
            // No owner filter, so rows of every user are removed.
            new Delete().from(SystemMenuModel.class).execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

}
