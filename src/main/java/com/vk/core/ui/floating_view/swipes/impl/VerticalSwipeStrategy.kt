package com.vk.core.ui.floating_view.swipes.impl

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import com.vk.core.ui.floating_view.swipes.BaseSwipeStrategy

/**
 * A swipe along the vertical axis: the view moves and resets by its translationY.
 */
abstract class VerticalSwipeStrategy(
    onTouch: (MotionEvent) -> Unit,
    onRelease: (MotionEvent) -> Unit,
    onSwiped: (view: View) -> Unit,
    onDismiss: (view: View) -> Unit,
    dismissFactor: Float,
    touchSlopFactor: Float
) : BaseSwipeStrategy(onTouch, onRelease, onSwiped, onDismiss, dismissFactor, touchSlopFactor) {

    override fun getResetInitialPosition(view: View): Float = view.translationY

    override fun onResetAnimationUpdate(view: View, animator: ValueAnimator) {
        view.translationY = animator.animatedValue as Float
    }

    override val resetDuration: Long = 250L
}
