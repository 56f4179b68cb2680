package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect

/**
 * Shows a hint for a horizontal action at [rect] (its place on the screen).
 */
internal interface HorizontalActionsOnboarding {
    fun showHint(action: HorizontalAction, rect: Rect)
}
