/*
 * Draws its text in the given color with no underline and forwards clicks to an optional listener;
 * with no listener a click does nothing.
 */
package com.bralaren.direktwetter.adapter.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(
    private val color: Int,
    private val clickListener: View.OnClickListener? = null
) : ClickableSpan() {
    override fun onClick(widget: View) {
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
