package com.vk.core.ui.view

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.drawable.DrawableWrapper

/**
 * A drawable shown in other colors: a tinted copy of the given one.
 */
class RecoloredDrawable(drawable: Drawable?, tint: ColorStateList) :
    DrawableWrapper(DrawableCompat.wrap(drawable?.mutate() ?: android.graphics.drawable.ColorDrawable()).also {
        DrawableCompat.setTintList(it, tint)
    }) {

    constructor(drawable: Drawable?, @ColorInt color: Int) : this(drawable, ColorStateList.valueOf(color))

    fun setColor(@ColorInt color: Int) {
        DrawableCompat.setTint(drawable, color)
    }
}
