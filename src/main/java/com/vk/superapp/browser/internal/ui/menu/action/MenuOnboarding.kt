package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect

/**
 * Shows a hint for a menu row at [rect] (its place on the screen).
 */
internal interface MenuOnboarding {
    fun showHint(action: OtherAction, rect: Rect)
}
