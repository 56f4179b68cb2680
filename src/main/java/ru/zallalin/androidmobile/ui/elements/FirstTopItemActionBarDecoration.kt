package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Vertical list under the action bar: the action bar's height above the first item. */
class FirstTopItemActionBarDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val spacing = context?.let {
        val value = TypedValue()
        if (it.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, it.resources.displayMetrics)
        } else 0
    } ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = spacing
    }
}
