/*
 * Base controller that stores the permanent config, the temporary config and the change listener
 * for subclasses, but applies nothing itself. Every change method is a no-op, and transparent
 * status bars are reported as unsupported. hasTemporaryConfig only checks whether a temporary
 * config is stored.
 */
package com.vk.superapp.browser.internal.utils.statusbar

import com.vk.superapp.browser.internal.data.StatusNavBarConfig

/**
 * StatusNavBar controller implementation
 */
@Suppress("DEPRECATION")
internal open class StatusNavBarControllerImpl : StatusNavBarController {

    protected var changeListener: StatusNavBarController.OnChangeListener? = null
    protected var permanentConfig: StatusNavBarConfig? = null
    protected var temporaryConfig: StatusNavBarConfig? = null

    /**
     * Setting the mode always calls reapplyConfig, even when the value is unchanged, so a subclass
     * that overrides it re-applies its stored config right away.
     */
    override var transparentStatusBarMode: Boolean = false
        set(value) {
            field = value
            reapplyConfig()
        }

    override val supportsTransparentStatusBar: Boolean
        get() = false

    override fun reapplyConfig() {
        //do nothing
    }

    override fun hasTemporaryConfig(): Boolean {
        return temporaryConfig != null
    }

    override fun setListener(listener: StatusNavBarController.OnChangeListener) {
        changeListener = listener
    }

    override fun changeConfig(config: StatusNavBarConfig, isPermanent: Boolean) {
        //do nothing
    }

    override fun changeNavigationBarColor(color: Int) {
        //do nothing
    }

    protected open fun changeStatusBarColor(color: Int?) {
        //do nothing
    }

    override fun changeStatusBarStyle(style: String) {
        //do nothing
    }

}
