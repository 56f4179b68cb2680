/*
 * Base for bottom sheet sizing policies. onViewSizeChanged asks a subclass for the space left
 * above the content and for a snap height, then writes both into OutParams. Subclasses may also
 * opt into animated layout changes or continued settling.
 */
package com.vk.core.ui.bottomsheet.internal

abstract class ContentSnapStrategy {

    open class OutParams(
            var snapHeight: Int = 0,
            var maxHeight: Int = 0
    )

    open fun animateLayoutChanges(): Boolean {
        return false
    }

    open fun continueSettlingIfContentHeightChanges(): Boolean {
        return false
    }

    fun onViewSizeChanged(unusedHeight: Int,
                          availableHeight: Int,
                          parentHeight: Int,
                          parentWidth: Int,
                          params: OutParams) {

        // Negative results from subclasses are clamped to zero before being stored as maxHeight.
        val contentHeight = Math.max(
                0,
                measureContentHeight(unusedHeight, availableHeight, parentWidth))

        params.maxHeight = contentHeight

        // The snap height is measured against the parent height, not the available height passed
        // to the content measurement.
        params.snapHeight = measureSnapHeight(
                unusedHeight = unusedHeight,
                availableHeight = parentHeight,
                parentWidth = parentWidth)
    }

    protected abstract fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int

    protected abstract fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int
}
