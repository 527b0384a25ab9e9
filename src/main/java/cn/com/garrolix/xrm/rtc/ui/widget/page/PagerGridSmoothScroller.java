/*
 * Drives a smooth scroll that lands a target item on its page snap position: once the target view
 * is found, the offset comes from the paging layout manager and the duration from a fixed
 * per-pixel speed scaled by screen density.
 */
package cn.com.garrolix.xrm.rtc.ui.widget.page;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * 自定义LinearSmoothScroller<p>
 * 接管{@link #onTargetFound(View, RecyclerView.State, RecyclerView.SmoothScroller.Action)}将会执行滚动动画
 */
public class PagerGridSmoothScroller extends LinearSmoothScroller {

    private RecyclerView mRecyclerView;

    public PagerGridSmoothScroller(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        mRecyclerView = recyclerView;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // With no layout manager, or one that is not a MeetingPageLayoutManager, the action is not
        // updated here.
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager instanceof MeetingPageLayoutManager) {
            final MeetingPageLayoutManager pagerLayoutManager = (MeetingPageLayoutManager) layoutManager;
            final int adapterPosition = mRecyclerView.getChildAdapterPosition(targetView);
            final int[] snapOffset = pagerLayoutManager.getSnapOffset(adapterPosition);
            final int dx = snapOffset[0];
            final int dy = snapOffset[1];

            // Duration follows the longer axis; at 480 dpi each pixel takes 60/480 = 0.125 ms, so
            // a 1000 px move takes 125 ms.
            final int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
            // A zero offset gives zero time, so an item already in place is left as is.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

        //匀速滚动
        return 60f / displayMetrics.densityDpi;
    }
}
