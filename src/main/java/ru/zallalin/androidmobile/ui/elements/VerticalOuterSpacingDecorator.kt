package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Vertical list: horizontalOuterSpacing on both sides of every item, verticalOuterSpacing above the first and below the last. */
class VerticalOuterSpacingDecorator(private val verticalOuterSpacing: Int, private val horizontalOuterSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = horizontalOuterSpacing
        outRect.right = horizontalOuterSpacing
        if (position == 0) outRect.top = verticalOuterSpacing
        if (position == last) outRect.bottom = verticalOuterSpacing
    }
}
