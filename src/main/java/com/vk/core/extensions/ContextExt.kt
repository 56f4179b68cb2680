package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.annotation.PluralsRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.palette.VkThemeHelperBase

/**
 * The color the theme gives [attr]; 0 when the theme has none.
 */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int = VkThemeHelperBase.resolveColor(this, attr)

fun Context.resolveColorStateList(@AttrRes attr: Int): ColorStateList = VkThemeHelperBase.getColorStateListFromAttr(this, attr)

fun Context.getDrawableCompat(@DrawableRes res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

@ColorInt
fun Context.getColorCompat(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

fun Context.getDimen(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

/**
 * The plural of [res] for [quantity], with the quantity as its format argument.
 */
fun Context.getQuantityString(@PluralsRes res: Int, quantity: Int): String =
    resources.getQuantityString(res, quantity, quantity)

/**
 * The activity behind the context, through its wrappers; null when there is none.
 */
fun Context.toActivitySafe(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Context?.castToActivity(): Activity? = this?.toActivitySafe()

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

fun Context.getFontCompat(@FontRes res: Int): Typeface? = ResourcesCompat.getFont(this, res)

/**
 * The drawable tinted with the theme colour [attr].
 */
fun Context.getDrawableWithTintWithAttrRes(@DrawableRes res: Int, @AttrRes attr: Int): Drawable? =
    getDrawableCompat(res)?.mutate()?.also { DrawableCompat.setTint(it, resolveColor(attr)) }

/**
 * Starts the activity from any context: outside an activity it goes into a new task.
 */
fun Context.startActivityWithNewTaskFlag(intent: Intent) {
    if (toActivitySafe() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * Tints the layer [layerId] of a LayerDrawable; any other drawable is left as it is.
 */
fun Drawable.colorLayer(@IdRes layerId: Int, @ColorInt color: Int) {
    (this as? LayerDrawable)?.findDrawableByLayerId(layerId)?.mutate()?.let { DrawableCompat.setTint(it, color) }
}
