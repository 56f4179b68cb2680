package ru.zallalin.androidmobile.ui.elements

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import androidx.annotation.DimenRes


/** The margin of marginDimenRes on both sides of every item. */
class HorizontalMarginItemDecoration(context: Context, @DimenRes marginDimenRes: Int) : RecyclerView.ItemDecoration() {
    private val horizontalMargin = context.resources.getDimension(marginDimenRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMargin
        outRect.left = horizontalMargin
    }
}
