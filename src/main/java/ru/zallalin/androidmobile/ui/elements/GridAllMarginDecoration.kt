package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Grid: half the margin (in pixels) on every side of each item, so neighbours are a full margin apart. */
class GridAllMarginDecoration(private val innerMarginRes: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.set(innerMarginRes / 2, innerMarginRes / 2, innerMarginRes / 2, innerMarginRes / 2)
    }
}
