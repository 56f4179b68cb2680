package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.ui.adapter.RecyclerViewState

/**
 * Keeps the menu told which way its list can still scroll (read by its touch interception).
 */
internal class RecyclerScrollListener(private val menu: VkBrowserActionMenu) : (RecyclerViewState) -> Unit {
    override fun invoke(state: RecyclerViewState) {
        menu.scrollState = state
    }
}
