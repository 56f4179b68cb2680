package com.vk.core.drawable

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Property
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat as DrawableWrapper

/**
 * [Drawable] used to create scale transition animations when changing
 * one image to another. Use [createAnimator] to create an [Animator] instance which will perform
 * the transition: the current drawable scales down, then the next one scales up.
 */
class ScaleTransitionDrawable(drawable: Drawable) : DrawableWrapper(drawable) {
    /**
     * Animation progress from 0.0f (current drawable is fully visible) to 1.0 (next drawable is
     * fully visible)
     */
    private var progress: Float = 1.0f

    /**
     * New drawable set by [createAnimator] to be displayed
     */
    private var nextDrawable: Drawable? = null

    /**
     * Both accessors go straight to this instance's progress, so the target passed to get and set
     * is not used.
     */
    private val progressProperty = object : Property<ScaleTransitionDrawable, Float>(Float::class.java, "progress") {
        override fun get(drawable: ScaleTransitionDrawable): Float {
            return progress
        }

        override fun set(obj: ScaleTransitionDrawable?, value: Float?) {
            // A null value is treated as the finished state, which shows only the wrapped
            // drawable.
            progress = value?.toFloat() ?: 1.0f
            invalidateSelf()
        }
    }

    /**
     * Creates [Animator] that scales over to the specified drawable
     */
    fun createAnimator(toDrawable: Drawable): Animator {
        nextDrawable = toDrawable
        // Auto-cancel stops any animator still running on the same property of this drawable, so a
        // new transition replaces the old one instead of fighting it.
        return ObjectAnimator.ofFloat(this, progressProperty, 0.0f, 1.0f).apply {
            setAutoCancel(true)
        }
    }

    override fun draw(canvas: Canvas) {
        val nextDrawable = nextDrawable

        // The swap happens once, at the midpoint, when the scale is 0 and the change cannot be
        // seen.
        if (progress >= 0.5f && nextDrawable != null && drawable != nextDrawable) {
            nextDrawable.bounds = bounds
            drawable = nextDrawable
        }

        // Scale falls from 1 to 0 over the first half and rises back to 1 over the second. For
        // example, progress 0.25 gives 0.5, and 0.75 gives 0.5 again.
        val scale = (if (progress < 0.5f) (0.5f - progress) else (progress - 0.5f)) / 0.5f
        val saveCount = canvas.save()
        canvas.scale(scale, scale, bounds.width() / 2.0f, bounds.height() / 2.0f)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
