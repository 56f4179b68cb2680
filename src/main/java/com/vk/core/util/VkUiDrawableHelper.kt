/*
 * Builds themed backgrounds for input fields and spinners whose fill and border change color on
 * focus. The public getters resolve default colors from theme attributes of the given context and
 * pass them to buildBackgroundDrawable. That method loads the drawable resource and applies
 * two-state color lists, and the spinner getter then tints its icon layer.
 */
package com.vk.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.DrawableRes
import com.vk.core.extensions.colorLayer
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.libuilight.R

object VkUiDrawableHelper {

    /**
     * Border width passed to setStroke: half a dp, converted by Screen.dp.
     */
    private val strokeWidthPx = Screen.dp(0.5f)

    /**
     * Rows are matched in order. The focused row comes first, then [0], which matches any state
     * and so serves as the fallback. Color arrays built against this list must keep the same
     * order.
     */
    private val stateList = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(0)
    )

    /**
     * Both background defaults resolve to the same attribute, so by default only the border color
     * changes on focus.
     */
    fun getEditTextBackgroundDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_accent),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border)
    ): Drawable? {
        return buildBackgroundDrawable(
            context = context,
            drawableRes = R.drawable.vkui_edittext_default_bg,
            focusedBackgroundColor = focusedBackgroundColor,
            defBackgroundColor = defBackgroundColor,
            focusedBorderColor = focusedBorderColor,
            defBorderColor = defBorderColor
        )
    }

    /**
     * Uses the same resource as the plain field; only the default colors differ, with the error
     * background and the destructive border on focus.
     */
    fun getEditTextBackgroundErrorDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_error_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_error_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_destructive),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border)
    ): Drawable? {
        return buildBackgroundDrawable(
            context = context,
            drawableRes = R.drawable.vkui_edittext_default_bg,
            focusedBackgroundColor = focusedBackgroundColor,
            defBackgroundColor = defBackgroundColor,
            focusedBorderColor = focusedBorderColor,
            defBorderColor = defBorderColor
        )
    }

    fun getSpinnerBackgroundDrawable(
        context: Context,
        focusedBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        defBackgroundColor: Int = context.resolveColor(R.attr.vk_field_background),
        focusedBorderColor: Int = context.resolveColor(R.attr.vk_accent),
        defBorderColor: Int = context.resolveColor(R.attr.vk_field_border),
        iconLayerTintColor: Int = context.resolveColor(R.attr.vk_content_placeholder_icon)
    ): Drawable? {
        return buildBackgroundDrawable(
            context = context,
            drawableRes = R.drawable.vkui_spinner_default_bg,
            focusedBackgroundColor = focusedBackgroundColor,
            defBackgroundColor = defBackgroundColor,
            focusedBorderColor = focusedBorderColor,
            defBorderColor = defBorderColor
        )?.also {
            // Runs only when a drawable was loaded, and tints the layer with id layer_icon.
            it.colorLayer(R.id.layer_icon, iconLayerTintColor)
        }
    }

    private fun buildBackgroundDrawable(
        context: Context,
        @DrawableRes drawableRes: Int,
        focusedBackgroundColor: Int,
        defBackgroundColor: Int,
        focusedBorderColor: Int,
        defBorderColor: Int
    ): Drawable? {
        // Index 0 pairs with the focused row and index 1 with the fallback.
        val backgroundColorList = ColorStateList(stateList, intArrayOf(focusedBackgroundColor, defBackgroundColor))
        val borderColorList = ColorStateList(stateList, intArrayOf(focusedBorderColor, defBorderColor))
        return context.getDrawableCompat(drawableRes).also {
            (it as? GradientDrawable)?.run {
                setColor(backgroundColorList)
                setStroke(strokeWidthPx, borderColorList)
            }
        }
    }
}
