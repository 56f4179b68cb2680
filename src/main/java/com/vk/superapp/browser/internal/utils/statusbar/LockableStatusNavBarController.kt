/*
 * Wraps another StatusNavBarController and forwards calls to it. While isLockedLambda returns
 * true, it drops every call that changes bar colors, style or transparency, or that reapplies the
 * config. The lock is checked on each call rather than once, so it can switch at any time. Reads
 * and setListener always pass through, so a listener can be registered even while locked.
 */
package com.vk.superapp.browser.internal.utils.statusbar

import com.vk.superapp.browser.internal.data.StatusNavBarConfig

/**
 * Lockable StatusNavBar controller
 */
internal class LockableStatusNavBarController(
    private val backing: StatusNavBarController,
    private val isLockedLambda: () -> Boolean
) : StatusNavBarController {

    override fun changeConfig(config: StatusNavBarConfig, isPermanent: Boolean) {
        if (!isLockedLambda()) {
            backing.changeConfig(config, isPermanent)
        }
    }

    override fun changeNavigationBarColor(color: Int) {
        if (!isLockedLambda()) {
            backing.changeNavigationBarColor(color)
        }
    }

    override fun changeStatusBarStyle(style: String) {
        if (!isLockedLambda()) {
            backing.changeStatusBarStyle(style)
        }
    }

    override var transparentStatusBarMode: Boolean
        get() = backing.transparentStatusBarMode
        set(value) {
            // A locked write is discarded, not queued, and the getter keeps reporting the backing
            // value.
            if (isLockedLambda()) return
            backing.transparentStatusBarMode = value
        }

    override val supportsTransparentStatusBar: Boolean
        get() = backing.supportsTransparentStatusBar

    override fun reapplyConfig() {
        if (!isLockedLambda()) {
            backing.reapplyConfig()
        }
    }

    override fun hasTemporaryConfig(): Boolean {
        return backing.hasTemporaryConfig()
    }

    override fun setListener(listener: StatusNavBarController.OnChangeListener) {
        backing.setListener(listener)
    }

}
