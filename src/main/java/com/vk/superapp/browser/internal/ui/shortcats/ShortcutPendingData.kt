package com.vk.superapp.browser.internal.ui.shortcats

/**
 * A home-screen shortcut waiting to be added.
 */
class ShortcutPendingData {

    /**
     * What asked for the shortcut.
     */
    enum class ShortcutSource {
        BRIDGE
    }
}
