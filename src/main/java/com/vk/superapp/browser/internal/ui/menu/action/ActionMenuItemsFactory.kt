package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Builds the menu's rows from the app's state.
 */
internal interface ActionMenuItemsFactory {
    fun createItems(config: ActionMenuConfig): List<ActionMenuItem>
}
