/*
 * Matches only other-action items whose action is in the exclusion list, and apply() returns null
 * for each matched item.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class OtherActionsFilter(excludeActions: List<OtherAction>) : ActionMenuFilter {

    private val excludedActions: List<OtherAction> = excludeActions

    override fun canBeAppliedTo(item: ActionMenuItem): Boolean {
        return item is ActionMenuItem.OtherActions && excludedActions.contains(item.action)
    }

    override fun apply(item: ActionMenuItem): ActionMenuItem? {
        return null
    }

}
