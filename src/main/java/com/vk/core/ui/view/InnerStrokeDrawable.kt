/*
 * Builds a two-layer drawable that paints a fill and, on top of it, a stroke of the given width
 * and color, with both layers using the same corner radii. Each layer is reached through its own
 * layer id. That lets setColor and setDrawable change or replace the fill later, while the stroke
 * layer stays as it was built.
 */
package com.vk.core.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.R

/**
 * The two empty ShapeDrawable entries only reserve layer slots 0 and 1; init gives those slots ids
 * and swaps in the real layers.
 */
class InnerStrokeDrawable(
    private val context: Context,
    @ColorInt fillColor: Int,
    strokeWidth: Int,
    @ColorInt strokeColor: Int = context.resolveColor(R.attr.vk_image_border),
    cornerRadii: FloatArray = FloatArray(0)
) : LayerDrawable(
    arrayOf(
        ShapeDrawable(),
        ShapeDrawable()
    )
) {

    /**
     * Expands one radius into the eight values GradientDrawable expects, an x and a y radius for
     * each corner; for example 12f gives eight entries of 12f.
     */
    constructor(
        context: Context,
        @ColorInt
        fillColor: Int,
        strokeWidth: Int,
        @ColorInt
        strokeColor: Int = context.resolveColor(R.attr.vk_image_border),
        cornerRadius: Float = 0f
    ) : this(
        context,
        fillColor,
        strokeWidth,
        strokeColor,
        FloatArray(8) { cornerRadius }
    )

    /**
     * A card whose fill comes from [setDrawable] and [setColor].
     */
    constructor(
        context: Context,
        strokeWidthInner: Int,
        @ColorInt
        strokeColor: Int,
        cornersRadius: Float
    ) : this(context, Color.TRANSPARENT, strokeWidthInner, strokeColor, cornersRadius)

    init {
        // The fill layer gets a stroke of the same width but fully transparent, so its shape is
        // built with the same stroke width as the layer drawn over it.
        val fillLayer = GradientDrawable().apply {
            setColor(fillColor)
            setStroke(strokeWidth, Color.TRANSPARENT)
            setCornerRadii(cornerRadii)
        }

        val strokeLayer = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(strokeWidth, strokeColor)
            setCornerRadii(cornerRadii)
        }

        // Ids must be set on the slots before setDrawableByLayerId can find them; both ids live in
        // the companion object, so every instance uses the same two ids.
        setId(0, fillLayerId)
        setId(1, strokeLayerId)

        setDrawableByLayerId(fillLayerId, fillLayer)
        setDrawableByLayerId(strokeLayerId, strokeLayer)
    }

    fun setColor(@ColorInt color: Int) {
        val fillLayer = findDrawableByLayerId(fillLayerId)
        if (fillLayer is GradientDrawable) {
            fillLayer.setColor(color)
        } else {
            // When setDrawable has put another drawable type in the fill slot, the color is
            // applied over it as a MULTIPLY filter rather than as a fill.
            fillLayer.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Replaces only the fill layer and keeps the stroke layer above it; a later setColor then
     * tints the new drawable.
     */
    fun setDrawable(@DrawableRes id: Int) {
        setDrawableByLayerId(fillLayerId, context.getDrawableCompat(id))
    }

    private companion object {

        /**
         * Generated once when the class loads, so the value is not fixed from one run to the next.
         */
        @Deprecated("Use R.id explicitly instead.")
        val fillLayerId = ViewCompat.generateViewId()

        @Deprecated("Use R.id explicitly instead.")
        val strokeLayerId = ViewCompat.generateViewId()
    }
}
