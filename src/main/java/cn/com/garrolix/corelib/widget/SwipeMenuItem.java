/*
 * Holds the settings for one swipe menu button, which SwipeMenuListView reads when it builds that
 * button's TextView. A title is stored either as text or as a string resource id, never both, and
 * each setter clears the other form.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：标题、背景和宽度 (px)
 */
public class SwipeMenuItem {

    private final Context mContext;
    private int mId;
    private String mTitle;
    /** 标题资源，显示时用列表所在页面的 Context 取值（跟随 APP 语言） */
    private int mTitleRes;
    private int mTitleColor;
    /** 标题字号 (px)，0 表示默认 */
    private int mTitleSize;
    private Drawable mBackground;
    /**
     * A width of 0 or less makes the button wrap its title with side padding instead of using a
     * fixed width.
     */
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return getTitle(mContext);
    }

    /**
     * Package-private so the list can resolve the resource with its own Context. A resource id of
     * 0 means the plain text is returned, which may be null.
     */
    String getTitle(Context context) {
        return mTitleRes != 0 ? context.getString(mTitleRes) : mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        mTitleRes = 0;
    }

    public void setTitle(int resId) {
        mTitle = null;
        mTitleRes = resId;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    /**
     * @param titleSize 字号 (px)
     */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * @param width 宽度 (px)
     */
    public void setWidth(int width) {
        mWidth = width;
    }
}
