package com.vk.core.ui.floating_view.swipes

import android.view.MotionEvent
import android.view.View

/**
 * How a floating view follows a finger: the touch events of one gesture, in order.
 */
interface SwipeStrategy {
    fun onActionDown(view: View, e: MotionEvent)

    fun onActionMove(view: View, e: MotionEvent)

    fun onActionUp(view: View, e: MotionEvent)
}
