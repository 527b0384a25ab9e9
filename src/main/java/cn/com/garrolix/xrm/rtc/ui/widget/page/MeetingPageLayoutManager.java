/*
 * Arranges a RecyclerView's items into pages of rows by columns, with a single horizontal offset,
 * mOffsetX, as its whole scroll state. fill works out from that offset which one or two pages show
 * and places each of their items in its cell. scrollHorizontallyBy moves the offset within its
 * range, and onLayoutChildren rescales it when the size changes. Snapping goes through
 * smoothScrollToPage, which is called by the fling listener installed on attach and by the idle
 * scroll state.
 */
package cn.com.garrolix.xrm.rtc.ui.widget.page;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays items out in pages of rows x columns, filled row by row, pages side by side. Scrolls
 * horizontally and always comes to rest on a whole page: a fling turns one page, a slow drag
 * settles on the nearest page.
 */
public class MeetingPageLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final int mRows;
    private final int mColumns;
    /**
     * Items per page. The constructor clamps rows and columns to at least 1, so this is never 0
     * and no division by it divides by zero.
     */
    private final int mOnePageSize;

    /**
     * Horizontal scroll offset in px; page n starts at n * page width.
     */
    private int mOffsetX;
    /**
     * Page width at the last layout, kept so that a new width can move the offset to the same
     * page.
     */
    private int mLastPageWidth;
    /**
     * Set only between attach and detach; smoothScrollToPage does nothing while it is null.
     */
    private RecyclerView mRecyclerView;
    private final Rect mDecorInsets = new Rect();

    private final RecyclerView.OnFlingListener mFlingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = getPageWidth();
            if (width <= 0 || getItemCount() == 0) {
                return false;
            }
            // One page in the fling's direction from where the drag left off.
            int page = velocityX > 0 ? mOffsetX / width + 1 : (mOffsetX + width - 1) / width - 1;
            smoothScrollToPage(page);
            // Returning true tells RecyclerView the fling is handled, so it runs no free fling of
            // its own.
            return true;
        }
    };

    public MeetingPageLayoutManager(int rows, int columns) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOnePageSize = mRows * mColumns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Only take flings over when no snap helper already does.
        if (view.getOnFlingListener() == null) {
            view.setOnFlingListener(mFlingListener);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The listener is cleared only if it is still this one, which leaves a listener set by
        // other code in place.
        if (view.getOnFlingListener() == mFlingListener) {
            view.setOnFlingListener(null);
        }
        mRecyclerView = null;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    public int getTotalPageCount() {
        // Ceiling division: 13 items at 2 x 3 = 6 per page give 3 pages, and no items give 0
        // pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    public int getCurrentPage() {
        int width = getPageWidth();
        // Rounds to the nearest page: with width 1000, offset 1499 is page 1 and offset 1500 is
        // page 2.
        return width <= 0 ? 0 : (mOffsetX + width / 2) / width;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getMaxOffsetX() {
        // The offset at which the last page starts; with no items it is 0 rather than negative.
        return Math.max(0, (getTotalPageCount() - 1) * getPageWidth());
    }

    private int getPageOffset(int page) {
        return Math.max(0, Math.min(page * getPageWidth(), getMaxOffsetX()));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetX = 0;
            return;
        }
        // There are no predictive animations, so the pre-layout pass places nothing.
        if (state.isPreLayout()) {
            return;
        }
        // Stay on the same page when the size changes; stay in range when items go away.
        int width = getPageWidth();
        if (mLastPageWidth > 0 && width > 0 && width != mLastPageWidth) {
            // Example: when the width changes from 1000 to 800 at offset 2000, page 2 is kept by
            // moving to offset 1600. An offset midway between pages is rounded to the nearest
            // page.
            mOffsetX = (mOffsetX + mLastPageWidth / 2) / mLastPageWidth * width;
        }
        mLastPageWidth = width;
        // If items were removed and fewer pages remain, this pulls the offset back to the last
        // page.
        mOffsetX = Math.max(0, Math.min(mOffsetX, getMaxOffsetX()));
        fill(recycler);
    }

    // Lays out the items of the (at most two) pages that show at the current offset.
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first and only the visible ones are re-added;
        // getViewForPosition takes views back from the scrap when it can.
        detachAndScrapAttachedViews(recycler);
        int width = getPageWidth();
        int height = getPageHeight();
        int itemCount = getItemCount();
        if (width > 0 && height > 0) {
            // Integer division leaves any spare pixels empty at the end of a page; for example,
            // 1000 / 3 gives 333 with 1 px left over.
            int itemWidth = width / mColumns;
            int itemHeight = height / mRows;
            int firstPage = mOffsetX / width;
            // Example with width 900: offset 1300 spans pages 1 and 2, while offset 900 gives page
            // 1 only, because (offset + width - 1) is divided down.
            int lastPage = (mOffsetX + width - 1) / width;
            int end = Math.min(itemCount, (lastPage + 1) * mOnePageSize);
            for (int position = firstPage * mOnePageSize; position < end; position++) {
                int index = position % mOnePageSize;
                // Example with 3 columns of 300 on a 900 page, offset 1300 and 6 items per page,
                // ignoring padding: position 7 (page 1, column 1) gets left -100 and shows in
                // part. Position 6 gets left -400, so its right edge at -100 is skipped by the
                // check below.
                int left = position / mOnePageSize * width + index % mColumns * itemWidth - mOffsetX + getPaddingLeft();
                int top = index / mColumns * itemHeight + getPaddingTop();
                if (left + itemWidth <= getPaddingLeft() || left >= getPaddingLeft() + width) {
                    continue;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                calculateItemDecorationsForChild(child, mDecorInsets);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The exact cell size less decor insets and margins, never below 0.
                int w = Math.max(0, itemWidth - mDecorInsets.left - mDecorInsets.right - lp.leftMargin - lp.rightMargin);
                int h = Math.max(0, itemHeight - mDecorInsets.top - mDecorInsets.bottom - lp.topMargin - lp.bottomMargin);
                child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            }
        }
        // Views that scrolled out of sight go back to the pool.
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        // Walked from the end, since each recycled view leaves the scrap list and would shift the
        // later indices.
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The offset is clamped to [0, max offset]; returning less than dx tells RecyclerView it
        // hit an edge. Example: at offset 1900 with max 2000, a dx of 300 consumes 100. At an edge
        // the method returns 0 without a relayout.
        int newOffset = Math.max(0, Math.min(mOffsetX + dx, getMaxOffsetX()));
        int consumed = newOffset - mOffsetX;
        if (consumed == 0) {
            return 0;
        }
        mOffsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // A drag that ends without a fling settles on the nearest page.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // When the offset already sits on a page boundary, dx is 0 and no scroll starts, so
            // the snap's own return to idle does not loop.
            smoothScrollToPage(getCurrentPage());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps without animation to the start of the page that holds the position; requestLayout
        // lays the views out at the new offset.
        mOffsetX = getPageOffset(position / mOnePageSize);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= state.getItemCount()) {
            return;
        }
        // The scroller is given only the position; computeScrollVectorForPosition tells it which
        // way to go.
        PagerGridSmoothScroller scroller = new PagerGridSmoothScroller(recyclerView);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void smoothScrollToPage(int page) {
        if (mRecyclerView == null || getPageWidth() <= 0) {
            return;
        }
        // getPageOffset clamps, so a page before the first or after the last resolves to the
        // nearest end.
        int dx = getPageOffset(page) - mOffsetX;
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
    }

    /**
     * The scroll (dx, dy) that brings the page holding the position to the start of the view.
     */
    public int[] getSnapOffset(int position) {
        if (position < 0) {
            return new int[]{0, 0};
        }
        // Example: position 13 with 6 items per page is on page 2, so at width 1000 and offset
        // 1300 this returns {700, 0}.
        return new int[]{getPageOffset(position / mOnePageSize) - mOffsetX, 0};
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int dx = getSnapOffset(targetPosition)[0];
        // Only the direction on the x axis: -1, 0 or 1.
        return new PointF(Integer.signum(dx), 0);
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        // These three methods feed scroll bars and canScrollHorizontally: the offset in px, one
        // page as the visible extent, and all pages as the range.
        return mOffsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return getPageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return getTotalPageCount() * getPageWidth();
    }
}
