package com.vk.superapp.browser.internal.ui.menu.action

/**
 * Drops the recommendations row.
 */
internal class WithoutRecommendationsFilter : ActionMenuFilter {
    override fun canBeAppliedTo(item: ActionMenuItem): Boolean = item is ActionMenuItem.Recommendations

    override fun apply(item: ActionMenuItem): ActionMenuItem? = null
}
