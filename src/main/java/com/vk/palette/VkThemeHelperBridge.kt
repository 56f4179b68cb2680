package com.vk.palette

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar

/**
 * Theme implementation that VkThemeHelperBase routes calls to when installed as its delegate.
 */
interface VkThemeHelperBridge {

    /**
     * Contexts used for the DARK and LIGHT navigation bar styles.
     */
    val darkThemedContext: Context
    val lightThemedContext: Context

    fun checkTheme(activity: Activity)

    fun setDynamicImageDrawable(
        view: ImageView,
        @DrawableRes drawableId: Int,
        @AttrRes resId: Int
    )

    fun setDynamicImageDrawable(view: ImageView, drawable: Drawable, @AttrRes resId: Int)

    fun setDynamicColorFilter(
        view: ImageView,
        @AttrRes resId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    )

    /**
     * @param color color attribute id
     */
    fun setDynamicTextColor(view: TextView, @AttrRes color: Int)

    /**
     * @param color color attribute id
     */
    fun setDynamicHintTextColor(view: TextView, @AttrRes color: Int)

    /**
     * Set the title [androidx.appcompat.widget.Toolbar] text color.
     *
     * @param color color attribute id
     */
    fun setDynamicTitleColor(view: Toolbar, @AttrRes color: Int)

    fun setDynamicBackgroundColor(view: View, @AttrRes resId: Int)

    fun setDynamicBackgroundTint(view: View, @AttrRes resId: Int)

    fun isDefaultAppThemeActive(): Boolean

    /**
     * Implementations are expected to hold the observer weakly, so callers must keep their own
     * reference for callbacks to keep arriving.
     */
    fun addOnThemeChangedWeakObserver(observer: OnThemeChangedObserver)

    fun removeOnThemeChangedObserver(observer: OnThemeChangedObserver)

    interface OnThemeChangedObserver {
        fun onThemeChanged()
    }

    /**
     * Returns true when the toolbar was recolored; false makes VkThemeHelperBase apply its own
     * navigation icon tint.
     */
    fun recolorToolbar(toolbar: Toolbar): Boolean

    /**
     * Returns the drawable [resId] recolored with the [attrId] color.
     */
    fun getRecoloredDrawable(@DrawableRes resId: Int, @AttrRes attrId: Int): Drawable

    /**
     * Resolve theme drawable by id & return
     */
    fun getThemedDrawable(@AttrRes resId: Int): Drawable?

    /**
     * Resolve vk attr color
     */
    @ColorInt
    fun resolveColorByTheme(@AttrRes resId: Int): Int
}
