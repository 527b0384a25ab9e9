/*
 * Subclass of corelib's Sidebar that adds nothing; its constructors pass straight through, so
 * layouts can refer to it under this package.
 */
package cn.com.garrolix.xrm.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter index bar of activity_pick_contacts; same as corelib's Sidebar.
 */
public class Sidebar extends cn.com.garrolix.corelib.widget.Sidebar {

    public Sidebar(Context context) {
        super(context);
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Sidebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
