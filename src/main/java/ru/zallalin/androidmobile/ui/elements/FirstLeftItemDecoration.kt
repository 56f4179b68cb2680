package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R

/** Horizontal list: the outer margin before the first item. */
class FirstLeftItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val spacing = context?.resources?.getDimensionPixelSize(R.dimen.decoration_outer_margin) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.left = spacing
    }
}
