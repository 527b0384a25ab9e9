/*
 * Holds the ordered items of one row's swipe menu and the adapter view type the menu was built
 * for. SwipeMenuListView builds one menu per row and reuses it only while the row's view type
 * matches.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项侧滑菜单：按顺序排列的菜单项，viewType 为该行在 Adapter 中的类型
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        mItems.remove(item);
    }

    /**
     * @return 菜单项列表的副本，遍历时可以增删菜单项
     */
    public List<SwipeMenuItem> getMenuItems() {
        return new ArrayList<>(mItems);
    }

    /**
     * Reads the live list by index, so an index past the end throws IndexOutOfBoundsException.
     */
    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
