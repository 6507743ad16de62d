/*
 * RelativeLayout that takes every touch for itself, so its children never receive touch events.
 * Events go to this layout's own onTouchEvent instead.
 */
package com.priledor.collagemaker.instacollage.photoeditor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoClickView extends RelativeLayout {
    @SuppressWarnings("unused")
    public NoClickView(Context context) {
        super(context);
    }

    public NoClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN keeps the whole gesture away from the children.
        return true;
    }
}
