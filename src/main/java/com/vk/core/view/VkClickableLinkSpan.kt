package com.vk.core.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A link in text that [VkClickableLinksDelegate] highlights and clicks; [color] 0 means the text's
 * own colour.
 */
abstract class VkClickableLinkSpan(
    val link: String?,
    val color: Int = 0,
    val isDrawHighlight: Boolean = true,
) : ClickableSpan() {

    fun hasColor(): Boolean = color != 0

    abstract fun onClick(context: Context?)

    open fun onLongClick(context: Context) = Unit

    override fun onClick(widget: View) = onClick(widget.context)

    override fun updateDrawState(ds: TextPaint) {
        if (hasColor()) ds.color = color
    }
}
