package com.vk.superapp.browser.internal.ui.menu.action

/**
 * The menu's sheet as [ActionMenuPresenter] drives it.
 */
internal interface ActionMenuView {
    fun showMenu(menuConfig: List<ActionMenuItem>)

    fun invalidateSheetState()

    fun dismissMenu()
}
