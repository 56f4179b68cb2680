package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Changes or drops (null) the rows it can be applied to.
 */
internal interface ActionMenuFilter {
    fun canBeAppliedTo(item: ActionMenuItem): Boolean

    fun apply(item: ActionMenuItem): ActionMenuItem?
}
