/*
 * Applies status and navigation bar configs to the window of the host fragment's activity. It uses
 * WindowFlags to flip the light-icon flags and requests layout and insets only when a flag
 * actually changed. changeConfig and changeStatusBarStyle store the config in the inherited fields
 * even when the fragment is hidden, so reapplyConfig can later replay the temporary config first,
 * else the permanent one. Window writes happen only while the fragment is visible, yet the
 * listener is notified either way.
 */
package com.vk.superapp.browser.internal.utils.statusbar

import android.graphics.Color
import androidx.fragment.app.Fragment
import com.vk.core.apps.BuildInfo
import com.vk.core.util.ColorUtils
import com.vk.superapp.browser.internal.data.StatusNavBarConfig

/**
 * StatusNavBar controller implementation for API 23 and above
 */
@Suppress("DEPRECATION")
internal open class StatusNavBarControllerImplApi23(private val fragment: Fragment) : StatusNavBarControllerImpl() {

    override val supportsTransparentStatusBar: Boolean
        get() = BuildInfo.isVkApp()

    /**
     * A permanent config discards any temporary one, while a temporary config leaves the permanent
     * one in place to fall back to.
     */
    override fun changeConfig(config: StatusNavBarConfig, isPermanent: Boolean) {
        if (isPermanent) {
            permanentConfig = config
            temporaryConfig = null
        } else {
            temporaryConfig = config
        }
        fragment.takeIf { f -> f.isVisible }?.activity?.window?.let { window ->
            var appearanceLight = false
            val isStatusIconsLight = config.style == StatusNavBarController.STATUS_BAR_STYLE_LIGHT_ICONS
            // The light-bar flag is requested for dark icons, so any style other than "light",
            // including an unknown string, gives dark icons.
            appearanceLight = appearanceLight or WindowFlags.setAppearanceLightStatusBars(window, !isStatusIconsLight)
            // Transparent mode overrides the config's status color. A null statusColor or navColor
            // leaves the window's current color as it is.
            if (transparentStatusBarMode) {
                window.statusBarColor = Color.TRANSPARENT
            } else {
                config.statusColor?.also {
                    window.statusBarColor = it
                }
            }
            config.navColor?.also {
                appearanceLight = appearanceLight or WindowFlags.setAppearanceLightNavigationBars(window, ColorUtils.isLight(it))
                window.navigationBarColor = it
            }
            // appearanceLight records whether any flag changed, and layout is requested only then,
            // not for changes that touch only colors.
            if (appearanceLight) {
                window.decorView.requestLayout()
                window.decorView.requestApplyInsets()
            }
        }
        changeListener?.onConfigChanged(config, isPermanent)
    }

    override fun changeNavigationBarColor(color: Int) {
        fragment.takeIf { f -> f.isVisible }?.activity?.window?.let { window ->
            val isLightNavigationBar = ColorUtils.isLight(color)
            window.navigationBarColor = color
            if (WindowFlags.setAppearanceLightNavigationBars(window, isLightNavigationBar)) {
                window.decorView.requestLayout()
                window.decorView.requestApplyInsets()
            }
        }
    }

    override fun changeStatusBarColor(color: Int?) {
        fragment.takeIf { f -> f.isVisible }?.let { f ->
            val oldFitsSystemWindowsValue = f.view?.fitsSystemWindows
            when {
                // In transparent mode the color argument is ignored: the window goes fullscreen
                // with a transparent status bar, and the fragment view requests layout and insets
                // again.
                transparentStatusBarMode -> {
                    if (f.isVisible) {
                        f.activity?.window?.let { window ->
                            val isLightStatusBar = ColorUtils.isColorLight(Color.TRANSPARENT)
                            if (WindowFlags.setFullscreen(window, Color.TRANSPARENT, isLightStatusBar)) {
                                window.decorView.requestLayout()
                                window.decorView.requestApplyInsets()
                            }
                        }
                        f.view?.let {
                            it.requestLayout()
                            it.requestApplyInsets()
                        }
                    }
                }

                // Only a non-null color is applied, and the fragment view is made to fit system
                // windows. A null color outside transparent mode changes nothing.
                color != null ->
                    f.let {
                        it.view?.fitsSystemWindows = true
                        it.activity?.window?.statusBarColor = color
                    }
            }
            if (oldFitsSystemWindowsValue != f.view?.fitsSystemWindows) {
                f.view?.requestLayout()
            }
        }
    }

    override fun changeStatusBarStyle(style: String) {
        // Keeps the permanent colors and swaps only the style. With no permanent config, it
        // captures the window's current status color (null when there is no activity) and sets no
        // nav color. The result becomes permanent and clears any temporary config.
        val config = permanentConfig?.let { StatusNavBarConfig(it.statusColor, style, it.navColor) } ?: StatusNavBarConfig(
                fragment.activity?.window?.statusBarColor,
                style,
                null
            )
        permanentConfig = config
        temporaryConfig = null
        fragment.takeIf { f -> f.isVisible }?.activity?.window?.let { window ->
            if (WindowFlags.setAppearanceLightStatusBars(window, style != StatusNavBarController.STATUS_BAR_STYLE_LIGHT_ICONS)) {
                window.decorView.requestLayout()
                window.decorView.requestApplyInsets()
            }
        }
        changeListener?.onConfigChanged(config, true)
    }

    /**
     * Replays in priority order: the temporary config, then the permanent one, then bare
     * transparent mode. Because each replay goes through changeConfig, the config is stored again
     * and the listener is notified again on every call.
     */
    override fun reapplyConfig() {
        val temporary = temporaryConfig
        val permanent = permanentConfig
        when {
            temporary != null -> {
                changeConfig(temporary, false)
            }

            permanent != null -> {
                changeConfig(permanent, true)
            }

            // With no stored config, transparent mode is still applied while the fragment is
            // visible. With none of these conditions met, nothing happens.
            transparentStatusBarMode && fragment.isVisible -> {
                fragment.activity?.window?.let { window ->
                    val isLightStatusBar = ColorUtils.isColorLight(Color.TRANSPARENT)
                    if (WindowFlags.setFullscreen(window, Color.TRANSPARENT, isLightStatusBar)) {
                        window.decorView.requestLayout()
                        window.decorView.requestApplyInsets()
                    }
                }
                fragment.view?.let {
                    it.requestLayout()
                    it.requestApplyInsets()
                }
            }
        }
    }

}
