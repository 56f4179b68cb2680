package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** My collections: half the spacings on each side of every item, so neighbours are a full spacing apart. */
class MainMyCollectionDecoration(private val topBottomSpacing: Int, private val startEndSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = startEndSpacing / 2
        outRect.right = startEndSpacing / 2
        outRect.top = topBottomSpacing / 2
        outRect.bottom = topBottomSpacing / 2
    }
}
