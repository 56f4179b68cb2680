/*
 * Wraps a mutated drawable and tints it through an SRC_IN color filter, switching between a
 * default and a selected color when the selected state flips. setBlendingRatio sets a blend of the
 * two colors, and onStateChange only snaps to a color when the ratio is exactly 0 or 1. Invalidate
 * and schedule callbacks from the inner drawable are forwarded to this one's.
 */
package com.vk.core.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

class BlendingDrawable(
        source: Drawable,
        @ColorInt private val defaultColor: Int,
        @ColorInt private val selectedColor: Int
) : Drawable(), Drawable.Callback {

    /**
     * mutate keeps the color filter from reaching other drawables that share the source's constant
     * state.
     */
    private val drawable = source.mutate()
    private var currentColor = defaultColor
    private var state: IntArray = IntArray(0)
    private var blendingRatio: Float = 0f

    init {
        drawable.callback = this
        // Выставляем изначальное состояние
        setState(state)
    }

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun isStateful(): Boolean = true

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getOpacity(): Int = drawable.opacity

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun onStateChange(state: IntArray): Boolean {
        val oldState = this.state
        val wasSelected = oldState.contains(android.R.attr.state_selected)
        val isSelected = state.contains(android.R.attr.state_selected)

        super.onStateChange(state)

        if (isSelected != wasSelected) {
            // After setBlendingRatio(0.5f), gaining or losing selection keeps the blended color,
            // because the ratio is neither 0 nor 1.
            if (isSelected && blendingRatio == 0f) {
                this.currentColor = selectedColor
                blendingRatio = 1f
            } else if (!isSelected && blendingRatio == 1f) {
                this.currentColor = defaultColor
                blendingRatio = 0f
            }
        }

        drawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN)
        this.state = state
        // This always reports a change, even when the color stayed the same.
        return true
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, whenToRun: Long) {
        scheduleSelf(what, whenToRun)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom)
    }

    fun setBlendingRatio(ratio: Float) {
        blendingRatio = ratio
        currentColor = ColorUtils.blendARGB(defaultColor, selectedColor, blendingRatio)
        // The call passes the current state, so selection cannot flip here, and it only reapplies
        // the filter with the new blended color.
        onStateChange(getState())
        invalidateSelf()
    }
}
