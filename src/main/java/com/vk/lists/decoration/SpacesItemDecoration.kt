/*
 * Gives each item fixed start, top, end and bottom spacing, mapping start and end to left and
 * right by the view's layout direction. Items of excluded view types get no spacing at all. So do
 * the first and last adapter items when drawFirst or drawLast is off. The excluded set is changed
 * through the add and remove methods and read on every getItemOffsets call.
 */
package com.vk.lists.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val spaceStart: Int,
    private val spaceTop: Int,
    private val spaceEnd: Int,
    private val spaceBottom: Int
) : RecyclerView.ItemDecoration() {
    private val excludedViewTypes = HashSet<Int>()
    var drawFirst: Boolean = true
    var drawLast: Boolean = true

    constructor(space: Int) : this(space, space, space, space)

    /**
     * For example, (8, 4) gives 8 at start and end and 4 at top and bottom.
     */
    constructor(horizontalSpace: Int, verticalSpace: Int) : this(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace)

    fun addExcludedViewType(excludedViewType: Int) {
        excludedViewTypes.add(excludedViewType)
    }

    fun removeExcludedViewType(excludedViewType: Int) {
        excludedViewTypes.remove(excludedViewType)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        // In right-to-left layouts the start side is on the right, so spaceStart goes to
        // outRect.right.
        val isRtl = view.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The adapter's view type is looked up only when some type is excluded.
        if (!this.excludedViewTypes.isEmpty()) {
            val viewType = parent.adapter?.getItemViewType(position)
            if (viewType != null && excludedViewTypes.contains(viewType))
                return
        }
        // Returning leaves outRect as given, so a skipped item gets no spacing on any side, not
        // just the outer one. In a one-item list, either flag turned off removes all spacing.
        if (position == 0) {
            if (!drawFirst) return
        }
        // Without an adapter the comparison is against -2, which no position matches, so drawLast
        // has no effect.
        if (position == (parent.adapter?.itemCount ?: -1) - 1) {
            if (!drawLast) return
        }
        outRect.top = spaceTop
        outRect.bottom = spaceBottom
        outRect.left = if (isRtl) spaceEnd else spaceStart
        outRect.right = if (isRtl) spaceStart else spaceEnd
    }
}
