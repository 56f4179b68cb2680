package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Horizontal list: left before the first item, right after the last one. */
class LeftRightOuterSpacingDecorator(private val left: Int, private val right: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        if (position == 0) outRect.left = left
        if (position == last) outRect.right = right
    }
}
