/*
 * Lays out every row of a ListAdapter side by side in one horizontal LinearLayout inside a scroll
 * view. Setting a new adapter, or any change the adapter reports, removes all rows and asks the
 * adapter for every view again with a null convertView. Nothing is recycled, so the cost grows
 * with the item count. Enabled rows get a click handler that passes the position and the adapter's
 * item id to the listener current at click time.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按 ListAdapter 的内容横向排列，可左右滚动。适合条目不多的场合（不复用条目视图）。
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(HorizontalListView parent, View view, int position, long id);
    }

    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * This observer is registered only on the current adapter. A change and an invalidation both
     * rebuild the whole row set in the same way.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The old adapter's observer is removed first, so its later changes no longer rebuild this
     * view. Passing null leaves the list empty.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void populate() {
        mContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, mContainer);
            if (mAdapter.isEnabled(i)) {
                // The listener is read when the click happens, so a listener set after the adapter
                // still works.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(HorizontalListView.this, child, position,
                                    mAdapter.getItemId(position));
                        }
                    }
                });
            }
            mContainer.addView(child);
        }
    }
}
