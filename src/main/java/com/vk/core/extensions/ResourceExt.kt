package com.vk.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat

@ColorInt
fun resolveColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

@ColorInt
fun getColorCompat(context: Context, @ColorRes res: Int): Int = context.getColorCompat(res)

/**
 * A tinted copy of the drawable [res], or null when there is none.
 */
fun getDrawableAndTint(context: Context, @DrawableRes res: Int, @ColorInt color: Int): Drawable? =
    context.getDrawableCompat(res)?.mutate()?.also { DrawableCompat.setTint(it, color) }
