package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Vertical list: spacing above the first item. */
class TopFirstItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        if (position == 0) outRect.top = spacing
    }
}
