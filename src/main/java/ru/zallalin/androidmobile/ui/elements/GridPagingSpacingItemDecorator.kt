package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Paged grid of spanCount columns: horizontalSpacing between columns, verticalSpacing between rows. */
class GridPagingSpacingItemDecorator(private val spanCount: Int, private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) outRect.top = verticalSpacing
    }
}
