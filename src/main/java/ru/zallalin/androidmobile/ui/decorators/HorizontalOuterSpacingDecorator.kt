package ru.zallalin.androidmobile.ui.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Horizontal list: spacingLeft before the first item, spacingRight after the last one. */
class HorizontalOuterSpacingDecorator(private val spacingLeft: Int, private val spacingRight: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        if (position == 0) outRect.left = spacingLeft
        if (position == last) outRect.right = spacingRight
    }
}
