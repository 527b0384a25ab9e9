/*
 * A ListView that, from every constructor, stacks rows from the bottom, scrolls to the last row
 * whenever the data changes, and draws no dividers.
 */
package cn.com.garrolix.xrm.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Message list of the chat screen: newest at the bottom, and it stays scrolled to the end
 * while new messages arrive.
 */
public class ChatListView extends ListView {

    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor has applied any XML attributes, so these settings
     * override a divider or transcript mode given in a layout.
     */
    private void init() {
        setStackFromBottom(true);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        setDivider(null);
    }
}
