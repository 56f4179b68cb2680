package ru.zallalin.androidmobile.ui.elements

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/** A linear layout whose items shrink the farther they stand from the list's centre. */
class CarouselZoomLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private val shrinkAmount = 0.15f
    private val shrinkDistance = 0.9f

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == HORIZONTAL) scaleChildren()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (orientation == VERTICAL) scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val size = if (orientation == HORIZONTAL) width else height
        if (size == 0) return
        val middle = size / 2f
        val fullShrinkDistance = shrinkDistance * middle
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = if (orientation == HORIZONTAL)
                (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            else (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            val d = min(fullShrinkDistance, abs(middle - childMiddle))
            val scale = 1f - shrinkAmount * d / fullShrinkDistance
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
