/*
 * Splits the height by an orientation-dependent fraction, using the album value in horizontal
 * orientation and the portrait value otherwise.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import com.vk.core.util.Screen

class DependsOnOrientationSnapStrategy(
        private val context: Context,
        private val percent: Percent
) : ContentSnapStrategy() {

    override fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        // With a fraction of 0.3 and a height of 1000, this returns 700 and the snap height below
        // returns 300.
        return (availableHeight * (1 - percent.getValue(context))).toInt()
    }

    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int {
        return (availableHeight * percent.getValue(context)).toInt()
    }

    class Percent(
            val portrait: Float,
            val album: Float
    ) {
        /**
         * The value is read on every measurement, so a rotation takes effect on the next size
         * change.
         */
        fun getValue(context: Context): Float {
            return if (Screen.isOrientationHorizontal(context)) {
                album
            } else {
                portrait
            }
        }
    }
}
