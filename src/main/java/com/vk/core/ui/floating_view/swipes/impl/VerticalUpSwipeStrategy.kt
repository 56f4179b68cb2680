/*
 * Upward version of the vertical swipe, measured from translationY 0 instead of
 * initialTranslationY. Downward moves are clamped at 0. On release, an upward fling faster than
 * 500 px/s or a drag above -dismissFactor × height sends the view to -2.5 × height and dismisses
 * it. Otherwise the view animates back to 0.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.machine.Dragging
import com.vk.core.ui.floating_view.swipes.machine.Flinging
import com.vk.core.ui.floating_view.swipes.machine.Resetting
import kotlin.math.abs

class VerticalUpSwipeStrategy(
    onTouch: (MotionEvent) -> Unit,
    onRelease: (MotionEvent) -> Unit,
    onSwiped: (view: View) -> Unit,
    onDismiss: (view: View) -> Unit,
    dismissFactor: Float,
    touchSlopFactor: Float
) : VerticalSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    override fun onActionMove(view: View, e: MotionEvent) {
        val dx = (e.x - initialPosition.x)
        val dy = (e.y - initialPosition.y)

        velocityTracker?.addMovement(e)

       // When the finger moves down and the view is at or below 0, the view is pinned at 0 and the
       // move ends here.
       if (dy > 0f && view.translationY >= 0) {
            view.translationY = 0f
            return
        }

        val slop = this.getConfig(view).scaledTouchSlop * touchSlopFactor

        fun applyDragOffset() {
            // Keeps the view at or above 0. For example, translation -10 plus dy 30 would be 20,
            // so 0 is used.
            view.translationY =
                if (view.translationY + dy > 0f) 0f
                else view.translationY + dy
        }

        if (dx * dx + dy * dy > slop * slop) {
            machine.transformTo(Dragging, onTransitionAction = ::applyDragOffset)
        }
    }

    override fun onActionUp(view: View, e: MotionEvent) {
        var height = 0
        fun spedUp() {
            // Example: height 200 gives an end point of -500.
            reset(view, -abs(height * 2.5f), true)
        }

        fun dismissed() {
            reset(view, -abs(height * 2.5f), true)
        }

        fun standard() =
            machine.transformTo(Resetting) {
                reset(view)
            }


        height = view.measuredHeight
        velocityTracker?.let {
            it.computeCurrentVelocity(1000)
            // The threshold is negative. For example, height 200 and dismissFactor 0.25 give -50,
            // so translationY -60 dismisses.
            val threshold = -height * dismissFactor
            // A negative yVelocity means upward, so only an upward fling faster than 500 px/s
            // counts.
            if (it.yVelocity < 0 && abs(it.yVelocity) > 500f && machine.transformTo(Flinging)) {
                spedUp()
            } else if (view.translationY < threshold && machine.transformTo(Flinging)) {
                dismissed()
            } else {
                standard()
            }
            it.recycle()
        }
        view.parent?.requestDisallowInterceptTouchEvent(false)
        onRelease(e)
    }
}
