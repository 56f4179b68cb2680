package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R

/** Horizontal list: the inner spacing after every item but the last. */
class MiddleItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val spacing = context?.resources?.getDimensionPixelSize(R.dimen.decoration_inner_margin) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position != state.itemCount - 1) outRect.right = spacing
    }
}
