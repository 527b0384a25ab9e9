package cn.com.garrolix.corelib.widget;

/**
 * 侧滑列表项 创建
 */
public interface SwipeMenuCreator
{

    /**
     * @param menu 需要按照顺序添加菜单项即可
     */
    void create(SwipeMenu menu);
}
