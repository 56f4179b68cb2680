/*
 * Swipes a view sideways. Once the finger passes the touch slop, the move that enters Dragging
 * shifts translationX. On release, a fast horizontal fling or a drag past dismissFactor × width
 * sends the view off toward the side it is on and dismisses it. Otherwise the view animates back
 * to 0.
 */
package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeStrategy
import com.vk.core.ui.floating_view.swipes.machine.Dragging
import com.vk.core.ui.floating_view.swipes.machine.Flinging
import com.vk.core.ui.floating_view.swipes.machine.Resetting
import java.lang.Math.signum
import kotlin.math.abs

class HorizontalSwipeStrategy(
    onTouch: (MotionEvent) -> Unit,
    onRelease: (MotionEvent) -> Unit,
    onSwiped: (view: View) -> Unit,
    onDismiss: (view: View) -> Unit,
    dismissFactor: Float,
    touchSlopFactor: Float
) : BaseSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {
    override fun getResetInitialPosition(view: View): Float = view.translationX

    override fun onActionMove(view: View, e: MotionEvent) {
        val dx = (e.x - initialPosition.x)
        val dy = (e.y - initialPosition.y)
        // Scales the system slop. For example, a scaledTouchSlop of 16 with touchSlopFactor 1.5
        // gives 24 px.
        val slop = this.getConfig(view).scaledTouchSlop * touchSlopFactor

        fun applyDragOffset() {
            view.translationX += dx
        }

        // Compares squared distances so no square root is needed. For example, dx 20 and dy 10
        // give 500, which is not above 576 (24²), so the move stays below the slop.
        if (dx * dx + dy * dy > slop * slop) {
            // applyDragOffset runs only on the transition into Dragging. It shifts the view by the dx
            // measured at that moment.
            machine.transformTo(Dragging, onTransitionAction = ::applyDragOffset)
            // Velocity samples are recorded only after the slop is passed.
            velocityTracker?.addMovement(e)
        }
    }

    override fun onActionUp(view: View, e: MotionEvent) {
        var width = 0
        fun spedUp() {
            // The end point is 1.5 × width in the direction of translationX. With width 400 and
            // translationX -50 the view goes to -600. If translationX is exactly 0, signum is 0
            // and the end point is 0.
            reset(view, (1.5f * width) * signum(view.translationX), true)
        }

        fun dismissed() {
            reset(view, (1.5f * width) * signum(view.translationX), true)
        }

        fun standard() =
            machine.transformTo(Resetting) {
                reset(view)
            }

        width = view.measuredWidth
        velocityTracker?.let {
            // A units value of 1000 gives velocity in pixels per second.
            it.computeCurrentVelocity(1000)
            val threshold = dismissFactor * width
            // A fling faster than 700 px/s either way is checked before position, and it wins only
            // if transformTo(Flinging) returns true.
            if (abs(it.xVelocity) > 700f && machine.transformTo(Flinging)) {
                spedUp()
            } else if ((view.translationX < -threshold || threshold < view.translationX) && machine.transformTo(Flinging)) {
                dismissed()
            } else {
                standard()
            }
            it.recycle()
        }
        // Lets the parent intercept touches again, undoing the request made in onActionDown.
        view.parent?.requestDisallowInterceptTouchEvent(false)
        onRelease(e)
    }

    override val resetDuration: Long = 250L

    override fun onResetAnimationUpdate(view: View, animator: ValueAnimator) {
        // Each animation frame writes the animated value into translationX.
        view.translationX = animator.animatedValue as Float
    }
}
