/*
 * Draws a column of 27 index labels ("#" then A to Z) and, on touch, maps the finger's Y position
 * to one label and scrolls the attached ListView to the matching adapter section. onMeasure splits
 * the height into equal rows that both onDraw and onTouchEvent rely on. The list's adapter must
 * implement SectionIndexer, either directly or as the adapter wrapped by a HeaderViewListAdapter,
 * and setListView is expected before any touch. An optional hint TextView shows the current label
 * while pressed.
 */
package cn.com.garrolix.corelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.garrolix.corelib.utils.DensityUtils;

/**
 * 通过监听触摸事件来判断在字母区域滑动的点，来确定在列表ListView中显示指定字母分组的位置
 */
public class Sidebar extends View
{
    /**
     * The position of each label in this array is its row number, top to bottom.
     */
    private final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z"};
    /**
     * Background shown while a touch is in progress; cleared on release or cancel.
     */
    private final int BACKGROUND_COLOR_PRESSED = Color.parseColor("#50000000");
    private Paint mPaint;    // 画笔
    private ListView mListView; // ListView
    private TextView mHintTextView;  // 提示文本
    private SectionIndexer mSectionIndexer;
    private int mDrawWidth;    // 字母的宽度
    private int mDrawHeight;    // 字母的高度
    /**
     * Added to section positions because the indexer counts only rows of the wrapped adapter.
     */
    private int mHeaderCount = 0;            //  head的header count
    public Sidebar(Context context)
    {
        super(context);
        init();
    }

    public Sidebar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取画笔在Y轴的距离
        mDrawWidth = this.getMeasuredWidth() / 2;
        // Integer row height, e.g. a 540 px tall view gives 540 / 27 = 20 px per label.
        mDrawHeight = this.getMeasuredHeight() / SECTIONS.length;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Each label is centred horizontally because the paint uses Align.CENTER, and its baseline
        // sits at the bottom of its row, at mDrawHeight * (i + 1).
        super.onDraw(canvas);
        // 绘制每个字母
        for (int i = 0; i < SECTIONS.length; ++i)
            // 将字母绘制到画布中
            canvas.drawText(String.valueOf(SECTIONS[i]), mDrawWidth, mDrawHeight * (i + 1), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (mHintTextView != null)
                    mHintTextView.setVisibility(View.VISIBLE);
                // No break here: ACTION_DOWN falls through into the move handling, so the first
                // touch already scrolls.
                setBackgroundColor(BACKGROUND_COLOR_PRESSED);
            case MotionEvent.ACTION_MOVE:
                // The indexer is read again from the list's adapter if it is still unset.
                if (mSectionIndexer == null)
                    setSectionIndexer();
                // 获取移动的Y轴位置并求出在字母的目录索引
                int sectionIndex = (int) event.getY() / mDrawHeight;
                // Clamp the row so touches below or above the view still pick the last or first
                // label, e.g. with 20 px rows Y = 545 gives 27, clamped to 26 ("Z").
                if (sectionIndex >= SECTIONS.length)
                    sectionIndex = SECTIONS.length - 1;
                else if (sectionIndex < 0)
                    sectionIndex = 0;
                // getSections must return a String array for this cast; the first match found
                // scanning from the end wins, and a label with no matching section leaves the list
                // where it is.
                String[] sections = (String[]) mSectionIndexer.getSections();
                for (int i = sections.length - 1; i > -1; i--)
                    //  先判断默认的是不是一致，一致了直接滚动
                    if (sections[i].equals(SECTIONS[sectionIndex]))
                    {
                        // + mHeaderCount 是因为，这个地方还有一个headerview ，因此实际的position是需要加上这个index 的位置
                        mListView.setSelection(mHeaderCount + mSectionIndexer.getPositionForSection(i));
                        break;
                    }
                // The hint text below still updates even when no section matched.
                invalidate();
                if (mHintTextView != null)
                    mHintTextView.setText(SECTIONS[sectionIndex]);
                break;
            // Both release and cancel restore the transparent background and hide the hint.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                invalidate(); // 这个地方是在结束的时候，做一个刷新
                if (mHintTextView != null)
                    mHintTextView.setVisibility(GONE);
            default:
                break;
        }
        super.onTouchEvent(event);
        // Returning true claims the gesture so later MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * 更新sidebar 的状态
     *
     * @param listView listview
     */
    public void setListView(ListView listView)
    {
        mListView = listView;
        // The list's adapter should already be set, because the indexer and header count are read
        // from it immediately.
        setSectionIndexer();
    }

    /**
     * 根据当前的listview 获取相应的adapter
     */
    private void setSectionIndexer()
    {
        ListAdapter adapter = mListView.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter when header or footer views are
        // added, so the indexer is the inner adapter.
        if (adapter instanceof HeaderViewListAdapter)
        {
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
            mSectionIndexer = (SectionIndexer) headerAdapter.getWrappedAdapter();
            mHeaderCount = headerAdapter.getHeadersCount();
        }
        else
        {
            mSectionIndexer = (SectionIndexer) mListView.getAdapter();
            mHeaderCount = 0;
        }
    }

    /**
     * 字母分组变化显示的textview
     *
     * @param mHintTextView 文本提示
     */
    public void setHintTextView(TextView mHintTextView)
    {
        this.mHintTextView = mHintTextView;
    }

    /**
     * 初始化
     */
    private void init()
    {
        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(DensityUtils.sp2px(getContext(), 10.0F));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

}
