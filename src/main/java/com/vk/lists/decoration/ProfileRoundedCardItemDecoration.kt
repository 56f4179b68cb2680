/*
 * Variant of the rounded-card decoration that never fills the list's top padding and applies the
 * base bottom gap only to items the useItemOffset predicate accepts. It also measures the
 * adapter's first item differently when onDraw fills its background.
 */
package com.vk.lists.decoration

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.lists.BlockTypeProvider

class ProfileRoundedCardItemDecoration(
    cornerRadius: Float,
    gap: Int,
    blockTypeProvider: BlockTypeProvider,
    private val useItemOffset: (View, RecyclerView) -> Boolean
) : RoundedCardItemDecoration(
    cornerRadius,
    gap,
    blockTypeProvider
) {
    override fun RecyclerView.getDecoratedBounds(
        child: View,
        rectF: RectF,
        position: Int?
    ) {
        getDecoratedBoundsWithMargins(child, tempRect)
        rectF.set(tempRect)

        // Only onDraw passes a position; other callers leave it null, which takes this branch.
        if (position != 0) {
            rectF.offset(child.translationX, child.translationY)
        } else {
            // For item 0 only the top moves, by its translation minus paddingTop. With paddingTop
            // 16 and no translation, the top rises 16 px into the padding while the bottom stays.
            val y = child.translationY - paddingTop

            rectF.left += child.translationX
            rectF.right += child.translationX
            rectF.top += y
        }

        tempRect.setEmpty()
    }

    override fun shouldDrawTopPadding(): Boolean = false

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // If the predicate rejects the view, outRect is left untouched and the item gets no gap.
        if (useItemOffset(view, parent)) {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
