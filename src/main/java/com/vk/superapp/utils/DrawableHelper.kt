package com.vk.superapp.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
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

    /**
     * The drawable [drawableRes] tinted with the colour [colorRes].
     */
    fun tint(context: Context, drawableRes: Int, colorRes: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: ColorDrawable()
        return DrawableCompat.wrap(drawable).also {
            DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
        }
    }
}
