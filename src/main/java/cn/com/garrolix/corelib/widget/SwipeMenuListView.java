/*
 * Lets each row of a ListView be dragged left to uncover a strip of menu buttons behind it.
 * setAdapter wraps the caller's adapter in MenuAdapter, which places each row view inside a
 * SwipeMenuLayout with a menu that the SwipeMenuCreator fills for that row's view type.
 * onInterceptTouchEvent and onTouchEvent share one state machine: DOWN records the start point and
 * the row, a mostly horizontal move past the touch slop starts a swipe, and lifting the finger
 * snaps the row open or shut. At most one row is open at a time, tracked by mOpenLayout and
 * mOpenPosition.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可侧滑显示菜单的 ListView：向左滑动一行显示该行的菜单（由 SwipeMenuCreator 创建），
 * 点击菜单项回调 OnMenuItemClickListener；点击其它位置关闭已打开的菜单。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @param position 行在 Adapter 中的位置
         * @param menu     该行的菜单
         * @param index    菜单项的序号
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * In STATE_NONE, ListView handles the gesture. In STATE_SWIPE, moves go to the touched row. In
     * STATE_CONSUME, the whole gesture is swallowed.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    /** 本次触摸只用于关闭已打开的菜单 */
    private static final int STATE_CONSUME = 2;

    private final int mTouchSlop;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private int mTouchState = STATE_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * Holds the row offset when the swipe began, so a drag that starts on an open row continues
     * from its open position.
     */
    private int mStartOffset;
    private SwipeMenuLayout mTouchLayout;
    private SwipeMenuLayout mOpenLayout;
    /**
     * Holds the adapter position of the open row. getView uses it to tell whether a recycled
     * layout still shows that row.
     */
    private int mOpenPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeMenu();
        // ListView only ever receives the wrapper, so every row it builds is a SwipeMenuLayout. A
        // null adapter is passed on as null.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * 关闭已打开的菜单
     */
    public void closeMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.setOffset(0);
        }
        mOpenLayout = null;
        mOpenPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Returning true on DOWN makes ListView send the rest of this gesture to
                // onTouchEvent, where STATE_CONSUME swallows it. As a result, the tap that closes
                // a menu never clicks a row or a child view.
                if (mTouchState == STATE_CONSUME) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting once a swipe starts takes the gesture away from a clickable child
                // in the row. A child that saw the DOWN then receives ACTION_CANCEL.
                if (mTouchState == STATE_NONE && startSwipeIfNeeded(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // STATE_CONSUME lasts until the finger lifts or the gesture is cancelled, then falls back
        // to STATE_NONE for the next gesture.
        if (mTouchState == STATE_CONSUME) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = STATE_NONE;
            }
            return true;
        }
        if (mTouchState == STATE_NONE && action == MotionEvent.ACTION_MOVE) {
            // Rows without clickable children send their events here directly.
            startSwipeIfNeeded(ev);
        }
        if (mTouchState == STATE_SWIPE) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging left raises the offset. Example: a finger moving from x=300 to
                    // x=240 on a row that started at offset 0 asks for 60, and setOffset clamps
                    // that to the range 0 to the menu width.
                    mTouchLayout.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    settle(mTouchLayout);
                    mTouchState = STATE_NONE;
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = STATE_NONE;
        mTouchLayout = findLayoutAt(ev.getX(), ev.getY());
        if (mOpenLayout != null) {
            boolean onOpenMenu = mTouchLayout == mOpenLayout
                    && mOpenLayout.isOnMenu(ev.getX() - mOpenLayout.getLeft());
            // A touch anywhere except the open row's visible menu closes the menu and swallows the
            // gesture. A touch on the menu itself is left to its buttons.
            if (!onOpenMenu) {
                closeMenu();
                mTouchState = STATE_CONSUME;
            }
        }
    }

    private boolean startSwipeIfNeeded(MotionEvent ev) {
        if (mTouchLayout == null || !mTouchLayout.hasMenu()) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Example with a slop of 16: a move of dx=-20, dy=5 starts a swipe, while dx=-20, dy=25 is
        // mostly vertical and is left to list scrolling.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // A rightward drag on a closed row has nothing to close, so it is left to ListView.
        if (dx > 0 && mTouchLayout.getOffset() == 0) {
            return false;
        }
        mTouchState = STATE_SWIPE;
        mStartOffset = mTouchLayout.getOffset();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // Drop the list's own pressed / long-press tracking for this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // A copy is cancelled instead of ev itself because the caller keeps using ev. The copy is
        // recycled straight afterwards.
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    private void settle(SwipeMenuLayout layout) {
        // Past half the menu width the row opens fully. With a 200 px menu, releasing at 101 opens
        // the row to 200, while releasing at 100 closes it to 0.
        if (layout.getOffset() > layout.getMenuWidth() / 2) {
            layout.setOffset(layout.getMenuWidth());
            // Opening a second row shuts the previous one, so at most one row is open.
            if (mOpenLayout != null && mOpenLayout != layout) {
                mOpenLayout.setOffset(0);
            }
            mOpenLayout = layout;
            mOpenPosition = layout.mPosition;
        } else {
            layout.setOffset(0);
            if (mOpenLayout == layout) {
                mOpenLayout = null;
                mOpenPosition = INVALID_POSITION;
            }
        }
    }

    private SwipeMenuLayout findLayoutAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    private void onMenuItemClick(SwipeMenuLayout layout, int index) {
        int position = layout.mPosition;
        SwipeMenu menu = layout.mMenu;
        // The row is closed before the callback, so a listener that changes the data sees no open
        // row. The extra setOffset(0) also covers a row that is not the one recorded as open.
        closeMenu();
        layout.setOffset(0);
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    /**
     * 一行：菜单在右侧底层，内容在上层，向左平移内容显示菜单
     */
    private class SwipeMenuLayout extends FrameLayout {

        private final LinearLayout mMenuView;
        private View mContent;
        private SwipeMenu mMenu;
        private int mPosition;
        private int mOffset;

        SwipeMenuLayout(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            mMenuView.setVisibility(INVISIBLE);
            addView(mMenuView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }

        View getContent() {
            return mContent;
        }

        void setContent(View content) {
            if (mContent == content) {
                return;
            }
            if (mContent != null) {
                mContent.setTranslationX(0);
                removeView(mContent);
            }
            // A view can have only one parent, so it is detached from wherever the wrapped adapter
            // left it.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // Only an exact height from the row's own layout params is kept; MATCH_PARENT or
            // missing params become WRAP_CONTENT. The width always fills the row.
            int height = lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            mContent = content;
            // Added after the menu, so it is drawn above it and gets touches first.
            addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            content.setTranslationX(-mOffset);
        }

        void setMenu(SwipeMenu menu) {
            mMenu = menu;
            mMenuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                mMenuView.addView(createItemView(items.get(i), i));
            }
            setOffset(0);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle(SwipeMenuListView.this.getContext()));
            view.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
            }
            Drawable background = item.getBackground();
            if (background != null) {
                // Each row needs its own drawable instance.
                Drawable.ConstantState state = background.getConstantState();
                view.setBackground(state != null ? state.newDrawable().mutate() : background);
            }
            if (item.getWidth() <= 0) {
                // With no fixed width, the button wraps its title plus 16 dp on each side, for
                // example 32 px at density 2.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                view.setPadding(padding, 0, padding, 0);
            }
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            return view;
        }

        boolean hasMenu() {
            return mMenuView.getChildCount() > 0;
        }

        int getMenuWidth() {
            // Before layout the menu view has width 0, so the fixed widths from the buttons'
            // layout params are summed instead. WRAP_CONTENT buttons count as 0 in that sum.
            int width = mMenuView.getWidth();
            if (width == 0) {
                for (int i = 0; i < mMenuView.getChildCount(); i++) {
                    width += Math.max(0, mMenuView.getChildAt(i).getLayoutParams().width);
                }
            }
            return width;
        }

        int getOffset() {
            return mOffset;
        }

        void setOffset(int offset) {
            // The offset is clamped to the edges. With a 150 px menu, 180 becomes 150 and -10
            // becomes 0.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            if (mContent != null) {
                mContent.setTranslationX(-mOffset);
            }
            mMenuView.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }

        /**
         * @param x 相对本行左边的横坐标
         */
        boolean isOnMenu(float x) {
            // True only for an x inside the strip of width mOffset at the row's right edge, which
            // is the part of the menu the shifted content has uncovered.
            return mOffset > 0 && x >= getWidth() - mOffset;
        }
    }

    /**
     * 把原 Adapter 的每一行包进 SwipeMenuLayout
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows come back as SwipeMenuLayout, so the wrapped adapter is offered the
            // old inner content view as its convertView.
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, layout != null ? layout.getContent() : null, parent);
            if (layout == null) {
                layout = new SwipeMenuLayout(getContext());
            }
            layout.setContent(content);
            int viewType = mAdapter.getItemViewType(position);
            // A recycled row of another view type gets a menu built for this row's type.
            if (layout.mMenu == null || layout.mMenu.getViewType() != viewType) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(viewType);
                // Without a creator the menu stays empty, so hasMenu is false and the row cannot
                // be swiped.
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout.setMenu(menu);
            }
            layout.mPosition = position;
            // A recycled layout that held the open row now shows another position. It is therefore
            // no longer treated as open, and it is closed below.
            if (layout == mOpenLayout && position != mOpenPosition) {
                mOpenLayout = null;
            }
            // Every row except the open one is forced shut, so recycling never carries an offset
            // over to another item.
            if (layout != mOpenLayout) {
                layout.setOffset(0);
            }
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
