/*
 * Stand-in for a class of the Baidu face SDK demo module (AmountView), written for this project; not the vendor's code.
 * A plain LinearLayout so layouts that declare it inflate; the app only binds it.
 */
package com.baidu.idl.face.example.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AmountView extends LinearLayout {

    public AmountView(Context context) {
        super(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
