/*
 * Builds themed card and bottom-sheet backgrounds from shared dimensions. Most builders wrap an
 * elevation shadow drawable in InnerStrokeDrawable with a 0.7dp border and 12dp corners, fill it
 * with a background color, and set insets on layer index 1 that differ per card variant. The
 * top-card and bottom-sheet builders instead load a plain drawable and tint it with a color
 * filter. If getDrawableCompat returns null, they return null too.
 */
package com.vk.core.ui.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.R
import com.vk.core.ui.view.InnerStrokeDrawable
import com.vk.core.util.Screen

@Suppress("MemberVisibilityCanBePrivate")
object CardsDrawable {

    /**
     * Computed once when the object is first used, then shared by every builder.
     */
    private val strokeWidth = Screen.dp(0.7f)
    private val cornerRadius = Screen.dp(12).toFloat()

    private val smallInset = Screen.dp(8)

    private val largeInset = Screen.dp(16)


    @JvmStatic
    fun getCard16Drawable(context: Context) = InnerStrokeDrawable(
        context = context,
        strokeWidthInner = strokeWidth,
        strokeColor = context.resolveColor(R.attr.vk_modal_card_border),
        cornersRadius = cornerRadius,
    ).apply {
        setDrawable(R.drawable.vk_bg_card_elevation16)
        setColor(context.resolveColor(R.attr.vk_modal_card_background))
        // Zero insets here, while the elevation-8 variants inset this layer by 8dp or more.
        setLayerInset(1, 0, 0, 0, 0)
    }

    @JvmStatic
    fun getCard16TopDrawable(context: Context) = context.getDrawableCompat(R.drawable.vk_bg_card_elevation16_top)?.apply {
        // Mutating first keeps the color filter off other drawables loaded from the same resource,
        // which would otherwise share its state.
        mutate()
        // MULTIPLY scales each pixel by the background color, so white areas take that color and
        // darker shading stays darker.
        setColorFilter(context.resolveColor(R.attr.vk_modal_card_background), PorterDuff.Mode.MULTIPLY)
    }
    @JvmStatic
    fun getCard8CroppedDrawable(context: Context) = InnerStrokeDrawable(
        context = context,
        strokeWidthInner = strokeWidth,
        strokeColor = context.resolveColor(R.attr.vk_modal_card_border),
        cornersRadius = cornerRadius,
    ).apply {
        setDrawable(R.drawable.vk_bg_card_elevation8_cropped)
        setColor(context.resolveColor(R.attr.vk_modal_card_background))
        setLayerInset(1, smallInset, smallInset, smallInset, smallInset)
    }

    @JvmStatic
    fun getCard8CroppedDrawableDark(context: Context) = InnerStrokeDrawable(
        context = context,
        strokeWidthInner = strokeWidth,
        strokeColor = context.resolveColor(R.attr.vk_modal_card_border),
        cornersRadius = cornerRadius,
    ).apply {
        setDrawable(R.drawable.vk_bg_card_elevation8_cropped)
        // The fill comes from a fixed color resource rather than the theme attribute, so it does
        // not follow the theme. The border still uses the theme attribute.
        setColor(ContextCompat.getColor(context, R.color.vk_gray_800))
        setLayerInset(1, smallInset, smallInset, smallInset, smallInset)
    }

    @JvmStatic
    fun getCard8Drawable(context: Context) = InnerStrokeDrawable(
        context = context,
        strokeWidthInner = strokeWidth,
        strokeColor = context.resolveColor(R.attr.vk_modal_card_border),
        cornersRadius = cornerRadius,
    ).apply {
        setDrawable(R.drawable.vk_bg_card_elevation8)
        setColor(context.resolveColor(R.attr.vk_modal_card_background))
        // The last inset is 16dp while the other three are 8dp.
        setLayerInset(1, smallInset, smallInset, smallInset, largeInset)
    }

    @JvmStatic
    fun getModalBottomSheetBackground(context: Context, @ColorInt tintColor: Int? = null): Drawable? {
        return context.getDrawableCompat(R.drawable.vk_bg_modal_bottom_sheet)?.apply {
            // Without a tint the drawable is returned as loaded. SRC_IN paints tintColor wherever
            // the drawable has alpha, keeping only its shape.
            if (tintColor != null) {
                colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
