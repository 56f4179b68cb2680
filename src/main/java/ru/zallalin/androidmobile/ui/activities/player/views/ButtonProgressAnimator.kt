/*
 * Fills a button's background like a progress bar over a set duration by animating the level of a
 * ClipDrawable layer from 0 to 10000. When the run ends, a listener is told. start resets the
 * level and runs the animation. cancel resets the level and detaches the listeners before it stops
 * the animator, so it reports no finish.
 */
package ru.zallalin.androidmobile.ui.activities.player.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import ru.zallalin.androidmobile.R

class ButtonProgressAnimator(view: View, duration: Long) {

    interface Listener {
        fun onAnimationFinished()
    }

    /**
     * 10000 is the highest level a Drawable takes, so at the end of the run the clipped layer is
     * fully shown.
     */
    private val animator = ValueAnimator.ofInt(0, 10000)
    private var drawable: ClipDrawable? = null
    private var listener: Listener? = null

    init {
        animator.duration = duration

        // drawable stays null when the background's current state is not a LayerDrawable or has no
        // clip_drawable layer, and level changes are then skipped.
        drawable = (view.background.current as? LayerDrawable)
            ?.findDrawableByLayerId(R.id.clip_drawable) as? ClipDrawable

        animator.addUpdateListener {
            val value = it.animatedValue as Int
            drawable?.level = value
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimationFinished()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun start() {
        drawable?.level = 0
        animator.start()
    }

    fun cancel() {
        drawable?.level = 0
        listener = null
        // ValueAnimator.cancel also calls onAnimationEnd, so the listeners are removed first to
        // keep a cancel from reporting a finish.
        animator.removeAllListeners()
        animator.cancel()
    }
}
