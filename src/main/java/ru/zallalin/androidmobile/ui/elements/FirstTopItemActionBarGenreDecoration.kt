package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import android.util.TypedValue

/** Vertical list under an overlaid action bar and the genre title: the action bar height and the outer margin above the first item. */
class FirstTopItemActionBarGenreDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val spacing = context?.let {
        val value = TypedValue()
        val actionBar = if (it.theme.resolveAttribute(android.R.attr.actionBarSize, value, true))
            TypedValue.complexToDimensionPixelSize(value.data, it.resources.displayMetrics) else 0
        actionBar + it.resources.getDimensionPixelSize(R.dimen.decoration_outer_margin)
    } ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = spacing
    }
}
