package ru.zallalin.androidmobile.ui.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Horizontal list: innerSpacing after each item, lastSpacing after the last one. */
class LeftRightLastSpacingDecorator(private val innerSpacing: Int, private val lastSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.right = if (position == last) lastSpacing else innerSpacing
    }
}
