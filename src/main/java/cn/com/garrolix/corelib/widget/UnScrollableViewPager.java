/*
 * A ViewPager whose touch methods both return false. The pages' own views still get touches, but
 * dragging never changes the page. setCurrentItem(int) always switches pages without animation.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动切换的 ViewPager，只能通过 setCurrentItem 切换页面
 */
public class UnScrollableViewPager extends ViewPager {

    public UnScrollableViewPager(Context context) {
        super(context);
    }

    public UnScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // No page-scroll animation between tabs.
        super.setCurrentItem(item, false);
    }
}
