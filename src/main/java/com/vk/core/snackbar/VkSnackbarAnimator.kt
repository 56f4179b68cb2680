/*
 * Slides a snackbar's content view in and out along the Y axis: from above when isFromTop is set,
 * and from below otherwise. show and hide cancel any running animator before starting another. The
 * two animator fields and the view's visibility together are the state that isVisible reads. When
 * an animation ends, its listeners clear both fields, set the final visibility, then invoke
 * onShowListener or onHideListener. The non-animated paths set visibility directly and invoke the
 * listener at once.
 */
package com.vk.core.snackbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.doOnLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.vk.core.extensions.isVisible
import com.vk.core.util.ViewMeasurer

class VkSnackbarAnimator(
    private val contentView: View,
    private val margin: Int,
    private val isFromTop: Boolean
) {
    /**
     * Non-null only while a show animation runs; hideAnimator is the same for hide.
     */
    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    private val handler = Handler(Looper.getMainLooper())

    var onShowListener: (() -> Unit)? = null
    var onHideListener: (() -> Unit)? = null

    /**
     * A running show counts as visible, while a running hide counts as hidden even though the view
     * is still on screen.
     */
    fun isVisible(): Boolean {
        return showAnimator != null || (contentView.isVisible && hideAnimator == null)
    }

    fun hide(animate: Boolean) {
        // Even when the view is already hidden, the state is reset and onHideListener is still
        // invoked here.
        if (!isVisible()) {
            showAnimator?.cancel()
            showAnimator = null
            hideAnimator?.cancel()
            hideAnimator = null

            contentView.visibility = View.INVISIBLE
            contentView.translationY = HIDE_TRANSLATION_FROM
            onHideListener?.invoke()
            return
        }
        if (animate) {
            measureThenAnimateHide()
        } else {
            showAnimator?.cancel()
            showAnimator = null
            hideAnimator?.cancel()
            hideAnimator = null

            contentView.visibility = View.INVISIBLE
            contentView.translationY = HIDE_TRANSLATION_FROM
            onHideListener?.invoke()
        }
    }

    fun show(animate: Boolean) {
        // Returns while showing or shown. During a running hide isVisible is false, so show
        // cancels that hide and starts again.
        if (isVisible()) return
        if (animate) {
            showAnimator?.cancel()
            showAnimator = null
            hideAnimator?.cancel()
            hideAnimator = null

            // Animates at once only in this case. Otherwise the view is made invisible, and after
            // 50 ms doOnLayout runs animateShow, either immediately if the view is laid out or
            // after its next layout, so that height is known.
            if (contentView.isLayoutRequested && contentView.measuredHeight > 0) {
                animateShow()
            } else {
                hideViewDelayed {
                    contentView.doOnLayout {
                        animateShow()
                    }
                }
            }
        } else {
            showAnimator?.cancel()
            showAnimator = null
            hideAnimator?.cancel()
            hideAnimator = null

            contentView.visibility = View.VISIBLE
            onShowListener?.invoke()
        }
    }

    private fun animateShow() {
        val margin = margin.toFloat()
        // Example: height 100 px and margin 16 start the slide at -116 when coming from the top
        // and +116 otherwise, ending at 0.
        val offset = contentView.height + margin
        val translationFrom = if (isFromTop) -offset else offset
        contentView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, translationFrom, SHOW_TRANSLATION_TO)
        // The first listener sets the final visibility and clears both fields; the second invokes
        // the show callback.
        animator.addListener(SetVisibilityAnimationListener(View.VISIBLE))
        animator.addListener(EndAnimationListener(onShowListener))
        animator.duration = SHOW_DURATION
        animator.interpolator = SHOW_INTERPOLATOR
        showAnimator = animator
        animator.start()
    }

    private fun animateHide(width: Int, height: Int) {
        val margin = margin.toFloat()
        // The hide always starts from 0, not from the current translation, and ends one height
        // plus the margin past the edge.
        val offset = (contentView.height + margin)
        val translationTo = if (isFromTop) -offset else offset
        contentView.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, HIDE_TRANSLATION_FROM, translationTo)
        animator.addListener(SetVisibilityAnimationListener(View.INVISIBLE))
        animator.addListener(EndAnimationListener(onHideListener))
        animator.duration = HIDE_DURATION
        animator.interpolator = HIDE_INTERPOLATOR
        hideAnimator = animator
        animator.start()
    }

    private fun measureThenAnimateHide() {
        showAnimator?.cancel()
        showAnimator = null
        hideAnimator?.cancel()
        hideAnimator = null
        // The measured width and height are passed to animateHide.
        ViewMeasurer.measureView(contentView) { w, h ->
            animateHide(w, h)
        }
    }

    // Keeps the view invisible while it is laid out, then runs the callback shortly after.
    private fun hideViewDelayed(callback: () -> Unit) {
        contentView.visibility = View.INVISIBLE
        handler.postDelayed({ callback() }, 50L)
    }

    /**
     * ValueAnimator.cancel also calls onAnimationEnd. So a cancelled show or hide still applies
     * its end visibility here, and its EndAnimationListener still fires its callback.
     */
    inner class SetVisibilityAnimationListener(
        private val endVisibility: Int
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            contentView.visibility = endVisibility
        }
    }

    inner class EndAnimationListener(
        private val callback: (() -> Unit)?
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            showAnimator = null
            hideAnimator = null
            callback?.invoke()
        }
    }

    private companion object {
        /**
         * 0 is the resting position: shows end there and hides start there.
         */
        const val SHOW_TRANSLATION_TO = 0f
        const val HIDE_TRANSLATION_FROM = 0f
        const val SHOW_DURATION = 250L
        const val HIDE_DURATION = 200L

        private val SHOW_INTERPOLATOR = LinearOutSlowInInterpolator()
        private val HIDE_INTERPOLATOR = FastOutLinearInInterpolator()
    }
}
