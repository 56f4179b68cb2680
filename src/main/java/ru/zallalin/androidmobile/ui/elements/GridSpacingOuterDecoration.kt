package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Grid of spanCount columns: horizontalSpacing outside the first and last columns, verticalSpacing above the first row and below the last. */
class GridSpacingOuterDecoration(private val spanCount: Int, private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        val lastRow = (state.itemCount - 1) / spanCount
        if (column == 0) outRect.left = horizontalSpacing
        if (column == spanCount - 1) outRect.right = horizontalSpacing
        if (position < spanCount) outRect.top = verticalSpacing
        if (position / spanCount == lastRow) outRect.bottom = verticalSpacing
    }
}
