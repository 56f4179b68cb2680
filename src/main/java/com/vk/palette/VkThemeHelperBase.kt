/*
 * Applies theme colors to text, toolbars, images, backgrounds, spans and the system navigation
 * bar. Each styling call goes to the global delegate when one is set; otherwise it resolves the
 * color attribute from the Context theme and applies the color itself. The delegate is shared
 * mutable state, so whether it is set decides which path every such call takes. Lookups that only
 * the delegate can answer fall back to black, true, false or null when it is absent. All
 * context-based resolution writes into one shared TypedValue.
 */
package com.vk.palette

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.core.graphics.drawable.DrawableCompat
import com.vk.core.ui.design.palette.R
import com.vk.core.ui.themes.NavigationBarStyle
import com.vk.core.ui.view.RecoloredDrawable
import com.vk.core.util.ColorUtils
import com.vk.core.util.OsUtil

object VkThemeHelperBase {

    /**
     * While null, every dynamic setter falls back to resolving the attribute locally, and the
     * delegate-only queries return their fixed fallbacks.
     */
    var delegate: VkThemeHelperBridge? = null

    /**
     * Loads through AppCompatResources, so vector drawables work on older platforms; the result
     * may be null when the resource cannot be loaded.
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int) =
        AppCompatResources.getDrawable(context, resId)

    /**
     * Returns the drawable recolored with the color resolved from [attrId]
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int, @AttrRes attrId: Int): Drawable =
        RecoloredDrawable(getDrawable(context, resId), resolveColor(context, attrId))

    fun TextView.setDynamicTextColor(@AttrRes resId: Int) {
        when (val gDelegate = delegate) {
            null -> setTextColor(resolveColor(context, resId))
            else -> gDelegate.setDynamicTextColor(this, resId)
        }
    }

    /**
     * Set the title [androidx.appcompat.widget.Toolbar] text color.
     *
     * @param resId color attribute resource id
     */
    fun Toolbar.setDynamicTitleColor(@AttrRes resId: Int) {
        when (val gDelegate = delegate) {
            null -> setTitleTextColor(resolveColor(context, resId))
            else -> gDelegate.setDynamicTitleColor(this, resId)
        }
    }

    /**
     * Sets the icon from the resource first. If no delegate recolored the toolbar, it then
     * replaces that icon with a tinted copy built by the Drawable overload.
     */
    fun Toolbar.setNavigationIconWithThemeColor(@DrawableRes res: Int) {
        setNavigationIcon(res)
        if (!recolorToolbar(this)) {
            setNavigationIconWithThemeColor(getDrawable(context, res))
        }
    }

    /**
     * Tints origin with the theme's textColorSecondary color state list. If that attribute yields
     * no list or origin is null, origin is set unchanged. A present delegate then gets a chance to
     * recolor the whole toolbar.
     */
    fun Toolbar.setNavigationIconWithThemeColor(origin: Drawable?) {
        val iconColor = context.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.textColorSecondary)
        ).use { it.getColorStateList(0) }
        val drawable =
            if (iconColor == null || origin == null) {
                origin
            } else {
                RecoloredDrawable(origin, iconColor)
            }
        navigationIcon = drawable
        delegate?.recolorToolbar(this)
    }

    fun setDynamicImageDrawable(
        imageView: ImageView,
        @DrawableRes drawableRes: Int,
        @AttrRes tintResId: Int
    ) {
        when (val gDelegate = delegate) {
            null -> {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // drawables from the same resource. The !! throws if the resource cannot be
                // loaded.
                imageView.setImageDrawable(
                    AppCompatResources.getDrawable(imageView.context, drawableRes)!!
                        .mutate().also {
                            DrawableCompat.setTint(it, resolveColor(imageView.context, tintResId))
                        })
            }
            else -> {
                gDelegate.setDynamicImageDrawable(imageView, drawableRes, tintResId)
            }
        }
    }

    fun setDynamicColorFilter(
        view: ImageView,
        @AttrRes resId: Int,
        mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ) {
        when (val gDelegate = delegate) {
            null -> view.setColorFilter(resolveColor(view.context, resId), mode)
            else -> gDelegate.setDynamicColorFilter(view, resId, mode)
        }
    }

    @JvmStatic
    fun setDynamicBackgroundColor(view: View, @AttrRes resId: Int) {
        when (val gDelegate = delegate) {
            null -> view.setBackgroundColor(resolveColor(view.context, resId))
            else -> gDelegate.setDynamicBackgroundColor(view, resId)
        }
    }

    /**
     * The color is fixed as an int when the span is created, so later theme changes do not alter
     * existing spans.
     */
    fun getColorSpan(context: Context, @AttrRes resId: Int): CharacterStyle =
        ForegroundColorSpan(resolveColor(context, resId))

    /**
     * Checks if delegate doesn't exist or is default application Theme is active
     */
    fun isDefaultAppThemeActive(): Boolean {
        // With no delegate, the default theme is assumed to be active.
        return delegate?.isDefaultAppThemeActive() ?: true
    }

    /**
     * Updates the navigation bar color using [NavigationBarStyle.DYNAMIC].
     */
    @JvmStatic
    fun updateNavigationBar(window: Window) {
        updateNavigationBarByStyle(window, NavigationBarStyle.DYNAMIC)
    }

    /**
     * Updates the navigation bar color according to [style].
     */
    @JvmStatic
    fun updateNavigationBarByStyle(window: Window?, style: NavigationBarStyle) {
        // LIGHT and DARK need the delegate's themed contexts, so without a delegate those styles
        // leave the bar untouched. DYNAMIC uses the window's own context.
        window ?: return
        val windowContext = window.context ?: return
        val context = when (style) {
            NavigationBarStyle.LIGHT -> delegate?.lightThemedContext
            NavigationBarStyle.DARK -> delegate?.darkThemedContext
            NavigationBarStyle.DYNAMIC -> windowContext
        } ?: return
        val color = resolveColor(context, R.attr.vk_background_page)

        updateNavigationBarByColor(window, color)
    }

    /**
     * Registers [observer] with the delegate; null when there is no delegate
     */
    fun addOnThemeChangedWeakObserver(
        observer: VkThemeHelperBridge.OnThemeChangedObserver
    ): Unit? {
        return delegate?.addOnThemeChangedWeakObserver(observer)
    }

    /**
     * Removes [observer] from the delegate; null when there is no delegate
     */
    fun removeOnThemeChangedObserver(observer: VkThemeHelperBridge.OnThemeChangedObserver): Unit? {
        return delegate?.removeOnThemeChangedObserver(observer)
    }

    /**
     * Lets the delegate recolor [toolbar]; false when there is no delegate
     */
    fun recolorToolbar(toolbar: Toolbar): Boolean {
        return delegate?.recolorToolbar(toolbar) ?: false
    }

    /**
     * Does nothing when no delegate is set.
     */
    fun checkTheme(activity: Activity) {
        delegate?.checkTheme(activity)
    }

    @ColorInt
    @JvmStatic
    fun resolveColor(@AttrRes resId: Int): Int {
        // Consults only the delegate and never a Context theme; with no delegate it returns opaque
        // black.
        return delegate?.resolveColorByTheme(resId) ?: Color.BLACK
    }

    /**
     * A scratch value overwritten by every resolveColor(context, ...) call; its contents are
     * meaningful only right after resolveAttribute fills it.
     */
    private val tempValue = TypedValue()

    /**
     * @param res color attribute id
     */
    @JvmStatic
    fun getColorStateListFromAttr(context: Context, res: Int): ColorStateList {
        // Wraps one resolved color, so the list returns that same color for every state.
        return ColorStateList.valueOf(resolveColor(context, res))
    }

    @ColorInt
    @JvmStatic
    fun resolveColor(context: Context, @AttrRes resId: Int): Int {
        // Passing true follows attribute references to their final value. An attribute the theme
        // lacks yields 0, which is fully transparent.
        val exist = context.theme.resolveAttribute(resId, tempValue, true)
        return if (exist) tempValue.data else 0
    }

    @JvmStatic
    fun getResAutoAttrId(attrs: AttributeSet, propertyName: String): Int {
        val res = "http://schemas.android.com/apk/res-auto"
        val value = attrs.getAttributeValue(res, propertyName)
        // A theme reference in layout XML reads as "?" followed by the numeric attribute id, so
        // "?123" gives 123. Any other value, including a missing one, gives 0. A "?" value that is
        // not all digits makes toInt throw.
        return if (value?.startsWith("?") == true) {
            value
                .replace("?", "")
                .toInt()
        } else {
            0
        }
    }

    fun updateNavigationBarByColor(window: Window?, @ColorInt color: Int) {
        window ?: return

        // Before Oreo, the requested color is ignored and the bar is always set to the vk_black
        // resource, because the light navigation bar flag needs API 26.
        if (!OsUtil.isAtLeastOreo()) {
            val colorSet = ContextCompat.getColor(window.context, R.color.vk_black)
            window.navigationBarColor = colorSet
            return
        }

        val decorView = window.decorView
        // Read before any change, so the other system UI flags are kept when only the
        // light-navigation bit is toggled.
        val systemUiColors = decorView.systemUiVisibility
        window.navigationBarColor = color

        // A transparent color is judged by the page background attribute instead.
        val isLight =
            if (color == Color.TRANSPARENT) {
                ColorUtils.isLight(resolveColor(window.context, R.attr.vk_background_page))
            } else {
                ColorUtils.isLight(color)
            }

        // A light bar gets dark icons by setting the flag. Otherwise only that bit is cleared.
        if (isLight) {
            decorView.systemUiVisibility =
                systemUiColors or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decorView.systemUiVisibility =
                systemUiColors and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}
