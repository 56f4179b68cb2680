package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout whose items share the list's width (height, if vertical) equally.
 */
internal class DefaultWidthSpreaderLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        if (lp != null && itemCount > 0) {
            if (orientation == HORIZONTAL) {
                lp.width = (width - paddingStart - paddingEnd) / itemCount
            } else {
                lp.height = (height - paddingTop - paddingBottom) / itemCount
            }
        }
        return super.checkLayoutParams(lp)
    }
}
