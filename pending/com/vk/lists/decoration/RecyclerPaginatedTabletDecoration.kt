/*
 * Fills the left and right padding strips of a paginated list with the theme's page color whenever
 * its empty view or progress view is visible, or its list has no child views. The color is
 * resolved from the theme when the paint is created and again in changeTheme. One reused Rect
 * describes each strip in turn.
 */
package com.vk.lists.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.vk.core.ui.themes.Themable
import com.vk.lists.R
import com.vk.lists.RecyclerPaginatedView
import com.vk.palette.VkThemeHelperBase

class RecyclerPaginatedTabletDecoration : RecyclerPaginatedView.Decoration, Themable {

    companion object {
        private fun resolvePageColor() = VkThemeHelperBase.resolveColor(R.attr.vk_background_page)
    }

    private val paint: Paint = Paint().apply {
        color = resolvePageColor()
    }

    private val clipRect: Rect = Rect()

    override fun changeTheme(){
        paint.color = resolvePageColor()
    }

    override fun onDispatchDrawOver(canvas: Canvas, parent: RecyclerPaginatedView) {
        val emptyView = parent.emptyView
        val progressView = parent.progressView
        val recyclerView = parent.recyclerView

        val hasNoChildren = recyclerView.childCount == 0

        // Padding widths come from the inner list, but the strips span the whole outer view. With
        // width 1000 and right padding 120, the right strip covers x 880 to 1000 at full height.
        if ((emptyView.visibility == View.VISIBLE) || (progressView != null && progressView.visibility == View.VISIBLE) || hasNoChildren) {
            val paddingLeft = recyclerView.paddingLeft

            if (paddingLeft > 0) {
                clipRect.set(0, 0, paddingLeft, parent.height)
                canvas.drawRect(clipRect, paint)
            }

            val paddingRight = recyclerView.paddingRight

            if (paddingRight > 0) {
                clipRect.set(parent.width - paddingRight, 0, parent.width, parent.height)
                canvas.drawRect(clipRect, paint)
            }
        }
    }
}
