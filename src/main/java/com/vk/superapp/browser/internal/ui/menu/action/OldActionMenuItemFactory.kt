/*
 * Builds the flat list of action-menu items in a fixed order: a header, an optional
 * recommendations row, one row of horizontal actions, and then the vertical run of other actions.
 * Each toggle in the config contributes its current action through value(). Conditions on the app
 * and on feature flags decide which optional rows appear.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappBrowserFeatures

/**
 * Prepare menu items in specified order
 */
internal class OldActionMenuItemFactory : ActionMenuItemsFactory {

    override fun createItems(config: ActionMenuConfig): List<ActionMenuItem> {
        val items: MutableList<ActionMenuItem> = mutableListOf()

        items.add(
            ActionMenuItem.Header(
                title = config.app.title,
                iconUrl = config.app.icon.getImageByWidth(headerIconSize).url,
                canShowMore = config.app.isMiniApp
            )
        )
        // The recommendations row is added only when the list is non-null and non-empty, so an
        // empty list leaves no row.
        config.recommendations?.let { recommendations ->
            if (recommendations.isNotEmpty()) {
                items.add(ActionMenuItem.Recommendations(config.recommendationsTitle, recommendations))
            }
        }
        val horizontal = mutableListOf(
            HorizontalAction.SHARE,
            config.favoritesToggle.value(),
            HorizontalAction.HOME
        )
        // The type action is optional: a null toggle or a null value leaves the row with three
        // actions.
        config.typeToggle?.value()?.let { horizontal.add(it) }
        items.add(ActionMenuItem.HorizontalActions(horizontal))
        val other = mutableListOf(
            ActionMenuItem.OtherActions(OtherAction.COPY),
            ActionMenuItem.OtherActions(config.notificationsToggle.value())
        )
        // The hint shows only when the hint flag is set and recommendations have loaded; otherwise
        // the item is added without a hint.
        if (config.app.profileButtonAvailable) {
            other.add(
                ActionMenuItem.OtherActions(
                    action = config.addToProfileToggle.value(),
                    showHint = config.isShowAddToProfileHint && config.recommendationsLoaded
                )
            )
        }
        // Only the presence of isBadgesAllowed is checked, not its value, together with mini-app
        // status and the app not being an HTML game.
        if (config.app.isBadgesAllowed != null && config.app.isMiniApp && !config.app.isHtmlGame) {
            other.add(
                ActionMenuItem.OtherActions(
                    action = config.badgesToggle.value(),
                    showHint = config.isShowBadgesHint && config.recommendationsLoaded
                )
            )
        }
        other.add(ActionMenuItem.OtherActions(OtherAction.REPORT))
        other.add(ActionMenuItem.OtherActions(OtherAction.CLEAR_CACHE))
        // A missing features bridge or a missing flag counts as disabled.
        val erudaFeature = superappBrowserFeatures?.erudaEnabledFeature?.isFeatureAvailable == true
        if (config.app.isDebug || erudaFeature) {
            other.add(ActionMenuItem.OtherActions(config.debugItemToggle.value()))
        }
        // Delete is always the last item of the whole list.
        other.add(ActionMenuItem.OtherActions(config.deleteToggle.value()))

        items.addAll(other)
        return items
    }

    companion object {
        /**
         * The 36 dp size is converted to pixels once, when the companion object is initialised.
         */
        private val headerIconSize = Screen.dp(36)
    }
}
