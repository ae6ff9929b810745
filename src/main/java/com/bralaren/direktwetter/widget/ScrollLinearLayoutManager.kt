/*
 * A LinearLayoutManager whose horizontal scrolling is switched by the canScroll flag, so it can be
 * locked until allowed.
 */
package com.bralaren.direktwetter.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ScrollLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * Defaults to false; vertical scrolling is left to the base class.
     */
    var canScroll: Boolean = false

    override fun canScrollHorizontally(): Boolean {
        return canScroll
    }
}
