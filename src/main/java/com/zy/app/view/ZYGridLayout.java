/*
 * A LinearLayout that is clickable from construction, so it takes touches without a listener set
 * in XML.
 */
package com.zy.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A clickable tile of the home grid.
 */
public class ZYGridLayout extends LinearLayout {

    public ZYGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
