/*
 * Sizes a sheet from the height its content actually uses, with a preset height, a minimum
 * expanded height and a snap ratio that callers can change at runtime. Returns the unused gap
 * above the chosen content height.
 */
package com.vk.core.ui.bottomsheet.internal

import com.vk.core.util.Screen

class DynamicContentSnapStrategy @JvmOverloads constructor(
        val animateLayoutChanges: Boolean = true,
        private val continueSettlingIfContentHeightChanges: Boolean = false,
        private val defaultMinExpandedHeight: Int = DEFAULT_PRESET_HEIGHT
) : ContentSnapStrategy() {

    var presetHeight: Int = 0
    var minHeightRatio = 0.0f
    var snapRatio = DEFAULT_SNAP_RATIO

    override fun animateLayoutChanges(): Boolean {
        return animateLayoutChanges
    }

    override fun continueSettlingIfContentHeightChanges(): Boolean {
        return continueSettlingIfContentHeightChanges
    }

    override fun measureContentHeight(
            unusedHeight: Int,
            availableHeight: Int,
            parentWidth: Int
    ): Int {
        val contentHeight = availableHeight - unusedHeight
        // A ratio in the open range 0 to 1 overrides the default minimum; 0.25 of 1000 gives 250.
        val minExpandedHeight = if (minHeightRatio > 0f && minHeightRatio < 1f) {
            (availableHeight * minHeightRatio).toInt()
        } else {
            defaultMinExpandedHeight
        }

        // With availableHeight 1000 and unusedHeight 300, the content height is 700, which lies
        // between the minimum and 900, so the method returns 300; content of 950 becomes 1000 and
        // returns 0.
        val desiredHeight = when {
            presetHeight > 0 -> presetHeight
            contentHeight < minExpandedHeight -> minExpandedHeight
            contentHeight > (availableHeight * MAX_CONTENT_RATIO) -> availableHeight
            else -> contentHeight
        }
        return (availableHeight - desiredHeight)
    }

    /**
     * A snap point at snapRatio is offered only when content fills more than 90 percent of the
     * height.
     */
    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int =
            if (availableHeight - unusedHeight > availableHeight * MAX_CONTENT_RATIO) {
                (availableHeight * snapRatio).toInt()
            } else {
                0
            }

    private companion object {
        private val DEFAULT_PRESET_HEIGHT = Screen.dp(254)
        private const val MAX_CONTENT_RATIO = 0.9f
        private const val DEFAULT_SNAP_RATIO = 0.777f
    }

}
