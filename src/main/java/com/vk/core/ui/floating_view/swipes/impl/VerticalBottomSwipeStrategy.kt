/*
 * Drags a view downward from initialTranslationY. Moves that would lift it above its start
 * position are clamped or ignored. On release, a downward fling faster than 500 px/s or a pull
 * past dismissFactor × height sends the view to initialTranslationY + 2.5 × height and dismisses
 * it. Otherwise the view animates back to initialTranslationY.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.machine.Dragging
import com.vk.core.ui.floating_view.swipes.machine.Flinging
import com.vk.core.ui.floating_view.swipes.machine.Resetting
import kotlin.math.abs

class VerticalBottomSwipeStrategy(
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

        // Every move is sampled here, including moves below the slop and moves that are pinned.
        velocityTracker?.addMovement(e)

        // When the finger is above the start point and the view is not below its start, the view
        // is held at its start and the move ends here.
        if (dy < 0f && view.translationY - initialTranslationY <= 0) {
            view.translationY = initialTranslationY
            return
        }

        val slop = this.getConfig(view).scaledTouchSlop * touchSlopFactor

        fun applyDragOffset() {
            // Clamps at the start position. With a start of 0, translation 10 and dy -30, the
            // result would be -20, so 0 is used.
            view.translationY =
                if (view.translationY - initialTranslationY + dy < 0f) initialTranslationY
                else view.translationY + dy
        }

        if (dx * dx + dy * dy > slop * slop) {
            machine.transformTo(Dragging, onTransitionAction = ::applyDragOffset)
        }
    }

    override fun onActionUp(view: View, e: MotionEvent) {
        var height = 0
        fun spedUp() {
            // Example: height 200 and initialTranslationY 40 give an end point of 540.
            reset(view, initialTranslationY + abs(height * 2.5f), true)
        }

        fun dismissed() {
            reset(view, initialTranslationY + abs(height * 2.5f), true)
        }

        fun standard() =
            machine.transformTo(Resetting) {
                reset(view, initialTranslationY)
            }


        height = view.measuredHeight
        velocityTracker?.let {
            it.computeCurrentVelocity(1000)
            val threshold = dismissFactor * height
            // A positive yVelocity means downward, so only a downward fling faster than 500 px/s
            // counts.
            if (it.yVelocity > 0 && abs(it.yVelocity) > 500f && machine.transformTo(Flinging)) {
                spedUp()
            } else if (view.translationY - initialTranslationY > threshold && machine.transformTo(Flinging)) {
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
