/*
 * Snap strategy that uses the view's own height and reports no snap point.
 */
package com.vk.core.ui.bottomsheet.internal

import android.view.View

class ConsentSnapStrategy(
        private val view: View
) : ContentSnapStrategy() {

    override fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        // A zero height means the view has not been measured yet, so it is measured unconstrained.
        val contentHeight = view.measuredHeight.takeIf { it != 0 }
                ?: view.run {
                    measure(0, 0)
                    measuredHeight
                }

        return availableHeight - contentHeight
    }

    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int = 0
}
