/*
 * Base class for swipe strategies that move a view with the finger and then animate it away or
 * back. onActionDown records the start point and translationY, gets a new VelocityTracker and
 * stops the parent from intercepting the gesture; subclasses then move the view in onActionMove
 * and choose an outcome in onActionUp. Every outcome ends in reset, which animates from a value
 * the subclass picks to endValue. When that animation ends, onSwiped is called only under
 * execIfCurrent(Flinging), the machine moves to Idle, and onDismiss runs if it was requested.
 */
package com.vk.core.ui.floating_view.swipes

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.vk.core.ui.floating_view.swipes.machine.Flinging
import com.vk.core.ui.floating_view.swipes.machine.Idle
import com.vk.core.ui.floating_view.swipes.machine.Machine

abstract class BaseSwipeStrategy(
    protected val onTouch: (MotionEvent) -> Unit,
    protected val onRelease: (MotionEvent) -> Unit,
    protected val onSwiped: (view: View) -> Unit,
    protected val onDismiss: (view: View) -> Unit,
    protected val dismissFactor: Float,
    protected val touchSlopFactor: Float
) : SwipeStrategy {

    /**
     * Set on every down event; the vertical subclasses measure drag distance from this value.
     */
    var initialTranslationY: Float = 0f
        protected set

    /**
     * A new tracker is obtained on each down event, and subclasses recycle it in onActionUp.
     */
    protected var velocityTracker: VelocityTracker? = null
    protected var config: ViewConfiguration? = null

    protected val machine = Machine()

    protected var initialPosition = PointF(0f, 0f)

    override fun onActionDown(view: View, e: MotionEvent) {
        velocityTracker = VelocityTracker.obtain()
        initialPosition.set(e.x, e.y)
        initialTranslationY = view.translationY
        // Keeps the parent from taking the gesture once it starts; each subclass's onActionUp
        // allows interception again.
        view.parent?.requestDisallowInterceptTouchEvent(true)
        onTouch(e)
    }

    fun reset(view: View, endValue: Float = 0f, dismiss: Boolean = false) {
        val animator = ValueAnimator.ofFloat(getResetInitialPosition(view), endValue).apply {
            duration = this@BaseSwipeStrategy.resetDuration
            addUpdateListener { onResetAnimationUpdate(view, it) }
            interpolator = FastOutLinearInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only calls onSwiped while the state is Flinging, so a plain Resetting
                    // snap-back ends without it.
                    machine.execIfCurrent(Flinging) {
                        onSwiped(view)
                    }
                    // Returns to Idle after every reset animation, whatever the outcome was.
                    machine.transformTo(Idle)
                    if (dismiss)
                        onDismiss(view)
                }
            })
        }
        animator.start()
    }

    abstract fun getResetInitialPosition(view: View): Float

    abstract fun onResetAnimationUpdate(view: View, animator: ValueAnimator)

    abstract val resetDuration: Long

    /**
     * Looks up ViewConfiguration on the first call and caches it, so later move events reuse it.
     */
    protected fun getConfig(view: View) =
        config ?: ViewConfiguration.get(view.context).also { config = it }

}
