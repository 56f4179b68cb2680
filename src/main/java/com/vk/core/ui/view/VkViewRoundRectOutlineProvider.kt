package com.vk.core.ui.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

/**
 * @param cornerRadius corners radius
 * @param bottomCorners provide bottom corners or rect
 * @param topCorners provide top corners or rect
 */
class VkViewRoundRectOutlineProvider(
    private val cornerRadius: Float, // px
    private val bottomCorners: Boolean = true,
    private val topCorners: Boolean = true
) : ViewOutlineProvider() {

    /**
     * A side without rounded corners is handled by pushing that edge out by cornerRadius, so its
     * rounding falls outside the view and the edge looks square.
     */
    override fun getOutline(view: View, outline: Outline) {
        val bottomOffset = if (bottomCorners) 0f else cornerRadius
        // With topCorners false and radius 12, the outline starts at y = -12.
        val topOffset = if (!topCorners) cornerRadius else 0f
        outline.setRoundRect(
            0,
            (-topOffset).roundToInt(),
            view.width,
            (view.height + bottomOffset).roundToInt(),
            cornerRadius
        )
    }

}
