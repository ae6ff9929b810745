/*
 * A LinearLayout that intercepts touch events from its children while canTouch is true; with the
 * default false, children receive them.
 */
package com.bralaren.direktwetter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TouchLinearLayout : LinearLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var canTouch:Boolean = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return canTouch
    }
}
