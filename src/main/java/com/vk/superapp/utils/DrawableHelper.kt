package com.vk.superapp.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.vk.core.extensions.resolveColor

/**
 * Drawables the superapp's views make in code.
 */
object DrawableHelper {

    /**
     * A ripple (the theme's android:colorControlHighlight) over [color], or over
     * [onTopBackgroundDrawable] when given, clipped to corners of [cornersRadius] px.
     */
    fun createRippleDrawable(
        context: Context,
        color: Int = 0,
        onTopBackgroundDrawable: Drawable? = null,
        cornersRadius: Float = 0f
    ): Drawable {
        val mask = GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            cornerRadius = cornersRadius
        }
        val content = onTopBackgroundDrawable ?: if (color != 0) {
            GradientDrawable().apply {
                setColor(color)
                cornerRadius = cornersRadius
            }
        } else {
            null
        }
        val rippleColor = context.resolveColor(android.R.attr.colorControlHighlight)
        return RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask)
    }
}
