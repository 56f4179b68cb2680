package com.vk.superapp.browser.internal.ui.menu.hints

import com.vk.core.util.Dismissable

/**
 * Process-wide one-shot gate: once any listener returns a non-null Dismissable, later calls return
 * null without invoking the listener.
 */
internal object ActionMenuHintsHelper {
    private var shown: Boolean = false

    /**
     * Creator should be responsible of dismissing the instance of [Dismissable].
     * Dismissable should govern the visibility of menu hint.
     */
    fun show(showListener: (() -> Dismissable)? = null): Dismissable? {
        if (shown) return null

        val dismissable = showListener?.invoke()

        // A null result leaves the gate open, so a failed or skipped show can be retried.
        if (dismissable != null) {
            shown = true
        }

        return dismissable
    }
}
