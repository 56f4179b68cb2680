/*
 * Sizes a sheet from its view's measured height plus padding, clamped to at least one dp and to
 * the full height once it passes 90 percent, and keeps the remaining gap at least anchorHeight.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View
import com.vk.core.util.Screen

class ContentHeightSnapStrategy(
        val view: View,
        private val verticalPadding: Int = 0,
        private val snapHeight: Int = -1,
        private val anchorHeight: Int = 0,
        private val animateLayoutChanges: Boolean = false,
        private val continueSettlingIfContentHeightChanges: Boolean = false
) : ContentSnapStrategy() {

    private var snapRatio = 0.777f

    override fun animateLayoutChanges(): Boolean {
        return animateLayoutChanges
    }

    override fun continueSettlingIfContentHeightChanges(): Boolean {
        return continueSettlingIfContentHeightChanges
    }

    override fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {

        // Unmeasured views report zero, so they are measured with unconstrained specs.
        val measuredHeight = view.measuredHeight.takeIf { it != 0 }
                ?: view.run {
                    measure(0, 0)
                    measuredHeight
                }

        var contentHeight = measuredHeight + verticalPadding

        if (contentHeight < MIN_HEIGHT) {
            contentHeight = MIN_HEIGHT
        } else if (contentHeight > (availableHeight * (1 - 0.100f))) {
            contentHeight = availableHeight
        }

        // The gap above the content is returned: 1000 - 520 = 480, and never less than
        // anchorHeight.
        return Math.max(availableHeight - contentHeight, anchorHeight)
    }

    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {

        return when {
            snapHeight >= 0 -> {
                snapHeight
            }
            // Without a fixed snapHeight, a snap point at 77.7 percent is used only when content
            // fills more than 90 percent.
            availableHeight - unusedHeight > availableHeight * (1 - 0.100f) -> {
                (availableHeight * snapRatio).toInt()
            }
            else -> {
                0
            }
        }
    }

    private companion object {
        val MIN_HEIGHT: Int = Screen.dp(1)
    }

}
