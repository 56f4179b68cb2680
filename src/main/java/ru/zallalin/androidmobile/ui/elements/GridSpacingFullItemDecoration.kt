package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.GridLayoutManager


/** Grid of cellCount columns: space between cells; a full-width item (a header) gets headerMargin below it. */
class GridSpacingFullItemDecoration(
    private val space: Int,
    private val headerMargin: Int,
    private val cellCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize >= cellCount) {
            outRect.bottom = headerMargin
            return
        }
        val column = params.spanIndex
        outRect.left = column * space / cellCount
        outRect.right = space - (column + 1) * space / cellCount
        outRect.bottom = space
    }
}
