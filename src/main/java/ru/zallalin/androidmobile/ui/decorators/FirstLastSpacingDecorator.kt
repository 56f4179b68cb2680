package ru.zallalin.androidmobile.ui.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView


/** Vertical list: firstSpacing above the first item, lastSpacing below the last one. */
class FirstLastSpacingDecorator(private val firstSpacing: Int, private val lastSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        if (position == 0) outRect.top = firstSpacing
        if (position == last) outRect.bottom = lastSpacing
    }
}
