package com.vk.superapp.browser.internal.ui.menu.action

/**
 * The header without its "more" link, so it opens nothing.
 */
internal class NonClickableHeader : ActionMenuFilter {
    override fun canBeAppliedTo(item: ActionMenuItem): Boolean = item is ActionMenuItem.Header

    override fun apply(item: ActionMenuItem): ActionMenuItem? = (item as ActionMenuItem.Header).copy(canShowMore = false)
}
